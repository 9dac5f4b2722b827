package com.jetbrains.rd.ide.model

/** Protocol model: the group of typing in an editor. */
class RdEdtGroupId : RdCmdGroupId()
