/*
 * Buffers every byte given to update since the last initVerify, then verify checks one SHA-256
 * signature over the whole buffer with the stored key. initVerify must run first; it sets the key
 * and empties the buffer.
 */
package com.jetbrains.codeWithMe.crypto;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Collects the signed bytes of a payload and checks their SHA-256 signature against the signer's public key.
 */
final class ByteAccumulator {
  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private PublicKey key;

  void initVerify(PublicKey key) {
    this.key = key;
    bytes.reset();
  }

  void update(byte[] data, int offset, int length) {
    bytes.write(data, offset, length);
  }

  boolean verify(byte[] signature) throws GeneralSecurityException {
    if (key == null) throw new IllegalStateException("no signer key");
    String keyAlgorithm = key.getAlgorithm();
    // An EC key maps to SHA256withECDSA, and any other algorithm name is appended as is, so an RSA
    // key gives SHA256withRSA.
    Signature verifier = Signature.getInstance("SHA256with" + ("EC".equals(keyAlgorithm) ? "ECDSA" : keyAlgorithm));
    verifier.initVerify(key);
    verifier.update(bytes.toByteArray());
    return verifier.verify(signature);
  }
}
