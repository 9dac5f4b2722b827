package com.jetbrains.rd.ide.model

/** Protocol model: a group named by a string. */
data class RdStringGroupId(val value: String) : RdCmdGroupId()
