package com.jetbrains.rd.ide.model

/** Protocol model: which filters a console's text goes through: those for stack traces, those of consoles, or both. */
enum class FilterKind { StackTrace, Console, All }
