// Stand-in for the host IDE's API (the IDE is not rebuilt): a callback taking one value.
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
