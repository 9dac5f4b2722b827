// Stand-in for the host IDE's API (the IDE is not rebuilt): registry keys, read from system properties
// of the same name (unset keys are false / empty / the given default).
package com.intellij.openapi.util.registry

class RegistryValue(val key: String) {
  fun asString(): String = System.getProperty(key) ?: ""
  fun asBoolean(): Boolean = asString().toBoolean()
  fun asInteger(): Int = asString().toIntOrNull() ?: 0
  /** The value as a colour written "r,g,b" or as hex "rrggbb"; [defaultValue] when it is neither. */
  fun asColor(defaultValue: java.awt.Color?): java.awt.Color? {
    val value = asString().trim()
    val parts = value.split(',').map { it.trim().toIntOrNull() }
    if (parts.size == 3 && parts.all { it != null }) return java.awt.Color(parts[0]!!, parts[1]!!, parts[2]!!)
    return value.removePrefix("#").takeIf { it.length == 6 }?.toIntOrNull(16)?.let { java.awt.Color(it) } ?: defaultValue
  }
  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners[key]?.forEach { it.afterValueChanged(this) }
  }

  /** Tells [listener] of each change of this key until [parentDisposable] is disposed. */
  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {
    val keyListeners = listeners.computeIfAbsent(key) { java.util.concurrent.CopyOnWriteArrayList() }
    keyListeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parentDisposable, com.intellij.openapi.Disposable { keyListeners.remove(listener) })
  }

  private companion object {
    val listeners = java.util.concurrent.ConcurrentHashMap<String, MutableList<RegistryValueListener>>()
  }
  override fun toString() = asString()
}

object Registry {
  @JvmStatic fun get(key: String): RegistryValue = RegistryValue(key)
  @JvmStatic fun `is`(key: String): Boolean = get(key).asBoolean()
  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
  @JvmStatic fun stringValue(key: String): String = get(key).asString()
  @JvmStatic fun intValue(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue
}
