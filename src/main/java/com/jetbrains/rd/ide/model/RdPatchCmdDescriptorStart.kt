package com.jetbrains.rd.ide.model

/** Protocol model: a command [name] starts, inside the group [parentGroupId] if any. */
data class RdPatchCmdDescriptorStart(
  val name: String,
  val parentGroupId: RdCmdGroupId? = null,
  override val projectId: RdProjectId,
) : RdPatchCmd()
