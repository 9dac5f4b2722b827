package com.jetbrains.rd.ide.model

/** Protocol model: the group of the changes to the document of [fileId]. */
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
