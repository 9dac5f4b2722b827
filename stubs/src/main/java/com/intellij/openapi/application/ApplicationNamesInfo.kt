// Stand-in for the host IDE's API (the IDE is not rebuilt): the names of the running product, taken from the
// system property idea.platform.prefix (the product the host was started as).
package com.intellij.openapi.application

class ApplicationNamesInfo private constructor(private val productName: String) {
  fun getLowercaseProductName(): String = productName.lowercase()
  fun getFullProductName(): String = productName

  companion object {
    private val shared by lazy { ApplicationNamesInfo(System.getProperty("idea.platform.prefix") ?: "Idea") }

    @JvmStatic
    fun getInstance(): ApplicationNamesInfo = shared
  }
}
