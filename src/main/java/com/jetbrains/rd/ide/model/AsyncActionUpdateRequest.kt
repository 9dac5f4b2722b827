package com.jetbrains.rd.ide.model

/**
 * Protocol model: a client asks for the state of the action (or group) [actionId] shown at [place]; [project] and
 * [selection] are the project and project view selection of the action's data context, when it has them.
 */
data class AsyncActionUpdateRequest(val actionId: String, val place: String, val project: ProjectTimestampModel? = null,
                                    val selection: ProjectViewSelectionModel? = null)
