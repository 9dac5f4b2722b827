/*
 * Measures character advance widths for the IDE's UI, editor and monospaced fonts and publishes
 * them to a remote control session so the other side can lay out text with the host's metrics.
 * getTextRenderingProperties builds the full set for every monitor scale and relevant hint
 * combination; initialize recomputes it whenever monitors, the look and feel, editor colors or two
 * registry values change. onMisSizedTextRendering handles keys that fall outside that set: it
 * queues them and flushes them in one batch through sendMetricsIfNotYet on a later EDT turn.
 * sentMetricsKeys, shared by both paths, keeps a key from being sent twice. Registry keys, font
 * names and log texts come from decryptString, which decodes companion-object table entries on
 * first use and caches them.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.java2d=ALL-UNNAMED
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import kotlin.math.roundToInt

import sun.java2d.SunGraphicsEnvironment

/**
 * Shared by every instance: info logs record what was captured, and debug logs record keys that
 * were skipped.
 */
private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    // Every measurement goes through this accessor. It returns a metrics object for a font and
    // render context, and the advance of single code points within it.
    private val fontMetricsAccessor = JBR.getFontMetricsAccessor()

    // The `as` cast throws ClassCastException if the local environment is not a
    // SunGraphicsEnvironment.
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
    // Starts empty, and a capture makes no entries until real scales are set. initialize listens
    // to this property, so each new list triggers a full metrics update.
    private val monitorScales: Property<List<Double>> = Property(emptyList())

    // Reads only scaleX of each screen's default transform. For example, screens at 2.0, 1.0 and
    // 1.0 give [1.0, 2.0].
    private fun updateMonitorScales() {
        // For the case if the host has monitors with different scaling levels,
        // collect the set of possible scales to preliminary calculate font metrics for them.
        monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
    }

    // Keys whose metrics the session already holds. updateFontMetrics replaces the set on each
    // full update, and sendMetricsIfNotYet adds the keys it sends on demand.
    private val sentMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()
    // Keys reported since the last flush. A non-empty set means a flush is already queued on the
    // EDT.
    private val scheduledMetricsKeys: MutableSet<FontMetricsKey> = mutableSetOf()

    // Rounds 110% of the base size to a whole number. For example, 13 gives 14.3, then 14; 15
    // gives 16.5, then 17.
    private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (1.1f * baseUiFontSize).roundToInt().toFloat()

    // For a base size of 13 the list is 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
    // plain.
    private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
        aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,  // AI panel default size
        baseUiFontSize to Font.BOLD,  // bold
        baseUiFontSize to Font.PLAIN,  // base size
        baseUiFontSize - 1 to Font.PLAIN,  // smaller
        baseUiFontSize - 2 to Font.PLAIN,  // even smaller
        baseUiFontSize - 4 to Font.PLAIN,  // smallest
    )

    // Builds one metrics entry. The key stores the scale as a Float and both hints in their model
    // form, so requests from onMisSizedTextRendering can be compared with it.
    private fun captureMetrics(
        fontType: FontType,
        font: Font,
        fontStyle: Int,
        fontSize: Float,
        transform: AffineTransform,
        antialiasingHint: Any,
        fractionalMetricsHint: Any,
    ): com.jetbrains.codeWithMe.model.FontMetrics {
        val renderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
        val metrics = fontMetricsAccessor.getMetrics(font, renderContext)
        // Index i holds the advance of code point i, which covers ASCII (0..127).
        val codePointWidth = FloatArray(128) {
            fontMetricsAccessor.codePointWidth(metrics, it)
        }
        // capture data for a font actually used in Editor
        val fontUsedInEditor = if (fontType == FontType.Editor) {
            // For editor fonts, the CJK and Hangul advances come from the fallback-aware font,
            // because that is what draws those glyphs. The ASCII widths above still come from the
            // font that was passed in.
            UIUtil.getFontWithFallback(font)
        } else {
            font
        }
        val metricsUsedInEditor = fontMetricsAccessor.getMetrics(fontUsedInEditor, renderContext)
        // advances of a CJK ideograph and a Hangul syllable
        val cjk = fontMetricsAccessor.codePointWidth(metricsUsedInEditor, 0x4E00)
        val hangul = fontMetricsAccessor.codePointWidth(metricsUsedInEditor, 0xAC00)
        return com.jetbrains.codeWithMe.model.FontMetrics(
            key = FontMetricsKey(
                fontType, fontStyle, fontSize,
                transform.scaleX.toFloat(),
                antialiasingHint.textAntiAliasingHintToLx(),
                fractionalMetricsHint.fractionalMetricsEnabled()
            ),
            characterAdvances = CharacterAdvances(codePointWidth, cjk, hangul),
        )
    }

    // Each of the three font groups is captured only when the configured font name equals the
    // expected one; otherwise that group adds nothing. The four hint flags are returned alongside
    // the metrics.
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        // toInt keeps only the low 32 bits. Every decryptString call in this method combines this
        // seed with its own index and key arguments.
        val stringSeed = 134639701403700L.toInt()
        // The boolean picks the scope: false for UI text, true for editor text.
        val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
        val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()
        val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
        val editorFMHint = UISettings.getEditorFractionalMetricsHint()

        // Read once, so every font group is measured against the same scale list.
        val monitorScales = monitorScales.value
        val uiAntiAliasing = uiAAHint.textAntiAliasingHintToLx()
        val uiFractionalMetrics = uiFMHint.fractionalMetricsEnabled()
        val editorAntiAliasing = editorAAHint.textAntiAliasingHintToLx()
        val editorFractionalMetrics = editorFMHint.fractionalMetricsEnabled()
        logger.info(
            decryptString(-1066628258, -1066618026, stringSeed) + uiAntiAliasing +
                decryptString(-1066628263, 1066628240, stringSeed) + uiFractionalMetrics +
                decryptString(-1066628264, 1066604937, stringSeed) + editorAntiAliasing +
                decryptString(-1066628261, -1066605204, stringSeed) + editorFractionalMetrics +
                decryptString(-1066628262, 1066618887, stringSeed) + monitorScales
        )

        // Captures the metrics for every monitor scale; when UI and editor hints differ,
        // the other hint combinations are captured as well.
        fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
            // Per scale, the first capture always uses the hints that belong to the font type.
            val metricsOverMonitors = mutableListOf<FontMetrics>()
            for (monitorScale in monitorScales) {
                // A uniform scale, because each monitor contributes only its scaleX.
                val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
                val aaHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
                val fmHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
                // `this.` selects the seven-parameter member function; the unqualified name would
                // reach this local four-parameter function.
                metricsOverMonitors += this.captureMetrics(fontType, font, fontStyle, fontSize, transform, aaHint, fmHint)
                // For a monospaced font, neither condition can hold, so it gets exactly one entry
                // per scale. For UI with differing FM hints, a second entry uses (uiAA, editorFM).
                // For the editor with only FM differing, the extra entry is (AA, uiFM); with only
                // AA differing, it is (uiAA, editorFM). With both differing, the editor gets three
                // entries: (editorAA, editorFM), (uiAA, uiFM) and the one added below.
                if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) ||
                    (fontType == FontType.Editor && editorAAHint != uiAAHint)
                ) {
                    metricsOverMonitors += this.captureMetrics(
                        fontType,
                        font,
                        fontStyle,
                        fontSize,
                        transform,
                        uiAAHint,
                        if (fontType == FontType.Editor) uiFMHint else editorFMHint
                    )
                }
                if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
                    metricsOverMonitors += this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint, editorFMHint)
                }
            }
            return metricsOverMonitors
        }

        // Look & Feel UI font sizes
        val font = UIManager.getFont(decryptString(-1066628267, 1066619159, stringSeed))
        // `font` must be present in UIManager. Its size2D is also used later for the editor sizes,
        // even when this branch is skipped.
        val uiFontMetrics = if (font.name == decryptString(-1066628268, 1066617360, stringSeed)) {
            // Six variants times the scales times the hint combinations. For example, two scales
            // with differing FM hints give 6 × 2 × 2 = 24 entries.
            val metrics = typicallyUsedFontVariants(font.size2D).flatMap { (fontSize, fontStyle) ->
                val scaledFont = font.deriveFont(fontStyle, fontSize)
                captureMetrics(FontType.UI, scaledFont, fontStyle, fontSize)
            }
            logger.info(
                decryptString(-1066628265, 1066603633, stringSeed) + font.name +
                    decryptString(-1066628266, 1066607747, stringSeed) + metrics.map { it.key.fontSize }.distinct()
            )
            metrics
        } else {
            logger.info(decryptString(-1066628271, 1066619659, stringSeed))
            emptyList()
        }

        // Font preferences for editor, configurable from GUI by users
        val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
        val fontFamily = fontPreferences.fontFamily
        // Editor metrics are captured only when the user's editor font family is the expected one.
        val editorFontMetrics = if (fontFamily == decryptString(-1066628270, -1066609222, stringSeed)) {
            // The set removes duplicates. A user size of 13 with a UI size of 13 gives {13, 14},
            // since the AI panel size is 14.
            val fontSizes = setOf(
                fontPreferences.getSize2D(fontFamily),  // current user setting for the font
                font.size2D,  // UI font size
                aiPanelDefaultFontSize(font.size2D),  // AI panel default size
            )
            val regular = fontPreferences.regularSubFamily
            val bold = fontPreferences.boldSubFamily
            val metrics = fontSizes.flatMap { fontSize ->
                (0..3).flatMap { fontStyle ->
                    val derivedFont = FontFamilyService.getFont(fontFamily, regular, bold, fontStyle, fontSize)
                    captureMetrics(FontType.Editor, derivedFont, fontStyle, fontSize)
                }
            }
            logger.info(
                decryptString(-1066628276, 1066614550, stringSeed) + fontFamily +
                    decryptString(-1066628273, 1066605292, stringSeed) + fontSizes
            )
            metrics
        } else {
            logger.info(decryptString(-1066628274, -1066624415, stringSeed))
            emptyList()
        }

        // monospaced font
        val monospacedFont = UIManager.getFont(decryptString(-1066628279, -1066609732, stringSeed))
        val sizeToText = monospacedFont.size2D
        // Only one plain entry per scale and hint pair, at the font's current size.
        val monospacedFontMetrics = if (monospacedFont.name == decryptString(-1066628280, -1066623838, stringSeed)) {
            val metrics = captureMetrics(FontType.Monospaced, monospacedFont, Font.PLAIN, sizeToText)
            logger.info(decryptString(-1066628277, -1066624284, stringSeed) + sizeToText)
            metrics
        } else {
            logger.info(decryptString(-1066628278, -1066625742, stringSeed))
            emptyList()
        }

        // Metrics are concatenated UI first, then editor, then monospaced.
        return RemoteTextRenderingProperties(
            uiAntiAliasing,
            uiFractionalMetrics,
            editorAntiAliasing,
            editorFractionalMetrics,
            uiFontMetrics + editorFontMetrics + monospacedFontMetrics,
        )
    }

    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        // Seed for the decryptString calls in this method and its listeners.
        val stringSeed = 112333081125463L.toInt()
        // Ties the message bus connection and both registry listeners to `lifetime`, so they are
        // removed when it ends.
        val disposeFontChangeListener = lifetime.createNestedDisposable()

        // Does nothing while the registry flag is off (default false). After a send,
        // sentMetricsKeys holds exactly the keys just published, so on-demand requests for those
        // keys are skipped.
        fun updateFontMetrics() {
            if (Registry.`is`(decryptString(1005685172, 1005700123, 108992379366135L.toInt()), false)) {
                val textRenderingProperties = getTextRenderingProperties()
                session.textRenderingProperties.set(textRenderingProperties)
                sentMetricsKeys.clear()
                textRenderingProperties.fontMetrics.forEach { sentMetricsKeys.add(it.key) }
            }
        }

        // The callback may arrive off the EDT; invokeLaterIfNeeded moves the scale update, and the
        // metrics update it triggers, onto the EDT.
        lifetime.addDisplayChangeListener {
            UIUtil.invokeLaterIfNeeded {
                updateMonitorScales()
            }
        }
        // Scales are computed before advising, so when the property hands its current value to the
        // new handler, the first update already sees the real monitors.
        updateMonitorScales()
        monitorScales.advise(lifetime) {
            updateFontMetrics()
        }
        with(ApplicationManager.getApplication().messageBus.connect(disposeFontChangeListener)) {
            subscribe(LafManagerListener.TOPIC, LafManagerListener {
                updateFontMetrics()
            })
            subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
                updateFontMetrics()
            })
            Registry.get(decryptString(1788477730, 1788477914, stringSeed)).addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    // Moves the update to the EDT, where the other triggers also run it.
                    AppUIUtil.invokeOnEdt {
                        updateFontMetrics()
                    }
                }
            }, disposeFontChangeListener)
            Registry.get(decryptString(1788477731, -1788499569, stringSeed)).addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    AppUIUtil.invokeOnEdt {
                        updateFontMetrics()
                    }
                }
            }, disposeFontChangeListener)
        }
    }

    // Turns the graphics' font, device scale and hints into a key and queues it. Keys reported
    // during the same EDT turn are sent in one batch.
    override fun onMisSizedTextRendering(
        session: RemoteControlSession,
        g: Graphics2D,
    ) {
        val stringSeed = 13313512139043L.toInt()
        if (!Registry.`is`(decryptString(886491733, -886475827, stringSeed), false)) {
            // font metrics requests are turned off
            return
        }
        val font = g.font
        // Any family not in these three returns at once, and nothing is queued.
        val fontType = when (font.family) {
            decryptString(886491752, -886477383, stringSeed) -> FontType.Editor
            decryptString(886491755, 886476469, stringSeed) -> FontType.Monospaced
            decryptString(886491754, -886478778, stringSeed) -> FontType.UI
            else -> return  // skip other fonts
        }
        val fontStyle = font.style
        val fontSize = font.size2D
        // The scale comes from the device configuration's default transform, matching how
        // monitorScales is built, not from the graphics' current transform.
        val transform = g.deviceConfiguration.defaultTransform
        val monitorScale = transform.scaleX.toFloat()
        val antialiasingHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx()
        val fractionalMetricsHint = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
        val key = FontMetricsKey(fontType, fontStyle, fontSize, monitorScale, antialiasingHint, fractionalMetricsHint)
        // Checked before the add, so only the change from empty to non-empty schedules a flush.
        // For example, reports of A, B and A in one turn give one invokeLater that sends {A, B}.
        val wasEmpty = scheduledMetricsKeys.isEmpty()
        val schedule = scheduledMetricsKeys.add(key)
        if (schedule) {
            if (wasEmpty) {
                SwingUtilities.invokeLater {
                    sendMetricsIfNotYet(session, scheduledMetricsKeys)
                    // Cleared only after sending, because sendMetricsIfNotYet iterates this same
                    // set. Once it is empty, the next report schedules a new flush.
                    scheduledMetricsKeys.clear()
                }
            }
        }
    }

    // For each key, rebuilds the font from the current settings and captures exactly one entry
    // with that key's scale and hints. Keys already in sentMetricsKeys become null and are
    // dropped.
    private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
        val stringSeed = 72310955224928L.toInt()
        val metrics = keys.mapNotNull { key ->
            if (sentMetricsKeys.add(key).not()) {
                logger.debug {
                    decryptString(-885847007, -885822784, stringSeed) + key + decryptString(-885847008, 885833882, stringSeed)
                }
                return@mapNotNull null
            }
            val font = when (key.fontType) {
                FontType.UI -> UIManager.getFont(decryptString(-885846996, -885841393, stringSeed)).deriveFont(key.style, key.fontSize)
                FontType.Editor -> with(EditorColorsManager.getInstance().globalScheme.fontPreferences) {
                    FontFamilyService.getFont(decryptString(-885846997, 885828602, stringSeed), regularSubFamily, boldSubFamily, key.style, key.fontSize)
                }
                FontType.Monospaced -> UIManager.getFont(decryptString(-885846993, 885826583, stringSeed)).deriveFont(key.style, key.fontSize)
            }
            // The Float scale from the key is widened back to Double to rebuild a uniform
            // transform.
            val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
            captureMetrics(
                key.fontType,
                font,
                key.style,
                key.fontSize,
                transform,
                key.antiAliasing.toAwtHint(),
                key.fractionalMetrics.fractionalMetricsAwtHint()
            ).also {
                logger.info(decryptString(-885846994, 885832359, stringSeed) + key)
            }
        }
        // No event is fired when every key in the batch had already been sent.
        if (metrics.isEmpty()) return
        session.additionalFontMetrics.fire(metrics)
    }

    // Holds the tables behind decryptString and a per-slot cache of decoded text.
    companion object {
        /**
         * Looked up with the low 8 bits of a string's first character, so it has exactly 256
         * entries.
         */
        private val keyTable = intArrayOf(
            242, 152, 123, 59, 60, 53, 175, 225, 150, 212,
            251, 14, 133, 70, 190, 79, 36, 135, 136, 238,
            126, 197, 119, 20, 213, 170, 149, 151, 117, 140,
            71, 181, 173, 47, 224, 35, 99, 11, 174, 194,
            84, 49, 234, 50, 107, 138, 176, 202, 61, 145,
            75, 243, 147, 218, 28, 115, 199, 69, 89, 128,
            209, 57, 73, 95, 192, 116, 27, 55, 122, 201,
            105, 245, 94, 12, 37, 232, 110, 0, 44, 77,
            51, 114, 102, 16, 124, 168, 228, 249, 160, 58,
            143, 88, 92, 205, 38, 86, 91, 180, 172, 166,
            211, 146, 56, 93, 6, 134, 62, 31, 64, 184,
            254, 125, 240, 200, 156, 120, 169, 206, 2, 236,
            13, 74, 214, 42, 26, 33, 52, 87, 45, 186,
            171, 244, 40, 183, 203, 208, 142, 131, 139, 76,
            144, 85, 217, 154, 15, 8, 129, 241, 46, 112,
            230, 5, 65, 207, 247, 189, 25, 141, 157, 4,
            90, 54, 68, 24, 237, 1, 72, 191, 196, 216,
            78, 22, 179, 66, 19, 18, 97, 127, 187, 130,
            81, 215, 7, 106, 111, 235, 188, 113, 83, 161,
            109, 63, 185, 165, 153, 159, 23, 223, 103, 21,
            252, 3, 226, 177, 9, 108, 158, 250, 104, 100,
            32, 121, 253, 41, 137, 204, 195, 233, 10, 167,
            198, 34, 221, 227, 193, 222, 132, 255, 182, 164,
            155, 30, 96, 43, 48, 148, 178, 246, 210, 219,
            17, 29, 82, 229, 239, 101, 162, 231, 67, 118,
            39, 163, 98, 80, 220, 248,
        )

        /**
         * Both arrays have 45 slots and are indexed by the slot that decryptString computes. The
         * second array starts with all nulls and fills as strings are decoded.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // The data is a sequence of segments, each prefixed by its length;
            // the first segment length is fixed, the second data block uses another key.
            val strings = arrayOfNulls<String>(45)
            // count is the next free slot in `strings`; segments are stored in the order they are
            // read.
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = 'F'.code
            var offset = -1
            var segmentKey = 33
            var lastPart = false
            while (true) {
                // Steps past the length character, so the substring starts at the segment's first
                // data character.
                offset++
                strings[count++] = decodeSegment(data.substring(offset, offset + segmentLength), segmentKey)
                offset += segmentLength
                if (offset < dataLength) {
                    segmentLength = data[offset].code
                    continue
                }
                if (lastPart) break
                data = ""
                dataLength = data.length
                segmentLength = 2
                offset = -1
                segmentKey = 21
                lastPart = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(45)
        }

        /**
         * XORs each character with key xor a mask that cycles every seven positions. For example,
         * at index 8 the mask is 98, so with key 33 the character is XORed with 67.
         */
        private fun decodeSegment(segment: String, key: Int): String {
            val chars = segment.toCharArray()
            for (index in chars.indices) {
                val mask = when (index % 7) {
                    0 -> 124
                    1 -> 98
                    2 -> 110
                    3 -> 26
                    4 -> 44
                    5 -> 37
                    else -> 49
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
            }
            return String(chars).intern()
        }

        /**
         * Returns the cached text for the slot if there is one. The slot is the low 16 bits of
         * index xor seed xor a constant, and it must fall within the 45 entries.
         */
        private fun decryptString(index: Int, key: Int, seed: Int): String {
            val slot = (index xor seed xor 0xffffa369.toInt()) and 0xffff
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first stored character picks the shift that both running keys start from.
            val shift = keyTable[chars[0].code and 0xff]
            val mixed = key xor seed
            // Starts from the low byte of key xor seed, minus the shift, wrapped into 0..255. For
            // example, a byte of 10 with a shift of 20 gives 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd-position key starts the same way, but from the second byte of key xor seed.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3 and mixes in the character just decoded
                    // (for example, 1 becomes 32 before the XOR). Each position therefore depends
                    // on all earlier decoded characters of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            // Caching means each slot is decoded at most once.
            decryptedStrings[slot] = decrypted
            return decrypted
        }
    }
}
