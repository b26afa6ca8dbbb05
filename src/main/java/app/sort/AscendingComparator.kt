/*
 * Natural-order comparator whose reversed() returns the DescendingComparator singleton rather than
 * building a wrapper.
 */
package app.sort

object AscendingComparator : Comparator<Comparable<Any>> {
	
	override fun reversed(): Comparator<Comparable<Any>> {
		return DescendingComparator
	}

	override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
		return compareAscending(o1, o2)
	}

	fun compareAscending(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}
}
