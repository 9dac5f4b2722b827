package com.jetbrains.rd.ide.model

/** Protocol model: whether a drop copies or moves what is dropped. */
enum class RdDndActionType { Copy, Move }
