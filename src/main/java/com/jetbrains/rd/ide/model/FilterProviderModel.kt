package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Protocol model by which a client has the server's console filters run on its console text and follow their links. */
class FilterProviderModel {
  val navigate = Signal<FilterNavigateContext>()
  val applyFilter = RdCall<FilterContext, List<FilterHighlighterModelBase>>()
}

val IProtocol.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
