/*
 * Plain value holding one ring's id, groups, optional status and editing flag.
 */
package com.ralrevo.app.bean

data class MagneticRingWhiteListItem(
    val ringId: Int,
    val groups: List<String>,
    val status: Int?,
    val editingEnabled: Boolean
)
