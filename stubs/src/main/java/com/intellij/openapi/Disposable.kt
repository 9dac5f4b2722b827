// Stand-in for the host IDE's API (the IDE is not rebuilt): called members only.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()

  interface Parent : Disposable {
    fun beforeTreeDispose()
  }
}
