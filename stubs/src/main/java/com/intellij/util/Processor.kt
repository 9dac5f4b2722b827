// Stand-in for the host IDE's API (the IDE is not rebuilt): a callback that answers whether to go on.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
