package com.jetbrains.rd.ide.model

/** Protocol model: the running command made an undoable action of [type] over [files] (all files when [isGlobal]). */
data class RdPatchUndoableActionUpdate(
  val type: String,
  val files: List<RdFileId>? = null,
  val isGlobal: Boolean,
  override val projectId: RdProjectId,
) : RdPatchCmd()
