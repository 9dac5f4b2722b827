// Stand-in for the host IDE's API: the description of an installed plug-in.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

interface IdeaPluginDescriptor {
  fun getPluginId(): PluginId

  /** The product code of a paid plug-in, null for a free one. */
  fun getProductCode(): String?

  /** Whether the plug-in is enabled; the stand-in lists enabled plug-ins only. */
  fun isEnabled(): Boolean = true

  /** The extensions the plug-in registers: the extension point's qualified name to the implementation classes. */
  fun getExtensions(): Map<String, List<String>> = emptyMap()
}
