// Stand-in for the remoting library's UI helpers (not served by a registry): the path of a component up to its window.
package com.jetbrains.rd.ui.bindable.views.listControl.utils

import java.awt.Component

fun Component.pathToRoot(): Sequence<Component> = generateSequence(this) { it.parent }
