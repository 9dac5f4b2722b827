package com.jetbrains.rd.ide.model

/** Protocol model: a group named by a number. */
data class RdIntGroupId(val value: Int) : RdCmdGroupId()
