package com.jetbrains.thinclient.connection.license

import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils
import java.security.cert.X509Certificate

/** The licence servers a host names in its certificate. */
object LicenseServerUrls {
  /** The text of the certificate's extension [oid]; a certificate without it is refused. */
  fun fromCertificate(certificate: X509Certificate, oid: String): String {
    val value = certificate.getExtensionValue(oid) ?: throw IllegalArgumentException("The host's certificate names no licence server")
    val parsed = JcaX509ExtensionUtils.parseExtensionValue(value)
    return (parsed as? ASN1String)?.string ?: throw IllegalArgumentException("The host's licence-server extension holds no text")
  }
}
