package com.jetbrains.rd.ide.model

/** Protocol model: the running command is named [name] and merges with the commands of [groupId]. */
data class RdPatchCmdDescriptorUpdate(
  val name: String,
  val groupId: RdCmdGroupId? = null,
  override val projectId: RdProjectId,
) : RdPatchCmd()
