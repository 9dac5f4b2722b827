package com.jetbrains.rd.ide.model

/** Protocol model: the client asks the backend to open the nodes [ids] of a project view pane. */
data class ProjectViewNavigation(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)
