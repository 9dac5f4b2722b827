// Stand-in for the host IDE's API: the id of a plug-in, one instance per id string.
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap

class PluginId private constructor(val idString: String) : Comparable<PluginId> {
  override fun compareTo(other: PluginId): Int = idString.compareTo(other.idString)
  override fun toString(): String = idString

  companion object {
    private val ids = ConcurrentHashMap<String, PluginId>()

    @JvmStatic
    fun getId(idString: String): PluginId = ids.computeIfAbsent(idString) { PluginId(it) }
  }
}
