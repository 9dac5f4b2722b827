// Stand-in for the host IDE's API (the IDE is not rebuilt): a pointer that gives its object back while it is valid.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}
