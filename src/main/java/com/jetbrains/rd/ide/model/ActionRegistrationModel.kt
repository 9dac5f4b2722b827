package com.jetbrains.rd.ide.model

/**
 * Protocol model of an action as the client registers it: its id, text and whether it is a group.
 */
data class ActionRegistrationModel(val id: String, val text: String?, val isGroup: Boolean)
