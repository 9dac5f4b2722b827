// Stand-in for the host IDE's API (the IDE is not rebuilt): a titled border with an inner and an outer margin.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.TitledBorder

open class IdeaTitledBorder(title: String, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)
