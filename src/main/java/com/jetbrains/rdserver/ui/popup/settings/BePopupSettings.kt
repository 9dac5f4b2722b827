/*
 * Holds the mutable settings of a backend popup that its builder fills in and the popup reads
 * later; each property starts with a default, and close listeners collect in popupListeners.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** What a backend popup for the client of [session] looks like and how it behaves, as its builder was told. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var footer: JComponent? = null
    /**
     * Only setFooter can set the footer, and it takes a non-null component, so the footer stays
     * null until setFooter is called.
     */
    private set
  var pinCallback: Processor<in JBPopup>? = null
  /**
   * BeListPopupContentProvider.modifySettings forces this to true for choosers.
   */
  var requestFocus: Boolean = true
  var resizable: Boolean = false
  var movable: Boolean = true
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  var modal: Boolean = true
  var minimumSize: Dimension? = null
  var cancelKeyEnabled: Boolean = true
  /**
   * Read by BackendBeAbstractPopup.cancel: only false stops the popup closing, while true or null
   * lets it close.
   */
  var cancelCallback: Computable<Boolean?>? = null
  var cancelOnClickOutside: Boolean = true
  var cancelOnWindowDeactivation: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var adText: String? = null
  /**
   * Listeners hear of closing in insertion order, and null entries are skipped.
   */
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()

  fun setFooter(component: JComponent) {
    footer = component
  }
}
