package com.jetbrains.rd.ide.model

/** Protocol model: where a drop places what is dropped, relative to the node it is dropped on. */
enum class RdDndOrderType { Into }
