// Stand-in for the collections library's immutable list.
package collect;

public abstract class ReadOnlyList {
    public abstract int size();

    public abstract Object get(int index);

    public boolean isEmpty() {
        return size() == 0;
    }

    public ReadOnlyListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    public static ArrayBackedList ofArray(int count, Object[] elements) {
        return new ArrayBackedList(elements, count);
    }
}
