package com.jetbrains.codeWithMe.crypto;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/**
 * A built and checked certificate path together with the end certificate it leads to.
 */
public final class CertPathResult {
  private final X509Certificate certificate;
  private final CertPath path;

  public CertPathResult(X509Certificate certificate, CertPath path) {
    this.certificate = certificate;
    this.path = path;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public CertPath getPath() {
    return path;
  }

  /**
   * Control flags of the path checks; none are set, so every check runs in full.
   */
  static String[] controlFlags() {
    return null;
  }
}
