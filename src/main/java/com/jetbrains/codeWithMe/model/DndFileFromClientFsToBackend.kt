package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RemoteFileAddress

/** Protocol model: files of the client machine dropped onto a project view node of the backend. */
class DndFileFromClientFsToBackend(val addresses: List<RemoteFileAddress>, targetId: Int, actionType: RdDndActionType,
                                   orderType: RdDndOrderType) : DndAction(targetId, actionType, orderType)
