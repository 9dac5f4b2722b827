// Stand-in for the host IDE's API (the IDE is not rebuilt): marks on components telling how they may be shown to remote clients. The
// marks are client properties (and user data of editors) set by the components' owners.
package com.intellij.ui

import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val FORBID_BE_CONTROLIZATION_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
  private const val WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"
  private val FORBID_EDITOR_KEY = Key.create<Boolean>(FORBID_BE_CONTROLIZATION_IN_LUX)

  @JvmStatic
  fun isBeControlizationForbiddenInLux(target: Any): Boolean = when (target) {
    is EditorImpl -> target.getUserData(FORBID_EDITOR_KEY) == true
    is JComponent -> target.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true
    else -> false
  }

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
