package com.ralrevo.app.dao

/**
 * " ORDER BY <orderBy>" when every comma-separated term is one of [columns], optionally followed
 * by ASC or DESC; otherwise "" (no ordering). SQLite binds no ORDER BY term as a parameter, so the
 * text goes into the statement only after this check.
 */
internal fun orderByClause(orderBy: String?, columns: Set<String>): String {
    if (orderBy == null) return ""
    val valid = orderBy.split(",").map { it.trim().split(Regex("\\s+")) }.all {
        it.size in 1..2 && it[0].lowercase() in columns &&
            (it.size == 1 || it[1].uppercase() in setOf("ASC", "DESC"))
    }
    return if (valid) " ORDER BY $orderBy" else ""
}
