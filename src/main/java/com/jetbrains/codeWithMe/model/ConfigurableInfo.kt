package com.jetbrains.codeWithMe.model

/** Protocol model: a settings page the host offers, by [id] and [displayName]. */
data class ConfigurableInfo(val id: String, val displayName: String)
