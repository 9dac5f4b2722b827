// Stand-in for the host IDE's API (the IDE is not rebuilt): a computation of one value.
package com.intellij.openapi.util

fun interface Computable<T> {
  fun compute(): T
}
