package buffer;

import java.util.LinkedList;

/** A list that keeps only the newest {@code size} items: adding to a full list drops the oldest. */
public class FixedSizeList<T> extends LinkedList<T> {

    private final int size;

    public FixedSizeList(int size) {
        this.size = size;
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        // A loop rather than one removal, so the list ends at size items however long it was.
        while (size() > size) {
            removeFirst();
        }
        // Always true, even when size is zero or less and the new item is dropped at once.
        return true;
    }
}
