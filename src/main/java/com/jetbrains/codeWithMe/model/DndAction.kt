package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

/** Protocol model: a drop on a project view node that the backend carries out. */
abstract class DndAction(val targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType)
