/*
 * Pairs a title Int with normal and selected icon Ints.
 */
package com.ralrevo.app.bean

data class TabMenuItem(
    var title: Int,
    var normalIcons: Int,
    var selectedIcons: Int
)
