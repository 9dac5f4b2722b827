// Stand-in for the host IDE's API (the IDE is not rebuilt): the text and state an action shows.
package com.intellij.openapi.actionSystem

class Presentation(var text: String? = null) {
  var description: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var icon: javax.swing.Icon? = null

  fun copyFrom(presentation: Presentation) {
    text = presentation.text
    description = presentation.description
    isEnabled = presentation.isEnabled
    isVisible = presentation.isVisible
    icon = presentation.icon
  }

  fun setEnabledAndVisible(value: Boolean) { isEnabled = value; isVisible = value }

  fun clone(): Presentation = Presentation(text).also {
    it.description = description
    it.isEnabled = isEnabled
    it.isVisible = isVisible
    it.icon = icon
  }
}
