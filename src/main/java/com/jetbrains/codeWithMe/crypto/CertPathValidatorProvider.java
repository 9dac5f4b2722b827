package com.jetbrains.codeWithMe.crypto;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/**
 * A certificate path validator over the given service provider implementation, made for one path build.
 */
final class CertPathValidatorProvider extends CertPathValidator {
  CertPathValidatorProvider(CertificatePathBuilder owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
