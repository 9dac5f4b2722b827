package com.jetbrains.codeWithMe.crypto;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/**
 * A certificate path builder over the given service provider implementation, made for one path build.
 */
final class CertPathBuilderProvider extends CertPathBuilder {
  CertPathBuilderProvider(CertificatePathBuilder owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
