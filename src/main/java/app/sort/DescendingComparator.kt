/*
 * Reverse natural-order comparator; reversed() returns AscendingComparator, so the two singletons
 * switch to each other.
 */
package app.sort

object DescendingComparator : Comparator<Comparable<Any>> {
	
	override fun reversed(): Comparator<Comparable<Any>> {
		return AscendingComparator
	}
	
	override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
		return compareDescending(o1, o2)
	}

	fun compareDescending(a: Comparable<Any>, b: Comparable<Any>): Int {
		// Swapping the operands flips the sign: comparing 1 with 2 calls 2.compareTo(1), which
		// gives a positive result.
		return b.compareTo(a)
	}
}
