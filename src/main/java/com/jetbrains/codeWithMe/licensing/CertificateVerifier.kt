package com.jetbrains.codeWithMe.licensing

import com.jetbrains.codeWithMe.crypto.CertificatePathBuilder

/** Builds and checks certificate paths of licence stamps against the given trusted root certificates. */
class CertificateVerifier(val rootCertificates: List<ByteArray>) : CertificatePathBuilder(true)
