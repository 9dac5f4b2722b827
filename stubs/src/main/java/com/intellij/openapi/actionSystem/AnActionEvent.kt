// Stand-in for the host IDE's API (the IDE is not rebuilt): one update or invocation of an action.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

open class AnActionEvent(val place: String, val presentation: Presentation, val dataContext: DataContext) {
  val project: Project? get() = getData(CommonDataKeys.PROJECT)

  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)
}
