// Stand-in for the remoting library's UI DSL (host library, not served by a registry): a label of a text.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeLabel

fun String.label(): BeLabel = label(this)
