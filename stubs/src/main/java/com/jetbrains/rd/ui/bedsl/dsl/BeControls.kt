// Stand-in for the remoting library's UI DSL (not served by a registry): builds the controls of the UI model.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargins
import com.jetbrains.ide.model.uiautomation.BeOrientation
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.flowInto
import javax.swing.Icon

fun label(text: String): BeLabel = BeLabel().apply { this.text.set(text) }

fun richText(text: RichText): BeRichText = BeRichText().apply { this.text.set(text) }

/** An icon that follows [icon]. */
fun icon(lifetime: Lifetime, icon: IPropertyView<Icon?>): BeIcon = BeIcon().apply { icon.flowInto(lifetime, this.icon) }

/** A text box that edits [text]. */
fun textBox(text: IProperty<String>, @Suppress("UNUSED_PARAMETER") lifetime: Lifetime): BeTextBox = BeTextBox(text)

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid(BeOrientation.Horizontal).apply(init)

/** Makes [element] the only control of this grid. */
fun BeGrid.setElement(element: BeControl) {
  items.clear()
  items.add(element)
}

fun <T : BeControl> T.withMargin(margins: BeMargins): T = apply { margin.set(margins) }

/** Checks the value with [validator] each time it changes, and keeps the outcome in the control's validation result. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, validator: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) {
    val result = validator(it)
    validationResult.set(ValidationResult(result.states, result.message))
  }
}
