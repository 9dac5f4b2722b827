package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration setting as the widget edits it: the number typed in [value] and the chosen [unit]. */
class ConnectionConfigDurationProperty(name: String, private val defaultValue: String, private val defaultUnit: DurationUnit)
  : ConnectionConfigProperty<ConnectionConfigDurationProperty.Entry>(name) {

  /** A snapshot of the setting. */
  data class Entry(val value: String, val unit: DurationUnit) {
    /** The duration, or null while the typed number is not a number. */
    fun toKotlinDurationOrNull(): Duration? = value.trim().toLongOrNull()?.toDuration(unit)
  }

  val value: IProperty<String> = Property(defaultValue)
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val current: Entry get() = Entry(value.value, unit.value)
  override val default: Entry get() = Entry(defaultValue, defaultUnit)

  override fun reset() {
    value.set(defaultValue)
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Entry) -> Unit) {
    value.change.advise(lifetime) { handler(current) }
    unit.change.advise(lifetime) { handler(current) }
  }
}
