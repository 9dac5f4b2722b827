// Stand-in for the host IDE's API (the IDE is not rebuilt): finds the font of a family in a style and size; the
// sub-families (regular and bold faces) are not known here and the family's own faces are used.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(family: String, regularSubFamily: String?, boldSubFamily: String?, style: Int, size: Float): Font =
    Font(family, style, 1).deriveFont(style, size)
}
