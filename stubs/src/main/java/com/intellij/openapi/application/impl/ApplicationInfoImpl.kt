// Stand-in for the host IDE's API (the IDE is not rebuilt): facts about the running build. It is a release build.
package com.intellij.openapi.application.impl

class ApplicationInfoImpl private constructor() : com.intellij.openapi.application.ex.ApplicationInfoEx() {
  val isEAP: Boolean get() = false

  companion object {
    private val shadowInstance = ApplicationInfoImpl()

    @JvmStatic
    fun getShadowInstance(): ApplicationInfoImpl = shadowInstance
  }
}
