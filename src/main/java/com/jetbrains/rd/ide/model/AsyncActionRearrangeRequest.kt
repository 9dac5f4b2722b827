package com.jetbrains.rd.ide.model

/**
 * Protocol model: a client asks the group [groupId] to order its visible children [actionIds].
 */
data class AsyncActionRearrangeRequest(val groupId: String, val actionIds: List<String>, val place: String)
