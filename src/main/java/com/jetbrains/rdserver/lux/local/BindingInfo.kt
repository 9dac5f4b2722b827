package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import javax.swing.JComponent

/** A bound component: what the client draws ([localComponent]) in place of [hostComponent]. */
class BindingInfo(val localComponent: LxLocalComponent, val hostComponent: JComponent)
