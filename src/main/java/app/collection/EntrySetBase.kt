/*
 * Base for mutable sets of map entries. Membership and removal are final and route to abstract
 * checks that accept an entry with any key and value types.
 */
package app.collection

import kotlin.collections.AbstractMutableSet

abstract class EntrySetBase<E : Map.Entry<*, *>> : AbstractMutableSet<E>() {
    public final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    public final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<*, *>): Boolean
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
