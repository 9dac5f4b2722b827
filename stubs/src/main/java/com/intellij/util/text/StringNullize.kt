// Stand-in for the host IDE's API (the IDE is not rebuilt): string helpers.
package com.intellij.util.text

/** This string, or null when it is empty (with [nullizeSpaces], also when it is blank). */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
