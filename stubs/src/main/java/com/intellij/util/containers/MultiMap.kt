// Stand-in for the host IDE's API (the IDE is not rebuilt): a map from a key to a collection of values.
package com.intellij.util.containers

open class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableCollection<V>>()

  operator fun get(key: K): Collection<V> = map[key]?.toList() ?: emptyList()
  fun put(key: K, values: Collection<V>) { map[key] = ArrayList(values) }
  fun clear() = map.clear()
  fun putValue(key: K, value: V) { map.getOrPut(key) { ArrayList() }.add(value) }
  fun remove(key: K, value: V): Boolean {
    val values = map[key] ?: return false
    val removed = values.remove(value)
    if (values.isEmpty()) map.remove(key)
    return removed
  }
  fun remove(key: K): Collection<V>? = map.remove(key)
  fun entrySet(): Set<Map.Entry<K, Collection<V>>> = map.entries.map { java.util.AbstractMap.SimpleImmutableEntry<K, Collection<V>>(it.key, it.value.toList()) }.toSet()
  fun keySet(): Set<K> = map.keys
  fun values(): Collection<V> = map.values.flatten()
  fun isEmpty(): Boolean = map.isEmpty()
  fun containsKey(key: K): Boolean = map.containsKey(key)
}
