// Stand-in for the host IDE's API (the IDE is not rebuilt): a supplier of a value.
package com.intellij.util

fun interface Producer<T> {
  fun produce(): T?
}
