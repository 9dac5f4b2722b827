package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.M.R
import com.intellij.platform.split.connection.M.Y
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/**
 * A client's connection to its host: what the host says of itself and of its product, the protocol the session
 * runs over and the host's certificate (see ThinClientSessionStarter).
 */
class ThinClientConnection(
  private val hostInfo: Y,
  private val productInfo: R,
  private val protocol: IProtocol,
  private val certificate: X509Certificate,
) {
  fun getHostInfo(): Y = hostInfo

  fun getProductInfo(): R = productInfo

  fun getProtocol(): IProtocol = protocol

  fun getCertificate(): X509Certificate = certificate
}
