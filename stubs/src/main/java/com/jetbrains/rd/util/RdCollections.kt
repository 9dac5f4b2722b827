// Stand-in for the remoting library's collection helpers (host library, not served by a registry).
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** Adds [value], which must not be present yet, for as long as [lifetime] lasts. */
fun <T> ViewableList<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "$value is already present" }
  add(value)
  lifetime.onTermination { remove(value) }
}

/** Puts [value] under [key], which must not be present yet, for as long as [lifetime] lasts. */
fun <K : Any, V : Any> ViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(key !in this) { "$key is already present" }
  put(key, value)
  lifetime.onTermination { remove(key) }
}
