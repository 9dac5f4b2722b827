package com.jetbrains.rd.ide.model

/** Protocol model: base of the ids by which commands are grouped into one undo step. */
abstract class RdCmdGroupId
