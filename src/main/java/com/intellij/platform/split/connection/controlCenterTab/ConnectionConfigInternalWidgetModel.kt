/*
 * Binds the connection settings widget's UI properties to stored widget state, to
 * ConnectionSettings and to live transport entries. Construction loads stored values from
 * componentState into the duration properties, subscribes so later edits write back, starts the UI
 * delay processor and mirrors the enabled flag into the widget service. Ping readings from
 * subclasses become display text. The current session's wire entry drives a connection state
 * string. Direct ping delay edits reach transport info while the widget is enabled. The abstract
 * members run during base construction, before any subclass initializer, so their implementations
 * must not rely on subclass fields.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.channel.ConnectingState
import com.intellij.platform.split.connection.channel.ConnectionState
import com.intellij.platform.split.connection.registry.WireEntryRegistry
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * This class is responsible for controlling the logic of the widget.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  private val lifetime: Lifetime,
  private val project: Project,
) {
  /**
   * Seeded once from the service. After that, listener events set it (subscribeOnProxyState) and
   * the init block writes each change back to the service.
   */
  private val enabledProperty = Property(service<ConnectionConfigurationWidgetService>().isEnabled)

  /**
   * Converts each integer millisecond reading into padded text through delayPresentation. The
   * mapping is tied to the model lifetime, so it stops updating when that lifetime ends.
   */
  private val pingsDirectProperty = getDirectPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }
  private val pingUiProperty = getUiPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }
  /**
   * Holds the transport delay derived from the direct ping delay by toTransportDelay. It starts at
   * zero and is read again whenever an entry reconnects.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)
  /**
   * Edits that toKotlinDurationOrNull cannot turn into a Duration are ignored, so the transport
   * keeps its previous delay.
   */
  private val delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(lifetime, decryptString(-580313399, 580318018, -580312873), unit = DurationUnit.MILLISECONDS) { entry -> entry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) } }
  private val delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(lifetime, decryptString(-580313398, -580291481, -580312873), unit = DurationUnit.MILLISECONDS) { entry -> entry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) } }
  /**
   * Grouped so that resetConfiguration also covers the two ping delays as well as the connection
   * properties.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(delayPingDirectProperty, delayPingUiProperty)

  private val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * Computed once during construction. If the current session's client id has no entry, an error
   * is logged and a fixed DISCONNECTED property is returned that never changes afterwards.
   */
  private val wireConnectionStateProperty: IPropertyView<String> = run {
    val wireStorage = getWireStorage()
    val currentEntry = wireStorage.getEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (currentEntry == null) {
      logger.error(decryptString(-580313397, -580289654, -580312873))
      return@run Property(ConnectionState.DISCONNECTED.toString())
    }
    // Only entries present at construction are watched. Each time one of them connects while the
    // widget is enabled, it receives the latest one-side delay.
    wireStorage.allEntries.forEach { entry ->
      entry.state.connection.connected.advise(lifetime) { connected ->
        if (connected && service<ConnectionConfigurationWidgetService>().isEnabled) {
          entry.state.connection.transportInfo?.info?.setDelay(delayPingDirectOneSideProperty.value)
        }
      }
    }
    // The returned view follows the current entry's connecting state as text, on the UI side, for
    // the model lifetime.
    currentEntry.state.connection.connectionStateView
      .mapIntoUiProperty(lifetime) { connectingState: ConnectingState ->
        connectingState.toString()
      }
  }

  abstract val componentState: ConnectionConfigurationWidgetState

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract fun getWireStorage(): WireEntryRegistry

  /**
   * Lazy, but _connectionConfigProperties below reads it, so it is created during construction
   * anyway. Its initial value comes from the current ConnectionSettings value, and valid edits are
   * written straight back to ConnectionSettings.
   */
  private val connectionIdleTimeoutProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.connectionIdleTimeout()) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.setConnectionIdleTimeout(it) } }
  }

  private val pingsIntervalProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.pingsInterval()) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.setPingsInterval(it) } }
  }

  private val transportLifetimeTerminationDelayProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, ConnectionSettings.transportLifetimeTerminationDelay()) { entry -> entry.toKotlinDurationOrNull()?.let { ConnectionSettings.setTransportLifetimeTerminationDelay(it) } }
  }
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )
  /**
   * A getter rather than a stored array, so each call picks up whatever an override of
   * getConnectionConfigProperties returns.
   */
  private val _allConfigProperties
    get() = _pingDelayProperties + getConnectionConfigProperties()

  /**
   * Declared above the init block because Kotlin runs initializers in textual order, and init
   * launches this processor.
   */
  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  init {
    // Stored values are loaded before the write-back subscriptions exist, so loading itself does
    // not go through the update handlers.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Every non-null change is persisted to the service, which connection and delay handlers read
    // to decide whether to apply delays.
    enabledProperty.adviseNotNull(lifetime) {
      service<ConnectionConfigurationWidgetService>().isEnabled = it
    }
    // The delay is applied only to the current session's entry, and only while the widget is
    // enabled. A missing entry is just logged at info level.
    delayPingDirectOneSideProperty.advise(lifetime) { transportDelay: Duration ->
      val transportInfo = getWireStorage().getEntryRoot(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (transportInfo == null) {
        logger.info(decryptString(1153768802, 1153779716, 1153770337))
      }
      else if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        transportInfo.info.setDelay(transportDelay)
      }
    }
  }

  protected fun getLifetime(): Lifetime = lifetime

  /**
   * Uses the caller's lifetime, not the model's. Each state event sets enabledProperty, which in
   * turn updates the service through the init subscription.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(
      lifetime,
      ConnectionConfigurationWidgetInternalListener.TOPIC,
      object : ConnectionConfigurationWidgetInternalListener {
        // Built once per listener object, not on every event.
        private val tracePrefix = xorDecode("", 126) {
          when (it) { 0 -> 12; 1 -> 101; 2 -> 64; 3 -> 100; 4 -> 5; 5 -> 95; else -> 122 }
        }

        override fun onStateChanged(state: Boolean) {
          // Checking the level first avoids building the message when tracing is off.
          if (logger.isTraceEnabled) {
            logger.trace("$tracePrefix$state")
          }
          enabledProperty.set(state)
        }
      }
    )
  }

  /**
   * Refreshes the speed text about every 500 ms until the given lifetime's coroutine is cancelled.
   * The stats text is computed inside the UI child, and the loop does not wait for that child
   * before sleeping.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi {
          transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().registeredWires))
        }
        delay(500)
      }
    }
  }

  /**
   * Only properties that differ from their defaults are reset. This includes both ping delays and
   * everything getConnectionConfigProperties returns.
   */
  open fun resetConfiguration() {
    for (property in _allConfigProperties) {
      if (!property.isDefault) {
        property.reset()
      }
    }
  }

  fun getEnabledProperty(): IProperty<Boolean> = enabledProperty
  fun getPingsDirectProperty(): IPropertyView<String> = pingsDirectProperty
  fun getPingUiProperty(): IPropertyView<String> = pingUiProperty
  fun getDelayPingDirectProperty(): ConnectionConfigDurationProperty = delayPingDirectProperty
  fun getDelayPingUiProperty(): ConnectionConfigDurationProperty = delayPingUiProperty
  fun getTransportSpeedStateProperty(): IProperty<String> = transportSpeedStateProperty
  fun getWireConnectionStateProperty(): IPropertyView<String> = wireConnectionStateProperty
  /**
   * Overriding this changes what resetConfiguration covers. State loading and write-back still
   * handle only the five fixed properties.
   */
  open fun getConnectionConfigProperties(): Array<ConnectionConfigProperty<*>> = _connectionConfigProperties

  /**
   * Each property is mirrored into its own componentState field for as long as the lifetime lasts.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * The direct delay is converted before storing. Setting it triggers the init handler, which
   * pushes the result to the current transport.
   */
  private fun onDirectPingDelayChanged(delay: Duration) {
    delayPingDirectOneSideProperty.set(delay.toTransportDelay())
  }

  /**
   * The UI ping delay goes only to the UI delay processor and never to transport info.
   */
  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Values from 1000 ms on are divided by 1000 before formatting.
   */
  private fun delayPresentation(valueMs: Int): String {
    // Example: 1500 becomes 1.5, which is passed to the format pattern, padded to width 5, and
    // followed by the seconds suffix. 999 stays in milliseconds as " 999" (width 4) plus its
    // suffix.
    return if (valueMs >= 1000) decryptString(-145082711, -145085423, -145094471).format(valueMs / 1000.0).padStart(5) + decryptString(-145082705, 145069587, -145094471)
    else valueMs.toString().padStart(4) + decryptString(-145082712, -145083405, -145094471)
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    // The numeric state value is stored as text because the property edits its value as a string.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(lifetime: Lifetime, stateProperty: ConnectionConfigDurationStateProperty) {
    subscribeOnChange(lifetime) {
      // Text that is not a whole number, including empty text, is saved as 0. For example, "250"
      // becomes 250 and "abc" becomes 0.
      stateProperty.value = it.value.toLongOrNull() ?: 0L
      stateProperty.unit = it.unit
    }
  }

  companion object {
    // Builds the encrypted string table from its packed form: chunks prefixed by their length
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(27).also { table ->
      var count = 0
      for ((blob, firstLength, base) in listOf(Triple("", 8, 108), Triple("", 13, 31))) {
        var start = 0
        var length = firstLength
        while (true) {
          table[count++] = xorDecode(blob.substring(start, start + length), base) {
            when (it) { 0 -> 110; 1 -> 28; 2 -> 87; 3 -> 119; 4 -> 24; 5 -> 32; else -> 96 }
          }
          start += length
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
    }
    /**
     * Parallel cache for decryptString, indexed the same way as encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(27)

    private val logger = Logger.getInstance(Companion::class.java)
    /**
     * Leaves MILLISECONDS through DAYS, dropping the two units below milliseconds.
     */
    val durationUnitValues = DurationUnit.entries.filter { it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS }

    /**
     * Each character is XORed with base XOR keyAt(index % 7), so the key repeats every seven
     * characters. For example, index 9 uses keyAt(2). The result is interned.
     */
    private fun xorDecode(text: String, base: Int, keyAt: (Int) -> Int): String {
      val chars = text.toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (base xor keyAt(index % 7))).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * Used only by decryptString to turn the low byte of an entry's first character into a key
     * offset. Any input above 254 falls to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 84; 1 -> 150; 2 -> 157; 3 -> 48; 4 -> 245; 5 -> 54; 6 -> 192; 7 -> 23
      8 -> 141; 9 -> 41; 10 -> 55; 11 -> 165; 12 -> 60; 13 -> 129; 14 -> 72; 15 -> 237
      16 -> 120; 17 -> 206; 18 -> 31; 19 -> 246; 20 -> 49; 21 -> 82; 22 -> 186; 23 -> 253
      24 -> 156; 25 -> 93; 26 -> 254; 27 -> 47; 28 -> 244; 29 -> 243; 30 -> 187; 31 -> 108
      32 -> 194; 33 -> 73; 34 -> 163; 35 -> 171; 36 -> 151; 37 -> 35; 38 -> 226; 39 -> 191
      40 -> 160; 41 -> 119; 42 -> 50; 43 -> 107; 44 -> 127; 45 -> 170; 46 -> 148; 47 -> 3
      48 -> 1; 49 -> 133; 50 -> 149; 51 -> 80; 52 -> 143; 53 -> 51; 54 -> 180; 55 -> 227
      56 -> 136; 57 -> 81; 58 -> 111; 59 -> 198; 60 -> 9; 61 -> 85; 62 -> 185; 63 -> 249
      64 -> 239; 65 -> 98; 66 -> 117; 67 -> 247; 68 -> 71; 69 -> 229; 70 -> 214; 71 -> 216
      72 -> 252; 73 -> 27; 74 -> 17; 75 -> 105; 76 -> 161; 77 -> 6; 78 -> 77; 79 -> 68
      80 -> 43; 81 -> 251; 82 -> 220; 83 -> 95; 84 -> 204; 85 -> 125; 86 -> 222; 87 -> 147
      88 -> 155; 89 -> 193; 90 -> 34; 91 -> 176; 92 -> 240; 93 -> 101; 94 -> 89; 95 -> 211
      96 -> 153; 97 -> 221; 98 -> 218; 99 -> 135; 100 -> 5; 101 -> 169; 102 -> 4; 103 -> 234
      104 -> 200; 105 -> 217; 106 -> 96; 107 -> 199; 108 -> 184; 109 -> 14; 110 -> 223; 111 -> 39
      112 -> 225; 113 -> 20; 114 -> 235; 115 -> 58; 116 -> 52; 117 -> 152; 118 -> 8; 119 -> 11
      120 -> 62; 121 -> 162; 122 -> 15; 123 -> 21; 124 -> 175; 125 -> 118; 126 -> 42; 127 -> 205
      128 -> 61; 129 -> 78; 130 -> 137; 131 -> 91; 132 -> 207; 133 -> 144; 134 -> 213; 135 -> 210
      136 -> 2; 137 -> 16; 138 -> 195; 139 -> 212; 140 -> 167; 141 -> 79; 142 -> 121; 143 -> 7
      144 -> 28; 145 -> 231; 146 -> 145; 147 -> 74; 148 -> 232; 149 -> 100; 150 -> 30; 151 -> 36
      152 -> 63; 153 -> 203; 154 -> 0; 155 -> 38; 156 -> 116; 157 -> 94; 158 -> 103; 159 -> 124
      160 -> 53; 161 -> 75; 162 -> 255; 163 -> 182; 164 -> 172; 165 -> 10; 166 -> 230; 167 -> 113
      168 -> 188; 169 -> 13; 170 -> 138; 171 -> 159; 172 -> 123; 173 -> 250; 174 -> 209; 175 -> 65
      176 -> 219; 177 -> 29; 178 -> 224; 179 -> 177; 180 -> 173; 181 -> 140; 182 -> 45; 183 -> 130
      184 -> 64; 185 -> 92; 186 -> 69; 187 -> 196; 188 -> 128; 189 -> 67; 190 -> 88; 191 -> 183
      192 -> 106; 193 -> 201; 194 -> 139; 195 -> 40; 196 -> 37; 197 -> 179; 198 -> 110; 199 -> 90
      200 -> 236; 201 -> 242; 202 -> 233; 203 -> 99; 204 -> 32; 205 -> 146; 206 -> 59; 207 -> 112
      208 -> 115; 209 -> 181; 210 -> 164; 211 -> 132; 212 -> 134; 213 -> 70; 214 -> 66; 215 -> 97
      216 -> 109; 217 -> 22; 218 -> 76; 219 -> 166; 220 -> 44; 221 -> 26; 222 -> 102; 223 -> 190
      224 -> 189; 225 -> 228; 226 -> 248; 227 -> 57; 228 -> 24; 229 -> 56; 230 -> 46; 231 -> 202
      232 -> 208; 233 -> 83; 234 -> 238; 235 -> 168; 236 -> 25; 237 -> 12; 238 -> 131; 239 -> 33
      240 -> 215; 241 -> 126; 242 -> 154; 243 -> 114; 244 -> 241; 245 -> 86; 246 -> 142; 247 -> 197
      248 -> 87; 249 -> 174; 250 -> 19; 251 -> 158; 252 -> 104; 253 -> 18; 254 -> 122; else -> 178
    }

    // Decodes one entry of the encrypted string table and caches the result
    private fun decryptString(i: Int, i1: Int, i2: Int): String {
      // Only i and i2 select the slot, and the result must fall in 0..26. i1 affects only the key.
      val index = (i xor i2 xor 0x3e1b) and 0xffff
      // A cached slot returns at once without decoding again.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character is read before it is decoded, so the offset depends on its stored
      // form.
      val shift = substitution(chars[0].code and 0xff)
      val key = i1 xor i2
      // Even and odd keys start from the low and high bytes of i1 XOR i2, minus the offset,
      // wrapped into 0..255. For example, a low byte of 10 and an offset of 30 give -20 + 256 =
      // 236.
      var evenKey = ((key and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var oddKey = (((key and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three within 8 bits (1 becomes 32) and then XORed with the
          // decoded character. Each even character therefore depends on the even characters before
          // it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          // Odd positions follow the same chain with their own key, independent of the even chain.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded text is interned and cached so later calls with the same slot skip decoding.
      return String(chars).intern().also { decryptedStrings[index] = it }
    }
  }
}
