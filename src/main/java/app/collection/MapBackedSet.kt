/*
 * Presents a mutable set whose elements are the keys of a d_2 map, passing size, membership,
 * removal, clearing and iteration straight to that map. The bulk add, remove and retain calls
 * first call l on the map, then run the inherited bulk code, which works through add, remove or
 * the iterator. build calls k and returns either this set or a shared empty one.
 */
package app.collection

import R7.d_2
import java.io.Serializable

class MapBackedSet<E>(
    private val backing: d_2<E>,
) : AbstractMutableSet<E>(), Serializable {

    companion object {
        /**
         * This single instance is what build returns in place of any set that has no elements.
         */
        val EMPTY: MapBackedSet<Nothing> = MapBackedSet(d_2.n.e())
    }



    constructor() : this(d_2())

    constructor(i: Int) : this(d_2(i))

    override fun add(element: E): Boolean {
        // The result of i is read only for its sign: a negative value makes add report false, and
        // zero or more reports true.
        return backing.i(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.addAll(elements)
    }

    override val size: Int
        get() {
            return backing.size
        }

    // Freezes the backing map; an empty result is replaced by the shared empty set.
    fun build(): Set<E> {
        backing.k()
        return if (size > 0) this else EMPTY
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<E>  {
        return backing.C()
    }

    override fun remove(element: E): Boolean {
        return backing.L(element)
    }
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.removeAll(elements)
    }
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.retainAll(elements)
    }
}
