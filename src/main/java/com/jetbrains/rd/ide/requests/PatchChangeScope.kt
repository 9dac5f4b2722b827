package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem

/** The items pushed into one accumulating session, in order. */
class PatchChangeScope {
  private val items = ArrayList<RdPatchItem>()

  fun pushChange(item: RdPatchItem) {
    synchronized(items) { items.add(item) }
  }

  internal fun takeAll(): List<RdPatchItem> = synchronized(items) { items.toList().also { items.clear() } }
}
