package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Creates the widget's duration settings; [onChange] gets each change while the lifetime lasts. */
object ConnectionPropertyFactory {
  fun createDurationProperty(lifetime: Lifetime, name: String, defaultValue: String = "0", unit: DurationUnit,
                             onChange: (ConnectionConfigDurationProperty.Entry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, defaultValue, unit).apply { subscribeOnChange(lifetime, onChange) }

  /** A setting whose default is [initial], shown in the largest unit that holds it whole. */
  fun createDurationProperty(lifetime: Lifetime, initial: Duration,
                             onChange: (ConnectionConfigDurationProperty.Entry) -> Unit): ConnectionConfigDurationProperty {
    val unit = listOf(DurationUnit.DAYS, DurationUnit.HOURS, DurationUnit.MINUTES, DurationUnit.SECONDS)
                 .firstOrNull { initial.inWholeMilliseconds % 1.toDuration(it).inWholeMilliseconds == 0L }
               ?: DurationUnit.MILLISECONDS
    return createDurationProperty(lifetime, "", initial.toLong(unit).toString(), unit, onChange)
  }
}
