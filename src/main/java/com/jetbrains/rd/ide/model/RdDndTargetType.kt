package com.jetbrains.rd.ide.model

/** Protocol model: how a project view node takes drops; a default node takes them into itself. */
enum class RdDndTargetType { Default }
