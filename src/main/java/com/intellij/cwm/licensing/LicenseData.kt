package com.intellij.cwm.licensing

import java.security.PublicKey

/**
 * What the licence check looks for: the product codes a licence may be held under (setting `cwm.license.product.codes`,
 * comma separated) and the public key of the licence issuer. The issuer's key is not available to this build, and no
 * setting may supply one: there is none, so no licence is found.
 */
internal object LicenseData {
  fun getProductCodes(): List<String> =
    System.getProperty("cwm.license.product.codes").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

  fun getPublicKey(): PublicKey? = null
}
