// Stand-in for the host IDE's API (the IDE is not rebuilt): the Python plug-in's message bundle.
// Its texts are not part of this build, so a message is its key with the parameters appended.
package com.jetbrains.python

object PythonProBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String =
    if (params.isEmpty()) key else key + params.joinToString(", ", " (", ")")
}
