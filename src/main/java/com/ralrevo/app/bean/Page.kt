/*
 * Wraps one page of query results with paging counters and sort field names. The defaults describe
 * an empty first page of size 10. Equality and hashing are written by hand because the generated
 * data-class versions would compare the arrays by reference.
 */
package com.ralrevo.app.bean

data class Page<T>(
    var records: List<T>? = ArrayList(),
    var total: Long? = 0,
    var size: Long? = 10,
    var current: Long? = 1,
    var ascs: Array<String>? = null,
    var descs: Array<String>? = null,
    var pages: Long? = 0
) {
    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Page<*>

        if (records != other.records) return false
        if (total != other.total) return false
        if (size != other.size) return false
        if (current != other.current) return false
        // The null-safe contentEquals treats two null arrays as equal, but a null array and an
        // empty one as different.
        if (!ascs.contentEquals(other.ascs)) return false
        if (!descs.contentEquals(other.descs)) return false
        if (pages != other.pages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = records?.hashCode() ?: 0
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (ascs?.contentHashCode() ?: 0)
        result = 31 * result + (descs?.contentHashCode() ?: 0)
        result = 31 * result + (pages?.hashCode() ?: 0)
        return result
    }
}
