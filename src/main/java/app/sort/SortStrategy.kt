package app.sort

import dns.model.DnsServer

/** Order of a provider's servers: the first is the one to use. */
interface SortStrategy : Comparator<DnsServer>
