package com.jetbrains.rd.ide.model

/** Protocol model: the running command finishes. */
data class RdPatchCmdDescriptorFinish(override val projectId: RdProjectId) : RdPatchCmd()
