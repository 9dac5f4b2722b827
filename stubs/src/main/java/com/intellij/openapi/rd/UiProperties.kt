// Stand-in for the host IDE's API (the IDE is not rebuilt): properties mirrored for the UI.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A property holding [transform] of this property's value, updated on each change while [lifetime] lasts. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IProperty<R> {
  val target = Property(transform(value))
  change.advise(lifetime) { target.set(transform(it)) }
  return target
}
