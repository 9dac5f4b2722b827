/*
 * Converts a Swing component tree into controls of the client's UI model: a registered converter
 * goes first, otherwise a conversion by component kind, and containers recurse through toBeModel
 * into their visible children. Text and list conversions keep both sides in step. With
 * modelChangeTrack, the client's changes are written back into the component. With
 * componentChangeTrack, Swing listeners push the component's changes into the model, and the
 * lifetime adds and removes those listeners. Each JComponent result also has its default
 * properties tracked and gets its border and size constraints.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.setTextFrom
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withBorder
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil.withSizeConstraints
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener
import javax.swing.event.ListSelectionEvent
import javax.swing.event.ListSelectionListener
import javax.swing.text.JTextComponent

/**
 * The converters by component class; the first whose class the component is an instance of converts it.
 * Components that no converter takes are converted by their kind: labels, text components, lists and containers.
 */
object RdConverters {
  /**
   * Entries are checked from top to bottom with isInstance, so a subclass must come before any
   * entry for its superclass; each conversion builds a new converter.
   */
  private val converters: List<Pair<Class<*>, () -> RdConverter<*>>> = listOf(
    NewItemSimplePopupPanel::class.java to { NewItemSimplePopupPanelConverter() },
    JComboBox::class.java to { JComboBoxConverter<Any?>() },
  )

  @Suppress("UNCHECKED_CAST")
  fun convert(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val factory = converters.firstOrNull { it.first.isInstance(component) }?.second
    if (factory != null) {
      // The cast is unchecked; isInstance has already matched the component against the class
      // paired with this factory.
      return (factory() as RdConverter<Component>).convert(component, trackOptions, lifetime)
    }
    // Branch order matters: JLabel and JTextComponent are also Containers, so the Container branch
    // must stay after them, and a label's child components are never converted.
    val control = when (component) {
      is JLabel -> BeLabel().apply { setTextFrom(component.text, component.foreground, component.displayedMnemonicIndex) }
      is JTextComponent -> convertText(component, trackOptions, lifetime)
      is JList<*> -> convertList(component, trackOptions, lifetime)
      is Container -> BeGrid(BeOrientation.Vertical).apply {
        // Hidden children are left out when the grid is built, and the grid's items are not
        // rebuilt when a child later becomes visible.
        component.components.filter { it.isVisible }.forEach { items.add(it.toBeModel(trackOptions, lifetime)) }
      }
      else -> BeGrid(BeOrientation.Vertical)
    }
    // Plain AWT components get no property tracking, border or size constraints.
    if (component !is JComponent) return control
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, control, lifetime)
    return control.withBorder(component, trackOptions.conversionContext).withSizeConstraints(component, trackOptions.conversionContext)
  }

  private fun convertText(component: JTextComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeTextBox {
    // A null text becomes the empty string.
    val textBox = BeTextBox(Property(component.text ?: ""))
    if (trackOptions.modelChangeTrack) {
      textBox.text.change.advise(lifetime) {
        // The equality check stops an echo: setting the same text would fire the document
        // listener, which would set the model again.
        if (component.text != it) component.text = it
      }
    }
    if (trackOptions.componentChangeTrack) {
      val listener = object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = update()
        override fun removeUpdate(e: DocumentEvent) = update()
        override fun changedUpdate(e: DocumentEvent) = update()
        private fun update() {
          if (textBox.text.value != component.text) textBox.text.set(component.text ?: "")
        }
      }
      // The listener is added through the lifetime, so it is removed when the lifetime ends.
      lifetime.bracketIfAlive({ component.document.addDocumentListener(listener) }, { component.document.removeDocumentListener(listener) })
    }
    return textBox
  }

  private fun <E> convertList(component: JList<E>, trackOptions: TrackOptions, lifetime: Lifetime): BeTreeGrid {
    val grid = BeTreeGrid()
    fun addLines() {
      val model = component.model
      for (index in 0 until model.size) {
        // Each item is rendered by the list's own renderer as unselected and unfocused, and the
        // returned component is converted at once, before the renderer is called for the next
        // item.
        val rendered = component.cellRenderer.getListCellRendererComponent(component, model.getElementAt(index), index, false, false)
        // Cells are converted with tracking off (componentChangeTrack false, and so
        // modelChangeTrack false) and the default context, so a line does not follow later changes
        // of the renderer's component.
        val line = BeTreeGridLine(rendered.toBeModel(TrackOptions(trackOptions.session, false), lifetime))
        line.isSelected.set(component.isSelectedIndex(index))
        if (trackOptions.modelChangeTrack) {
          line.isSelected.change.advise(lifetime) { selected ->
            if (selected && !component.isSelectedIndex(index)) component.selectedIndex = index
          }
        }
        grid.fakeRoot.children.add(line)
      }
    }
    addLines()
    if (trackOptions.componentChangeTrack) {
      // the lines follow the list's items and selection
      val listener = object : ListDataListener, ListSelectionListener {
        override fun intervalAdded(e: ListDataEvent) = update()
        override fun intervalRemoved(e: ListDataEvent) = update()
        override fun contentsChanged(e: ListDataEvent) = update()
        override fun valueChanged(e: ListSelectionEvent) =
          grid.fakeRoot.children.forEachIndexed { index, line -> line.isSelected.set(component.isSelectedIndex(index)) }
        private fun update() {
          // Any data change, even to one item, rebuilds every line from the current model.
          grid.fakeRoot.children.clear()
          addLines()
        }
      }
      lifetime.bracketIfAlive({
        component.model.addListDataListener(listener)
        component.addListSelectionListener(listener)
      }, {
        component.model.removeListDataListener(listener)
        component.removeListSelectionListener(listener)
      })
    }
    return grid
  }
}

/** Converts this component by the converter registered for it in [RdConverters]. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = RdConverters.convert(this, trackOptions, lifetime)

/**
 * Same conversion, for callers that pass the component as an argument.
 */
fun toBeModel(component: JComponent, trackOptions: TrackOptions, lifetime: Lifetime): BeControl = component.toBeModel(trackOptions, lifetime)
