package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

/** Protocol model of the projects a client works in. */
class SolutionsModel {
  val solutions = ViewableMap<RdProjectId, Solution>()
}

val IProtocol.solutionsModel: SolutionsModel
  get() = getOrCreateExtension(SolutionsModel::class) { SolutionsModel() }
