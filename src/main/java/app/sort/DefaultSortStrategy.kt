package app.sort

import dns.model.DnsServer

/** Ascending by sort value, as ResultSorter sorts. */
class DefaultSortStrategy : SortStrategy {
	override fun compare(o1: DnsServer, o2: DnsServer): Int {
		return AscendingComparator.compareAscending(o1.sortValue as Comparable<Any>, o2.sortValue as Comparable<Any>)
	}
}
