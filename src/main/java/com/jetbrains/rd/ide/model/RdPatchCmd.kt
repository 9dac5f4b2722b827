package com.jetbrains.rd.ide.model

/** Protocol model: base of the command (undo unit) steps of a patch, each about a project. */
abstract class RdPatchCmd {
  abstract val projectId: RdProjectId
}
