// Stand-in for the collections library's immutable list over an array.
package collect;

public final class ArrayBackedList extends ReadOnlyList {
    private final Object[] array;
    private final int size;

    ArrayBackedList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return array[index];
    }
}
