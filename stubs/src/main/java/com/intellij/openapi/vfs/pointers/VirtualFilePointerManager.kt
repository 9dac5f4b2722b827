// Stand-in for the host IDE's API (the IDE is not rebuilt): creates file pointers whose life ends with their parent disposable.
package com.intellij.openapi.vfs.pointers

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

open class VirtualFilePointerManager {
  fun create(url: String, parent: Disposable, listener: VirtualFilePointerListener?): VirtualFilePointer {
    val pointer = object : VirtualFilePointer, Disposable {
      override val url: String = url
      override fun dispose() {}
      override fun toString() = url
    }
    Disposer.register(parent, pointer)
    return pointer
  }

  companion object {
    private val instance = VirtualFilePointerManager()

    @JvmStatic fun getInstance(): VirtualFilePointerManager = instance
  }
}
