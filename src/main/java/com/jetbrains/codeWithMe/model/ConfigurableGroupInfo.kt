package com.jetbrains.codeWithMe.model

/** Protocol model: a group of settings pages, by [id] and [displayName], with the ids of its pages. */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val configurableIds: List<String>)
