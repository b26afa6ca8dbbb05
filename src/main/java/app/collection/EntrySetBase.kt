package app.collection

import app.base.BaseMutableSet

/**
 * contains and remove are final and delegate to containsEntry and removeEntry, which accept any
 * Map.Entry.
 */
abstract class EntrySetBase<E : Map.Entry<*, *>> : BaseMutableSet<E>() {
    public final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    public final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<*, *>): Boolean
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
