/*
 * Maps int indices to objects in an AtomicReferenceArray that grows on write. Reads past the end
 * return null, and writes past the end replace the array with a larger copy.
 */
package core.channels;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArray {
    /**
     * Volatile so that other threads see a replacement array once it is stored.
     */
    private volatile AtomicReferenceArray<Object> array;

    public ResizableArray(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray;
        atomicReferenceArray = new AtomicReferenceArray<>(i);
        this.array = atomicReferenceArray;
    }

    public final int size() {
        AtomicReferenceArray<Object> atomicReferenceArray;
        atomicReferenceArray = this.array;
        return atomicReferenceArray.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray;
        // Each method reads the field once, so the length check and the access use the same array.
        atomicReferenceArray = this.array;
        return i < atomicReferenceArray.length() ? atomicReferenceArray.get(i) : null;
    }

    public final void set(int i, Object obj) {
        AtomicReferenceArray<Object> atomicReferenceArray;
        atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, obj);
            return;
        }
        // Grow to at least twice the old size, copy the old elements, then publish the new array.
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(kotlin.ranges.RangesKt.coerceAtLeast(i + 1, length * 2));
        for (int index = 0; index < length; index++) {
            newArray.set(index, atomicReferenceArray.get(index));
        }
        newArray.set(i, obj);
        this.array = newArray;
    }
}
