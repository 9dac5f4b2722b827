package com.jetbrains.codeWithMe.licensing

/** A licence key as the licence server's stamp carries it. */
class LicenseKey(val key: String)
