// Stand-in for the host IDE's API (the IDE is not rebuilt): comparison helpers.
package com.intellij.openapi.util

object Comparing {
  /** True when both collections hold the same elements, each as often, in any order. */
  @JvmStatic
  fun haveEqualElements(a: Collection<*>, b: Collection<*>): Boolean =
    a.size == b.size && a.groupingBy { it }.eachCount() == b.groupingBy { it }.eachCount()
}
