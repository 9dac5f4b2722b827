// Stand-in for the host IDE's API (the IDE is not rebuilt): the kind of an undoable action added to a command.
package com.intellij.openapi.command.impl

enum class UndoableActionType { START_MARK, FINISH_MARK, GLOBAL, NON_GLOBAL }
