// Stand-in for the remoting platform's utilities (not served by a registry): the project of a data context.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

val DataContext.project: Project? get() = CommonDataKeys.PROJECT.getData(this)
