package com.jetbrains.rd.ide.model

/**
 * Protocol model of an action's state after its update.
 */
data class ActionPresentationModel(val id: String, val text: String?, val isEnabled: Boolean, val isVisible: Boolean)
