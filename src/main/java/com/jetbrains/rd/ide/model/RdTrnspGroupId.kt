package com.jetbrains.rd.ide.model

/** Protocol model: the group of undo-transparent actions. */
class RdTrnspGroupId : RdCmdGroupId()
