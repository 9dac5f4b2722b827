package com.jetbrains.codeWithMe.model

/** A key the client's agent holds: its public key blob and its comment. */
class Identity(val key: ByteArray, val comment: ByteArray) {
  operator fun component1(): ByteArray = key
  operator fun component2(): ByteArray = comment
}
