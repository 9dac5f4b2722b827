// Stand-in for the remoting library's observable list (host library, not served by a registry): a list that
// publishes each added and removed element to its subscribers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

interface IViewableList<V> : List<V> {
  /** Gives the present elements as added, then each change. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit)
}

class ViewableList<V>(private val storage: CopyOnWriteArrayList<V> = CopyOnWriteArrayList()) : IViewableList<V>, List<V> by storage {
  private val changes = Signal<Triple<AddRemove, Int, V>>()

  fun add(element: V): Boolean {
    val index = synchronized(storage) { storage.add(element); storage.size - 1 }
    changes.fire(Triple(AddRemove.Add, index, element))
    return true
  }

  fun remove(element: V): Boolean {
    val index = synchronized(storage) { storage.indexOf(element).also { if (it >= 0) storage.removeAt(it) } }
    if (index < 0) return false
    changes.fire(Triple(AddRemove.Remove, index, element))
    return true
  }

  fun removeAt(index: Int): V {
    val element = synchronized(storage) { storage.removeAt(index) }
    changes.fire(Triple(AddRemove.Remove, index, element))
    return element
  }

  fun addAll(elements: Collection<V>): Boolean {
    elements.forEach { add(it) }
    return elements.isNotEmpty()
  }

  fun clear() {
    while (isNotEmpty()) removeAt(size - 1)
  }

  /** Tells [handler] of each change (not of the present elements). */
  fun advise(lifetime: Lifetime, handler: (Triple<AddRemove, Int, V>) -> Unit) = changes.advise(lifetime, handler)

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, V) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime) { (kind, index, element) -> handler(kind, index, element) }
    storage.forEachIndexed { index, element -> handler(AddRemove.Add, index, element) }
  }
}
