// Stand-in for the host IDE's licence server (the IDE is not rebuilt): it always refuses. It holds no licence and
// gives no confirmation stamp for any product code.
package com.intellij.ui

class LicensingFacade private constructor() {
  /** The stamp confirming a licence for [productCode]; the stand-in confirms none. */
  @Suppress("UNUSED_PARAMETER")
  fun getConfirmationStamp(productCode: String): String? = null

  companion object {
    private val instance = LicensingFacade()

    @JvmStatic
    fun getInstance(): LicensingFacade? = instance
  }
}
