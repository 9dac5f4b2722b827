// Stand-in for the remoting library's UI DSL (not served by a registry): the outcome of checking a control's value.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates)
