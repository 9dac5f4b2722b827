package com.jetbrains.rd.ide.model

/** Protocol model: the group of deleting in an editor. */
class RdDelGroupId : RdCmdGroupId()
