// Stand-in for the host IDE's API (the IDE is not rebuilt): a mutable holder of one value.
package com.intellij.openapi.util

class Ref<T> @JvmOverloads constructor(private var value: T? = null) {
  fun get(): T? = value
  fun set(value: T?) { this.value = value }
}
