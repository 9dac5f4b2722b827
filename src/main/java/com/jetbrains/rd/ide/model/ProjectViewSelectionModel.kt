package com.jetbrains.rd.ide.model

/**
 * Protocol model of the client's project view selection: the paths of the selected files and directories.
 */
data class ProjectViewSelectionModel(val paths: List<String>)
