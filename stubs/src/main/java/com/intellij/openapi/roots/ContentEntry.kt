// Stand-in for the host IDE's API (the IDE is not rebuilt): a content root of a module, named by its URL.
package com.intellij.openapi.roots

interface ContentEntry {
  val url: String
}
