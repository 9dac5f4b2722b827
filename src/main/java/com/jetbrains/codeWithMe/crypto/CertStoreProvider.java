package com.jetbrains.codeWithMe.crypto;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/**
 * A certificate store over the given service provider implementation, made for one path build.
 */
final class CertStoreProvider extends CertStore {
  CertStoreProvider(CertificatePathBuilder owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
    super(spi, provider, type, parameters);
  }
}
