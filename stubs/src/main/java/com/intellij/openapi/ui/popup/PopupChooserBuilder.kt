// Stand-in for the host IDE's API (the IDE is not rebuilt): builds a popup to choose items of a list, tree or
// table. The stand-in keeps what it is told and makes a popup over the chooser component that the host would show.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

/**
 * Most setters here only store their value in a field that nothing reads, so the title,
 * chosen-item callbacks, keyboard actions, filtering, cancel and size settings have no effect in
 * this stub, whereas in the IDE the built popup applies them.
 */
open class PopupChooserBuilder<T> private constructor(private val chooser: JComponent) : IPopupChooserBuilder<T> {
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)
  constructor(table: JTable) : this(table as JComponent)

  private var title: String? = null
  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in Set<T>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var southComponent: JComponent? = null
  private var eastComponent: JComponent? = null
  private var pinCallback: Processor<in JBPopup>? = null
  private var requestFocus = true
  private var resizable = false
  private var movable = true
  private var dimensionServiceKey: String? = null
  private var useDimensionServiceForXYLocation = false
  private var commandButton: ActiveComponent? = null
  private var modalContext = true
  private var minSize: Dimension? = null
  private val keyboardActions = LinkedHashMap<KeyStroke, ActionListener>()
  private var cancelKeyEnabled = true
  private var cancelCallback: Computable<Boolean?>? = null
  private var cancelOnClickOutside = true
  private var settingButton: Component? = null
  private val listeners = ArrayList<JBPopupListener>()
  private var namerForFiltering: Function<in T, String?>? = null
  private var filterAlwaysVisible = false
  private var autoSelectIfEmpty = true
  private var selectionMode = -1
  private var preselection: T? = null
  private var itemSelectedCallback: Consumer<in T>? = null
  private var font: Font? = null
  private var renderer: ListCellRenderer<in T>? = null
  private var backgroundUpdater: GenericListComponentUpdater<T>? = null
  private val additionalChooseKeystrokes = ArrayList<KeyStroke>()
  private var contentSplitter: JBSplitter? = null
  private var adText: String? = null
  private var adAlignment = 0
  private var accessibleName: String? = null
  private var visibleRowCount = 15
  private var closeOnEnter = true
  private var focusOwners: Array<out Component> = emptyArray()
  private var alpha = 0f
  private var mayBeParent = false
  private var autoselectOnMouseMove = true
  private var cancelOnWindowDeactivation = true
  private var cancelOnOtherWindowOpen = false
  private var autoPackHeightOnFiltering = true

  open fun setTitle(title: String): PopupChooserBuilder<T> = apply { this.title = title }
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> = apply { itemChosenCallback = callback }
  override fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T> = apply { itemsChosenCallback = callback }
  open fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> = apply { itemChosenRunnable = runnable }
  open fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> = apply { southComponent = cmp }
  open fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> = apply { pinCallback = callback }
  open fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> = apply { this.requestFocus = requestFocus }
  open fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> = apply { resizable = forceResizable }
  open fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> = apply { movable = forceMovable }
  open fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> = apply { dimensionServiceKey = key }
  open fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> = apply { useDimensionServiceForXYLocation = use }
  open fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> = apply { this.commandButton = commandButton }
  open fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> = apply { this.modalContext = modalContext }
  open fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> = apply { minSize = dimension }
  open fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> = apply {
    if (keyStroke != null && actionListener != null) keyboardActions[keyStroke] = actionListener
  }
  open fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> = apply { cancelKeyEnabled = enabled }
  open fun setCancelCallback(callback: Computable<Boolean?>?): PopupChooserBuilder<T> = apply { cancelCallback = callback }
  open fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> = apply { this.cancelOnClickOutside = cancelOnClickOutside }
  open fun setSettingButton(button: Component?): PopupChooserBuilder<T> = apply { settingButton = button }
  open fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> = apply { if (listener != null) listeners.add(listener) }
  open fun setFilteringEnabled(namer: Function<Any?, String?>?): PopupChooserBuilder<T> = apply {
    namerForFiltering = namer?.let { Function<T, String?> { item -> it.`fun`(item) } }
  }
  open fun setNamerForFiltering(namer: Function<in T, String?>?): PopupChooserBuilder<T> = apply { namerForFiltering = namer }
  open fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> = apply { filterAlwaysVisible = state }
  open fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> = apply { autoSelectIfEmpty = autoSelect }
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> = apply {
    selectionMode = selection
    (chooser as? JList<*>)?.selectionMode = selection
  }
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> = apply {
    this.preselection = preselection
    (chooser as? JList<*>)?.setSelectedValue(preselection, shouldScroll)
  }
  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> = apply { itemSelectedCallback = c }
  override fun setFont(f: Font?): IPopupChooserBuilder<T> = apply { font = f; chooser.font = f }
  @Suppress("UNCHECKED_CAST")
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> = apply {
    this.renderer = renderer
    if (renderer != null) (chooser as? JList<T>)?.cellRenderer = renderer as ListCellRenderer<T>
  }
  open fun getBackgroundUpdater(): GenericListComponentUpdater<T>? = backgroundUpdater
  /**
   * Does nothing here and returns the builder unchanged; in the IDE it sets up hint updating for
   * the chooser.
   */
  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> = this
  open fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> = apply { if (keyStroke != null) additionalChooseKeystrokes.add(keyStroke) }
  open fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> = apply { contentSplitter = splitter }
  open fun setAdText(ad: String?): PopupChooserBuilder<T> = apply { adText = ad }
  open fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> = apply { adText = ad; adAlignment = alignment }
  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> = apply { accessibleName = title }
  open fun getVisibleRowCount(): Int = visibleRowCount
  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> = apply {
    this.visibleRowCount = visibleRowCount
    (chooser as? JList<*>)?.visibleRowCount = visibleRowCount
  }
  open fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> = apply { this.closeOnEnter = closeOnEnter }
  open fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> = apply { this.focusOwners = focusOwners }
  @Suppress("UNCHECKED_CAST")
  open fun getItemsNamer(): Function<in T, String>? = namerForFiltering as Function<in T, String>?
  open fun getChooserComponent(): JComponent = chooser
  open fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> = apply { eastComponent = cmp }
  open fun setAlpha(alpha: Float): PopupChooserBuilder<T> = apply { this.alpha = alpha }
  open fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> = apply { this.mayBeParent = mayBeParent }
  open fun getPreferableFocusComponent(): JComponent = chooser
  open fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    contentPane?.add(component, BorderLayout.CENTER)
  }
  open fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> = apply { autoselectOnMouseMove = doAutoSelect }
  open fun isAutoselectOnMouseMove(): Boolean = autoselectOnMouseMove
  open fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> =
    apply { this.cancelOnWindowDeactivation = cancelOnWindowDeactivation }
  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> = apply { cancelOnOtherWindowOpen = cancelOnWindow }
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> =
    apply { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering }
  open fun isAutoPackHeightOnFiltering(): Boolean = autoPackHeightOnFiltering

  /** A popup over the chooser (in a scroll pane, with the south and east components around it). */
  override fun createPopup(): JBPopup {
    // Unlike the IDE's builder, which makes a popup that is shown and calls the chosen-item
    // callbacks, this one lays out the panel but never displays it or calls any callback; only the
    // added listeners are passed on to the popup.
    val content = JPanel(BorderLayout())
    addCenterComponentToContentPane(content, JScrollPane(chooser))
    southComponent?.let { content.add(it, BorderLayout.SOUTH) }
    eastComponent?.let { content.add(it, BorderLayout.EAST) }
    return ChooserPopup(content).also { popup -> listeners.forEach(popup::addListener) }
  }

  /**
   * Stands in for the IDE's popup: it is never shown, so its listeners never get beforeShown, and
   * the content is kept but not displayed.
   */
  private class ChooserPopup(@Suppress("unused") val content: JComponent) : JBPopup {
    private val listeners = ArrayList<JBPopupListener>()
    private var disposed = false
    override fun addListener(listener: JBPopupListener) { listeners.add(listener) }
    override fun cancel() {
      if (disposed) return
      listeners.forEach { it.onClosed(LightweightWindowEvent(this, false)) }
      dispose()
    }
    override fun isDisposed(): Boolean = disposed
    override fun dispose() { disposed = true }
  }
}
