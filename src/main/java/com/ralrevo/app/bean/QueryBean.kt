/*
 * Carries a paged query of type T; defaults request page 1 with 20 rows.
 */
package com.ralrevo.app.bean

data class QueryBean<T>(
    var current: Int = 1,
    var size: Int = 20,
    var orderStr: String? = null,
    var query: T
)
