package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType

/** Protocol model: nodes [ids] of a project view pane dropped onto another node of the same pane. */
class DndItemsInsideSelf(val ids: List<Int>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType)
  : DndAction(targetId, actionType, orderType)
