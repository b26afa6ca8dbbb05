package com.ralrevo.app.bean

/**
 * Request body of saveGroupPVpanel: the panels of one group (new when groupId is null) on one
 * inverter of a station.
 */
data class GroupPvPanels(
    var stationId: String,
    var inverterId: Int,
    var groupId: Int?,
    var pvpanels: List<PVpanel>,
    var groupName: String
)
