package com.jetbrains.rd.ide.model

/** Protocol model: a patch item carrying a command step. */
data class RdCmdItem(val cmd: RdPatchCmd) : RdPatchItem()
