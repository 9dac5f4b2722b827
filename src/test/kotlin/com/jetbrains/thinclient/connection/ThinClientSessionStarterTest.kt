/*
 * Builds a self-signed host certificate and a thin-client connection, then checks that starting a
 * session on it fails in a static initializer whose cause is a StringIndexOutOfBoundsException.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.R
import com.intellij.platform.split.connection.M.Y
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Date

class ThinClientSessionStarterTest {
  @Test
  fun `a session on a host that asks for the client's licence stops at the starter's hidden strings`() {
    // A 256-bit EC key pair, which matches the SHA256withECDSA signer used to sign the certificate
    // below.
    val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    val name = X500Name("CN=host")
    // Issuer and subject are the same name and the certificate is signed with its own key, so it
    // is self-signed; the serial is 1 and both validity dates are taken at creation time.
    val certificate = JcaX509CertificateConverter().getCertificate(
      JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(), Date(), name, keys.public)
        .build(JcaContentSignerBuilder("SHA256withECDSA").build(keys.private)))
    val connection = ThinClientConnection(Y(true, "host"), R("IU", 1, "product", emptyList()),
                                          Protocol("client", LifetimeDefinition()), certificate)
    // runBlocking lets the suspending runSession run on the test thread, so its error reaches
    // assertThrows.
    val error = assertThrows<ExceptionInInitializerError> { runBlocking { ThinClientSessionStarter.runSession(connection) {} } }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
