package com.intellij.cwm.licensing

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * What the licence check looks for: the product codes a licence may be held under (setting `cwm.license.product.codes`,
 * comma separated) and the public key of the licence issuer (setting `cwm.license.public.key`, an X.509 key in Base64).
 * Unset, there are none, and no licence is found.
 */
internal object LicenseData {
  fun getProductCodes(): List<String> =
    System.getProperty("cwm.license.product.codes").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

  fun getPublicKey(): PublicKey? {
    val encoded = System.getProperty("cwm.license.public.key") ?: return null
    return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(encoded)))
  }
}
