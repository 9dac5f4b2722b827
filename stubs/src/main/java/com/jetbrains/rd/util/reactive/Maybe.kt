// Stand-in for the remoting library (host library, not served by a registry): a value that may be absent,
// where the value itself may be null.
package com.jetbrains.rd.util.reactive

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()
  class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}
