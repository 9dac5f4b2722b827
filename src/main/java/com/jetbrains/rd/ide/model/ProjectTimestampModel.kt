package com.jetbrains.rd.ide.model

/**
 * Protocol model of the project an action's data context refers to.
 */
data class ProjectTimestampModel(val projectId: RdProjectId)
