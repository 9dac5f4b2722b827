// Stand-in for the host IDE's API (the IDE is not rebuilt): a named list of extensions; the host's
// launcher (or a test) registers the instances.
package com.intellij.openapi.extensions

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T>
    get() {
      // extensions named in the descriptor are created when the point is first asked for them; as the host does, one
      // that cannot be created is logged and left out of every request
      declared.remove(name)?.forEach { create ->
        val extension = try {
          create()
        }
        catch (e: Throwable) {
          LOG.error("Cannot create an extension of $name", e)
          return@forEach
        }
        fromDescriptor.computeIfAbsent(name) { CopyOnWriteArrayList() }.add(extension)
        registerExtension(extension as T)
      }
      return (registered[name] ?: emptyList<Any>()) as List<T>
    }

  fun getExtensions(): List<T> = extensionList

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull {
    try {
      predicate(it)
    }
    catch (e: Exception) {
      false
    }
  }

  fun registerExtension(extension: T) { registered.computeIfAbsent(name) { CopyOnWriteArrayList() }.add(extension) }
  fun unregisterExtension(extension: T) { registered[name]?.remove(extension) }

  override fun toString() = name

  companion object {
    private val LOG = Logger.getInstance(ExtensionPointName::class.java)
    private val registered = ConcurrentHashMap<String, MutableList<Any>>()
    private val declared = ConcurrentHashMap<String, MutableList<() -> Any>>()
    private val fromDescriptor = ConcurrentHashMap<String, MutableList<Any>>()

    /** Forgets what an earlier application declared from the descriptor, made or not (a new application declares it again). */
    @JvmStatic fun clearDeclared() {
      declared.clear()
      fromDescriptor.forEach { (name, extensions) -> registered[name]?.removeAll(extensions) }
      fromDescriptor.clear()
    }

    /** Declares an extension of the point [name] that [create] makes on first use (the host's launcher does this). */
    @JvmStatic fun declareExtension(name: String, create: () -> Any) {
      declared.computeIfAbsent(name) { CopyOnWriteArrayList() }.add(create)
    }

    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
