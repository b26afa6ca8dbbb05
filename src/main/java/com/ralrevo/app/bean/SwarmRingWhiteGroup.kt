/*
 * Bundles optional beehive, swarm and ring IDs with group and honeybee ID lists.
 */
package com.ralrevo.app.bean

data class SwarmRingWhiteGroup(
    var beehiveId: String? = null,
    var swarmId: String? = null,
    var ringId: Int? = null,
    var groupIds: List<String>? = null,
    var honeybeeIds: List<String>? = null
)
