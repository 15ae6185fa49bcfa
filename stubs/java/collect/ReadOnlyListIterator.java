// Stand-in for the collections library's read-only list iterator.
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator implements Iterator<Object> {
    private final ReadOnlyList list;
    private int position;

    public ReadOnlyListIterator(ReadOnlyList list, int position) {
        this.list = list;
        // Any start is accepted here; the library's list iterator rejects one below 0 or above
        // size.
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }
}
