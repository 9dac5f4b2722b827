package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * Protocol model of the settings dialog a client shows for the host: the pages [configurables] in [groups]; the
 * client opens pages in [configurablesModels], types its search in [searchText], ends with [apply] or [cancel] and
 * sets [canBeDisposed] when it no longer shows the session; the host sets [plannedToDispose] to replace it.
 */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo>, val groups: List<ConfigurableGroupInfo>) {
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
  val searchText = Property("")
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val canBeDisposed = Property(false)
  val plannedToDispose = Property(false)
}
