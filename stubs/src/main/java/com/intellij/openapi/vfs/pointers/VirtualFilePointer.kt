// Stand-in for the host IDE's API (the IDE is not rebuilt): a pointer to a file by URL that lives until its parent is disposed.
package com.intellij.openapi.vfs.pointers

interface VirtualFilePointer {
  val url: String
}

/** Told when the files of its pointers change; the stand-in's pointers never change. */
interface VirtualFilePointerListener
