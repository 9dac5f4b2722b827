package com.jetbrains.rd.ide.model

/** Protocol model of a node of a project view pane: its place in the tree, its text, file and how it takes drops. */
data class ProjectViewNodeModel(val id: Int,
                                val parentId: Int?,
                                val name: String,
                                val filePath: String?,
                                val isLeaf: Boolean,
                                val dndTargetType: RdDndTargetType)
