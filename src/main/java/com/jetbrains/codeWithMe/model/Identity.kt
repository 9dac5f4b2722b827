package com.jetbrains.codeWithMe.model

/** A key the client's agent holds: its public key blob and its comment; or a user's moniker or subject, as text. */
class Identity(val key: ByteArray, val comment: ByteArray) {
  constructor(value: String) : this(value.toByteArray(Charsets.UTF_8), ByteArray(0))

  val value: String get() = key.toString(Charsets.UTF_8)

  operator fun component1(): ByteArray = key
  operator fun component2(): ByteArray = comment
}
