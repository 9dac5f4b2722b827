// Stand-in for the host IDE's API (the IDE is not rebuilt): persisted state whose properties count their changes.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Volatile var modificationCount: Long = 0
    private set

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> =
    object : ReadWriteProperty<BaseState, String?> {
      private var value = defaultValue
      override fun getValue(thisRef: BaseState, property: KProperty<*>): String? = value
      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: String?) {
        val normalized = if (value.isNullOrEmpty()) null else value
        if (this.value != normalized) {
          this.value = normalized
          modificationCount++
        }
      }
    }
}
