// Stand-in for the host IDE's API (the IDE is not rebuilt): a border that carries a name, so that others can tell it apart.
package com.intellij.ui.border

import javax.swing.border.Border

class NamedBorder(val name: String, private val delegate: Border) : Border by delegate
