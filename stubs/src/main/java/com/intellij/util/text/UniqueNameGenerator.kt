// Stand-in for the host IDE's API (the IDE is not rebuilt): gives names not given before.
package com.intellij.util.text

class UniqueNameGenerator {
  private val used = HashSet<String>()

  /** [name] itself the first time, then [name] with a number appended. */
  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 2
    while (!used.add(candidate)) candidate = "$name$index".also { index++ }
    return candidate
  }
}
