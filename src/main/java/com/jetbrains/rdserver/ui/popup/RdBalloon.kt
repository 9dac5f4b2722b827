/*
 * Describes a Balloon on the server as a BeBalloon model and publishes it in a per-session map of
 * balloons, keyed by an id issued from a counter. The show overloads all lead into the
 * tracker-based show. That method skips balloons that should not be published, converts the
 * content and settings, and works out a position context from the target component. It also
 * subscribes to hide results and map removals before publishing. Every close path (hide, dispose,
 * a hide result from the model, or removal from the map) ends in hideAndDispose, which runs its
 * teardown once by terminating a lifetime nested in the popup model host. The companion holds the
 * id counter and a table of log texts that is filled on first use.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * settings.content is the Swing component that show converts into the model and adds to a
 * ShowingContainer while the balloon is shown.
 */
class RdBalloon (
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings,
): Balloon {
    /**
     * Shared map for the session; this balloon's entry lives under balloonRdMapId from show until
     * hideAndDispose.
     */
    private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
    /**
     * Nested in the host's lifetime, so it also ends when the host's lifetime ends; the content
     * conversion and both subscriptions in show are bound to it and end together.
     */
    private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()

    private val lifetime = lifetimeDefinition.lifetime

    /**
     * incrementAndGet on a counter starting at 0, so the first instance gets 1; the counter sits
     * in the companion, so ids stay distinct across sessions too.
     */
    private val balloonRdMapId = idCounter.incrementAndGet()

    /**
     * Stays null until show builds the model, which makes both revalidate overloads do nothing
     * before show.
     */
    private var balloonBeModel: BeBalloon? = null
    /**
     * A set, so adding the same listener twice notifies it once; copy-on-write lets a listener add
     * another while being notified without the iteration failing.
     */
    private val myPopupListeners: MutableCollection<JBPopupListener> =
        CopyOnWriteArraySet()

    private var myOnClickListener: ActionListener? = null

    /**
     * Set just after beforeShown fires and cleared in hideAndDispose; it blocks a second publish
     * and is what wasFadedIn reports.
     */
    private var isShown = false
    /**
     * Kept so that hideAndDispose removes the content from the same container that show added it
     * to.
     */
    private var showingContainer: ShowingContainer? = null

    override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
        // Wraps the fixed point in a static tracker; for this tracker type enrichContext takes the
        // component from the point rather than from the tracker.
        show(PositionTracker.Static<Balloon>(target), preferredPosition)
    }

    override fun show(pane: JLayeredPane?) {
        // Anchors at the pane's top-left corner with the balloon placed above; a null pane throws
        // at the !! assertion.
        show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
    }

    override fun showInCenterOf(component: JComponent?) {
        // The anchor is the component's middle, e.g. a 200×100 component gives the point (100,
        // 50).
        val size = component!!.size
        show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
    }

    override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
        // toInt keeps the low 32 bits of the Long; the message text comes from encodeString's
        // table.
        logger.trace(encodeString(-203617631, 203603328, 12180730871667L.toInt()))

        // Fake progress-panel balloons and notification balloons return before any state changes,
        // so no beforeShown fires and nothing is published.
        if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
            logger.trace(encodeString(-203617632, 203602221, 12180730871667L.toInt()))
            return
        }
        if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
            logger.trace(encodeString(-203617625, -203590648, 12180730871667L.toInt()))
            return
        }

        // A second show while already shown does nothing, so the map never gets two publishes for
        // one instance.
        if (isShown) {
            logger.trace(encodeString(-203617626, 203612102, 12180730871667L.toInt()))
            return
        }

        // Only an explicit false returns here: a null tracker, or a tracker without a component,
        // passes and is shown with no position context.
        if (tracker?.component?.isVisible == false) {
            logger.trace(encodeString(-203617627, -203618022, 12180730871667L.toInt()))
            return
        }

        // Listeners get beforeShown before isShown flips and before the model exists.
        fireBeforeShown()
        isShown = true

        // The project comes from the data context of the tracker's component and is null when
        // there is no component.
        val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }
        showingContainer = ShowingContainer.getInstance(project)
        val content = settings.content

        showingContainer?.add(content)

        // The content is converted in the popup conversion context and bound to this balloon's
        // lifetime; the settings are converted next to it.
        val beModel = BeBalloon(
            BeBehaviorControl(
                content.toBeModel(
                    TrackOptions(
                        session,
                        conversionContext = BeConversionContext.POPUP,
                    ),
                    lifetime
                )
            ),
            settings.toBeModel()
        ).also {
            // The position context is stored on the model before it goes into the map, so it is
            // already in place when the entry is added.
            enrichContext(it, tracker, preferredPosition)
            balloonBeModel = it
            // A hide coming from the model carries an ok flag and goes through the same teardown
            // as a local hide(ok).
            it.hideWithResult.advise(lifetime) { ok ->
                if (logger.isTraceEnabled) {
                    logger.trace(encodeString(1809970715, -1809971723, 62575863530460L.toInt()) + ok)
                }
                hideAndDispose(ok)
            }
        }

        // Subscribed before this balloon's own entry is inserted; removal of this id closes it as
        // not-ok, and any other add or remove is only traced.
        beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
            if (logger.isTraceEnabled) {
                logger.trace(encodeString(-802142967, -802149539, 95014068662467L.toInt()) + eventType + encodeString(-802142968, -802150743, 95014068662467L.toInt()) + rdMapId)
            }
            if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
                if (logger.isTraceEnabled) {
                    logger.trace(encodeString(-802142961, 802147591, 95014068662467L.toInt()) + rdMapId)
                }
                hideAndDispose(false)
            } else {
                logger.trace(encodeString(-802142962, -802130238, 95014068662467L.toInt()))
            }
        }

        if (logger.isTraceEnabled) {
            logger.trace(encodeString(-203617621, 203612250, 12180730871667L.toInt()) + balloonRdMapId + encodeString(-203617622, -203603068, 12180730871667L.toInt()))
        }
        // Publishes the model under this instance's id, then fires updateLayout to ask for a
        // layout pass.
        beBalloons[balloonRdMapId] = beModel
        beModel.updateLayout.fire(Unit)

        // Application-wide BalloonListener subscribers are told only after the model is published.
        balloonListener.balloonShown(this)
    }

    /**
     * The publisher is looked up on each access, not cached.
     */
    private val balloonListener: BalloonListener
        get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

    private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
        // Returns without setting any context when the tracker is null or gives no location; the
        // preferred position is converted once for every branch below.
        val point = tracker?.recalculateLocation(this) ?: return
        val bePosition = BeUtil.toBePosition(preferredPosition)


        var mappedContext: BePopupPositionContext? = null
        // Static trackers give the component recorded in the RelativePoint; any other tracker
        // gives its own component.
        when (val component = if (tracker is PositionTracker.Static<*>) point.originalComponent else tracker?.component) {
            is EditorComponentImpl -> {
                // The provider is asked without an anchor, and its result is kept only if it is an
                // editor context; any other result falls through to building one from the editor.
                mappedContext = BeBackendContextProvider.getPointContext(session, point, null) as? BePopupPositionEditorContext
                if (mappedContext != null) {
                    beBalloon.context.set(mappedContext)
                    return
                }
                val editor = component.editor
                // Without a text control id no context is set at all.
                val textControlId = editor.getTextControlId() ?: return
                // An anchor stored on the editor is a visual position; it is converted to a
                // logical line, column and leansForward before going into the anchor context.
                // Without an anchor, a plain editor context with the preferred position is used.
                val userData = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
                mappedContext = userData?.let {
                    val logicalAnchor = editor.visualToLogicalPosition(userData)
                    BePopupPositionEditorAnchorContext(
                        BeEditorAnchor(logicalAnchor.line, logicalAnchor.column, logicalAnchor.leansForward),
                        textControlId,
                        bePosition,
                    )
                } ?: BePopupPositionEditorContext(textControlId, bePosition)
            }
            is EditorGutterComponentEx -> {
                // A gutter whose editor is not an EditorImpl, or has no synchronizer, gets no
                // context.
                val editor = component.editor as? EditorImpl
                    ?: return
                val textControlId = BackendEditorHost.getSynchronizer(editor)?.textControlId ?: return
                // The line is taken from the point in the gutter's original coordinates, mapped
                // through the editor.
                val line = editor.xyToLogicalPosition(point.originalPoint).line

                mappedContext = BePopupPositionEditorGutterContext(line, textControlId = textControlId, anchor = bePosition)
            }
            else -> {
                // Any other component uses the provider's point context with the preferred
                // position as anchor; a null result leaves the model's context unset.
                mappedContext = BeBackendContextProvider.getPointContext(session, point, anchor = bePosition)
            }
        }

        mappedContext?.let { beBalloon.context.set(it) }
    }

    /**
     * Reports a zero size and ignores bounds; the only layout request this class makes is the
     * updateLayout signal on the model.
     */
    override fun getPreferredSize(): Dimension = Dimension(0, 0)
    override fun setBounds(bounds: Rectangle?) {
    }


    override fun addListener(listener: JBPopupListener) {
        myPopupListeners.add(listener)
    }

    private fun fireBeforeShown() {
        myPopupListeners.forEach {
            // A fresh event is made for each listener.
            it.beforeShown(LightweightWindowEvent(this))
        }
    }

    private fun fireOnClosed(isOk: Boolean) {
        myPopupListeners.forEach {
            it.onClosed(LightweightWindowEvent(this, isOk))
        }
    }

    override fun hide() {
        logger.trace(encodeString(-1837277745, -1837292588, 82761562105874L.toInt()))
        // A plain hide counts as not-ok.
        hideAndDispose(false)
    }

    override fun hide(ok: Boolean) {
        logger.trace(encodeString(-1142650369, -1142641307, 82722212772897L.toInt()) + ok + encodeString(-1142650370, -1142627162, 82722212772897L.toInt()))
        hideAndDispose(ok)
    }

    private fun hideAndDispose(isOk: Boolean) {
        // The single teardown path used by hide, hide(ok), dispose and both callbacks set up in
        // show.
        logger.trace(encodeString(-440952677, -440957337, 86110240271707L.toInt()) + isOk + "")

        // This guard makes teardown run only once. Disposer.dispose(this) at the end calls
        // dispose(), which comes straight back here, and a model hide or map removal may also
        // arrive after a local hide.
        if (lifetimeDefinition.isNotAlive) {
            logger.trace(encodeString(-440952678, 440944312, 86110240271707L.toInt()))
            return
        }
        logger.trace(encodeString(-440952679, -440938477, 86110240271707L.toInt()))
        isShown = false
        // Removal uses the container remembered by show; if show never got that far, the container
        // is null and this is skipped.
        showingContainer?.remove(settings.content)
        logger.trace(encodeString(-440952680, -440932936, 86110240271707L.toInt()))
        // Terminating before the map removal at the end ends the subscriptions made on this
        // lifetime, so that removal does not come back through the map listener. It also means
        // isDisposed is already true when listeners get onClosed.
        lifetimeDefinition.terminate()
        fireOnClosed(isOk)
        logger.trace(encodeString(-440952673, -440936537, 86110240271707L.toInt()) + balloonRdMapId + encodeString(-440952674, -440930798, 86110240271707L.toInt()))
        beBalloons.remove(balloonRdMapId)

        Disposer.dispose(this)
    }

    override fun setAnimationEnabled(enabled: Boolean) {
    }

    /**
     * True from show until hideAndDispose.
     */
    override fun wasFadedIn(): Boolean = isShown

    override fun wasFadedOut(): Boolean = lifetime.isAlive

    /**
     * Becomes true after hideAndDispose terminates the lifetime, or when the host lifetime it is
     * nested in ends.
     */
    override fun isDisposed(): Boolean = !lifetime.isAlive

    override fun setTitle(title: String?) {
        // Stored on the settings, which show converts into the model together with the content.
        settings.title = title
    }

    override fun dispose() {
        hideAndDispose(false)
    }

    override fun revalidate() {
        // Only asks for a new layout, and only once show has built the model.
        balloonBeModel?.updateLayout?.fire(Unit)
    }

    override fun revalidate(tracker: PositionTracker<Balloon>) {
        // The tracker argument is ignored; this does the same as revalidate().
        balloonBeModel?.updateLayout?.fire(Unit)
    }

    fun setOnClickListener(onClickListener: ActionListener?) {
        myOnClickListener = onClickListener
    }

    companion object {
        /**
         * encodedStrings is filled once when the class loads; decodedStrings has the same 31 slots
         * and is filled on demand by encodeString.
         */
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings: Array<String?> = arrayOfNulls(31)
        private val logger = Logger.getInstance(RdBalloon::class.java)
        /**
         * Shared by all instances, which is why balloonRdMapId values never repeat within the
         * process.
         */
        private val idCounter = AtomicInteger()

        // Each packed block holds segments; after a segment comes one char giving the length of the next one.
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(31)
            var count = 0
            // The segments of all blocks go into one array in order, so together they must not
            // exceed 31 entries. The third value is the block's key, which is mixed into every
            // character.
            for ((blob, firstLength, blockKey) in listOf(Triple("", 7, 103), Triple("", 28, 22))) {
                var length = firstLength
                var position = -1
                while (true) {
                    // Position starts at -1, so the first increment lands on 0; on later passes
                    // the increment steps past the length character read at the bottom of the
                    // loop.
                    position++
                    val chars = blob.substring(position, position + length).toCharArray()
                    for (index in chars.indices) {
                        // The mask cycles with period 7 over the index within the segment, e.g.
                        // index 8 uses the same mask as index 1.
                        val mask = when (index % 7) {
                            0 -> 90
                            1 -> 12
                            2 -> 94
                            3 -> 107
                            4 -> 92
                            5 -> 17
                            else -> 89
                        }
                        chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += length
                    // The loop stops when a segment ends at or past the end of the blob, so the
                    // last segment has no length character after it.
                    if (position >= blob.length) {
                        break
                    }
                    length = blob[position].code
                }
            }
            return strings
        }

        /**
         * Maps each value from 0 to 254 to its own listed byte, and anything else to 213;
         * encodeString passes a value masked with 255, so only 255 reaches the else branch.
         */
        private fun keyFor(firstChar: Int): Int {
            when (firstChar) {
                0 -> return 87
                1 -> return 126
                2 -> return 25
                3 -> return 141
                4 -> return 31
                5 -> return 3
                6 -> return 35
                7 -> return 216
                8 -> return 184
                9 -> return 103
                10 -> return 15
                11 -> return 217
                12 -> return 203
                13 -> return 252
                14 -> return 19
                15 -> return 172
                16 -> return 83
                17 -> return 24
                18 -> return 10
                19 -> return 14
                20 -> return 201
                21 -> return 205
                22 -> return 29
                23 -> return 42
                24 -> return 148
                25 -> return 228
                26 -> return 234
                27 -> return 149
                28 -> return 147
                29 -> return 92
                30 -> return 4
                31 -> return 136
                32 -> return 186
                33 -> return 134
                34 -> return 9
                35 -> return 238
                36 -> return 195
                37 -> return 37
                38 -> return 206
                39 -> return 28
                40 -> return 101
                41 -> return 145
                42 -> return 72
                43 -> return 20
                44 -> return 81
                45 -> return 237
                46 -> return 133
                47 -> return 159
                48 -> return 207
                49 -> return 125
                50 -> return 66
                51 -> return 105
                52 -> return 38
                53 -> return 225
                54 -> return 65
                55 -> return 6
                56 -> return 208
                57 -> return 218
                58 -> return 8
                59 -> return 246
                60 -> return 219
                61 -> return 181
                62 -> return 223
                63 -> return 151
                64 -> return 95
                65 -> return 60
                66 -> return 33
                67 -> return 41
                68 -> return 7
                69 -> return 69
                70 -> return 48
                71 -> return 34
                72 -> return 255
                73 -> return 58
                74 -> return 1
                75 -> return 50
                76 -> return 123
                77 -> return 202
                78 -> return 229
                79 -> return 114
                80 -> return 165
                81 -> return 236
                82 -> return 220
                83 -> return 177
                84 -> return 166
                85 -> return 160
                86 -> return 52
                87 -> return 188
                88 -> return 2
                89 -> return 200
                90 -> return 30
                91 -> return 43
                92 -> return 84
                93 -> return 153
                94 -> return 27
                95 -> return 132
                96 -> return 12
                97 -> return 222
                98 -> return 156
                99 -> return 135
                100 -> return 183
                101 -> return 104
                102 -> return 121
                103 -> return 204
                104 -> return 155
                105 -> return 158
                106 -> return 79
                107 -> return 108
                108 -> return 144
                109 -> return 5
                110 -> return 70
                111 -> return 192
                112 -> return 67
                113 -> return 227
                114 -> return 146
                115 -> return 215
                116 -> return 44
                117 -> return 82
                118 -> return 191
                119 -> return 243
                120 -> return 235
                121 -> return 224
                122 -> return 226
                123 -> return 169
                124 -> return 197
                125 -> return 89
                126 -> return 115
                127 -> return 189
                128 -> return 233
                129 -> return 173
                130 -> return 152
                131 -> return 249
                132 -> return 254
                133 -> return 138
                134 -> return 62
                135 -> return 80
                136 -> return 0
                137 -> return 179
                138 -> return 244
                139 -> return 240
                140 -> return 49
                141 -> return 167
                142 -> return 40
                143 -> return 118
                144 -> return 162
                145 -> return 175
                146 -> return 56
                147 -> return 139
                148 -> return 88
                149 -> return 231
                150 -> return 100
                151 -> return 21
                152 -> return 210
                153 -> return 129
                154 -> return 93
                155 -> return 211
                156 -> return 18
                157 -> return 193
                158 -> return 13
                159 -> return 51
                160 -> return 142
                161 -> return 85
                162 -> return 140
                163 -> return 190
                164 -> return 53
                165 -> return 11
                166 -> return 74
                167 -> return 120
                168 -> return 117
                169 -> return 131
                170 -> return 68
                171 -> return 63
                172 -> return 245
                173 -> return 230
                174 -> return 187
                175 -> return 17
                176 -> return 221
                177 -> return 116
                178 -> return 199
                179 -> return 75
                180 -> return 46
                181 -> return 111
                182 -> return 163
                183 -> return 232
                184 -> return 180
                185 -> return 90
                186 -> return 59
                187 -> return 137
                188 -> return 150
                189 -> return 168
                190 -> return 214
                191 -> return 98
                192 -> return 71
                193 -> return 182
                194 -> return 209
                195 -> return 124
                196 -> return 130
                197 -> return 91
                198 -> return 157
                199 -> return 57
                200 -> return 77
                201 -> return 122
                202 -> return 198
                203 -> return 194
                204 -> return 45
                205 -> return 61
                206 -> return 55
                207 -> return 36
                208 -> return 239
                209 -> return 16
                210 -> return 102
                211 -> return 39
                212 -> return 113
                213 -> return 54
                214 -> return 73
                215 -> return 94
                216 -> return 47
                217 -> return 78
                218 -> return 64
                219 -> return 241
                220 -> return 112
                221 -> return 107
                222 -> return 185
                223 -> return 119
                224 -> return 161
                225 -> return 128
                226 -> return 212
                227 -> return 196
                228 -> return 86
                229 -> return 127
                230 -> return 250
                231 -> return 23
                232 -> return 248
                233 -> return 247
                234 -> return 251
                235 -> return 174
                236 -> return 154
                237 -> return 171
                238 -> return 110
                239 -> return 170
                240 -> return 32
                241 -> return 97
                242 -> return 76
                243 -> return 253
                244 -> return 99
                245 -> return 176
                246 -> return 242
                247 -> return 109
                248 -> return 106
                249 -> return 96
                250 -> return 22
                251 -> return 143
                252 -> return 178
                253 -> return 26
                254 -> return 164
                else -> return 213
            }
        }

        private fun encodeString(index: Int, seed: Int, salt: Int): String {
            // Index, salt and a fixed constant are xored and cut to the low 16 bits; the result
            // must fall within the 31 slots or the array access fails.
            val slot = (index xor salt xor 0xfffff5d0.toInt()) and 65535
            // A slot's text is computed on the first request and cached; later calls return the
            // same interned string.
            if (decodedStrings[slot] == null) {
                val charArray = encodedStrings[slot]!!.toCharArray()
                val key = keyFor(charArray[0].code and 255)
                // Per call, seed xor salt supplies two starting bytes, and each has the key for
                // the entry's first character subtracted from it.
                val mixed = seed xor salt
                // Subtraction wraps into 0..255, e.g. a low byte of 10 with key 30 gives -20, then
                // 236.
                var evenKey = (mixed and 255) - key
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The same steps applied to the second byte of the mixed value.
                var oddKey = ((mixed and 65535) ushr 8) - key
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions each use their own running key, so each output character
                // depends on every earlier output of the same parity.
                charArray.indices.forEach { position ->
                    val current = charArray[position]
                    if (position % 2 == 0) {
                        charArray[position] = (current.code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and xored with the character
                        // just produced; e.g. key 1 rotates to 32 before that xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[position].code) and 255
                    } else {
                        charArray[position] = (current.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[position].code) and 255
                    }
                }
                decodedStrings[slot] = String(charArray).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
