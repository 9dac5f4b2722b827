// Stand-in for the host IDE's API (the IDE is not rebuilt): a lazily evaluated sequence of elements.
package com.intellij.util.containers

open class JBIterable<T>(private val source: Sequence<T>) : Iterable<T> {
  override fun iterator(): Iterator<T> = source.iterator()

  fun skip(count: Int): JBIterable<T> = JBIterable(source.drop(count))
  fun filter(condition: (T) -> Boolean): JBIterable<T> = JBIterable(source.filter(condition))
  fun find(condition: (T) -> Boolean): T? = source.firstOrNull(condition)
  fun first(): T? = source.firstOrNull()

  companion object {
    @JvmStatic fun <T> from(iterable: Iterable<T>): JBIterable<T> = JBIterable(iterable.asSequence())
  }
}
