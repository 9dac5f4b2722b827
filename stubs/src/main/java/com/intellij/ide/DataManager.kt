// Stand-in for the host IDE's API (the IDE is not rebuilt): the data context of a component: each component of its parent chain may hold
// data under the data id as a client property; the nearest one wins.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component
import javax.swing.JComponent

class DataManager private constructor() {
  fun getDataContext(component: Component?): DataContext = DataContext { dataId ->
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { parent ->
      (parent as? JComponent)?.let { (it.getClientProperty(PROVIDER_KEY) as? DataProvider)?.getData(dataId) ?: it.getClientProperty(dataId) }
    }
  }

  /** Gives the data of a component: the value under a data id, or null. */
  fun interface DataProvider {
    fun getData(dataId: String): Any?
  }

  companion object {
    private val instance = DataManager()
    private const val PROVIDER_KEY = "DataManager.DataProvider"
    @JvmStatic fun getInstance(): DataManager = instance

    /** [component] and the components inside it get their data from [provider] first. */
    @JvmStatic fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(PROVIDER_KEY, provider)

    @JvmStatic fun removeDataProvider(component: JComponent) = component.putClientProperty(PROVIDER_KEY, null)
  }
}
