// Stand-in for the remoting library's observable map (host library, not served by a registry): a map that
// publishes each added, updated and removed entry to its subscribers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

enum class AddUpdateRemove { Add, Update, Remove }

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  class Event<K, V>(val kind: AddUpdateRemove, val key: K, val oldValue: V?, val newValue: V?)

  /** Runs [handler] for each present and added entry with a lifetime that ends when the entry is replaced or removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) =
    view(lifetime) { entryLifetime, entry -> handler(entryLifetime, entry.key, entry.value) }

  /** Gives each entry that comes (and the present ones) as added and each that goes as removed; a replaced value does both. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = advise(lifetime) { event ->
    event.oldValue?.let { handler(AddRemove.Remove, event.key, it) }
    event.newValue?.let { handler(AddRemove.Add, event.key, it) }
  }
}

/** Keeps [target] holding the entries of this map, each value passed through [transform], while [lifetime] lasts. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: ViewableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime, key, value ->
    val mapped = transform(value)
    target[key] = mapped
    entryLifetime.onTermination { if (target[key] === mapped) target.remove(key) }
  }

class ViewableMap<K : Any, V : Any> private constructor(private val storage: LinkedHashMap<K, V>) :
  IViewableMap<K, V>, Map<K, V> by storage {
  constructor() : this(LinkedHashMap())

  private val changes = Signal<IViewableMap.Event<K, V>>()

  operator fun set(key: K, value: V) {
    put(key, value)
  }

  fun put(key: K, value: V): V? {
    val old = synchronized(storage) { storage.put(key, value) }
    if (old === value) return old
    changes.fire(IViewableMap.Event(if (old == null) AddUpdateRemove.Add else AddUpdateRemove.Update, key, old, value))
    return old
  }

  fun remove(key: K): V? {
    val old = synchronized(storage) { storage.remove(key) } ?: return null
    changes.fire(IViewableMap.Event(AddUpdateRemove.Remove, key, old, null))
    return old
  }

  /** Gives the present entries as added, then each change. */
  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    for ((key, value) in synchronized(storage) { storage.toList() }) handler(IViewableMap.Event(AddUpdateRemove.Add, key, null, value))
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val value = event.newValue ?: return@advise
      val entryLifetime = LifetimeDefinition(lifetime)
      entryLifetimes[event.key] = entryLifetime
      handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(event.key, value))
    }
  }
}
