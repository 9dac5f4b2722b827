// Stand-in for the host IDE's API (the IDE is not rebuilt): a section that ends when the token is closed.
package com.intellij.openapi.application

abstract class AccessToken : AutoCloseable {
  abstract fun finish()
  override fun close() = finish()
}
