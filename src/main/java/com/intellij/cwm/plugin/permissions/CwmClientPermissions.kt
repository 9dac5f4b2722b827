package com.intellij.cwm.plugin.permissions

/** What a client of the session may do. */
data class CwmClientPermissions(val fileWriteAccess: Boolean)

/** The permissions as the usage statistics record them. */
fun CwmClientPermissions.toStatisticsData(): Map<String, Boolean> = mapOf("fileWrite" to fileWriteAccess)
