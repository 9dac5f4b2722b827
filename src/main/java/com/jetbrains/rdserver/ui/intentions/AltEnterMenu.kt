/*
 * Turns a set of cached intention actions into a popup-menu model that a remote client can show,
 * and runs or previews the entry the client picks. createModel converts each supported action into
 * a menu item, gives it a number from a process-wide counter and records that number in lookup
 * maps. The execute, preview and submenu-expansion callbacks later resolve client requests through
 * those same maps, so an item id works only if createModel or a submenu expansion registered it
 * first. A companion object builds the text of debug and trace log lines from masked tables on
 * first use and caches the result.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance serves one menu for one editor in one client project session; its maps fill while
 * items are converted and are read by the callbacks.
 */
internal class AltEnterMenu(
    private val session: ClientProjectSession,
    private val editor: Editor
) {
    /**
     * Holds only top-level entries, the ones built from IntentionActionWithTextCaching, so submenu
     * expansion and preview fix offsets exist only for those ids.
     */
    private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
    /**
     * Holds every registered id, top-level and option actions alike, and is what execute and
     * preview look up.
     */
    private val actionsById = mutableMapOf<Int, IntentionAction>()

    /**
     * Registration must come before the callbacks are wired, because the callbacks resolve ids
     * only through the maps that convertItems fills.
     */
    fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
        val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

        val items = convertItems(cachedIntentions, session)
        model.items.set(RdPopupMenuModelItems(items, 0, 0))
        model.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
        model.previewItem.setSuspendPreserveClientId { lt, id -> previewItem(lt, id) }
        // Each expansion converts the item's option actions again, so the submenu's entries get
        // fresh ids, separate from the copies already nested in the parent item.
        model.expandSubmenu.viewNotNull(lifetime) { _, expandSubmenuRequest ->
            val item = itemsById[expandSubmenuRequest.expandedItem]
            // An unknown id, such as an option action's own id, is only logged and the request
            // gets no submenu.
            if (item == null) {
                LOG.debug("${decodeString(-1305493200, 1305492593, 75585823933430L.toInt())}${expandSubmenuRequest.expandedItem}")
                return@viewNotNull
            }
            LOG.debug("${decodeString(-1305493202, -1305486327, 75585823933430L.toInt())}${expandSubmenuRequest.expandedItem}")

            val submenuModel = RdPopupSubmenuModel(null, true, true)
            submenuModel.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
            submenuModel.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
            // The submenu is marked prepared only after its items and execute handler are set, the
            // same order the root model follows.
            submenuModel.isPrepared.set(true)

            expandSubmenuRequest.submenu.set(submenuModel)
        }

        // Set last so the model reports itself ready only once items and handlers are in place.
        model.isPrepared.set(true)

        return model
    }

    /**
     * Returns true when the id is unknown or the lifetime, project or editor is gone; returns
     * false when the action can't run during indexing or the editor has no PSI file; otherwise
     * returns whatever the helper block yields.
     */
    private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
        return when (val action = actionsById[id]) {
            null -> true
            else -> {
                HintManager.getInstance().hideAllHints()

                // Hints are hidden first, and the liveness checks run after that, before any PSI
                // access.
                if (lifetime.isNotAlive) return true
                if (session.project.isDisposed) return true
                if (editor.isDisposed) return true
                if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false

                // The file is read under a constraint that documents are committed, so the action
                // sees PSI that matches the editor text.
                val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
                    PsiUtilBase.getPsiFileInEditor(editor, session.project)
                } ?: return false

                BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
                    IntentionActionFeelLuckyUiMarker.createToken(action)
                ) {
                    // The action runs in a non-cancelable section, so once started it isn't
                    // interrupted partway.
                    Cancellation.withNonCancelableSection().use {
                        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
                    }
                }
            }
        }
    }

    /**
     * Uses the same guards as executeItem, but every failure path yields null instead of a
     * Boolean.
     */
    private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
        return when (val action = actionsById[id]) {
            null -> null
            else -> {
                HintManager.getInstance().hideAllHints()

                if (lifetime.isNotAlive) return null
                if (session.project.isDisposed) return null
                if (editor.isDisposed) return null
                if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

                // The preview is computed inside the committed-documents read action, so an editor
                // with no PSI file gives null.
                constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
                    val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
                    // An option action has no entry in itemsById, so its fix offset falls back to
                    // -1.
                    val fix = itemsById[id]?.fixOffset ?: -1
                    val previewInfo = IntentionPreviewComputable(session.project, action, file, editor, fix).call()
                    val rdPreviewInfo = previewInfo.toRd()
                    // A preview the client model can't express converts to null; only at trace
                    // level is its class and content logged.
                    if (rdPreviewInfo == null && LOG.isTraceEnabled) {
                        LOG.trace("${decodeString(-395953839, 395952599, 74066315082645L.toInt())}${previewInfo::class.java.simpleName}${decodeString(-395953840, 395952323, 74066315082645L.toInt())}$previewInfo")
                    }
                    rdPreviewInfo
                }
            }
        }
    }

    /**
     * Unsupported actions are dropped before conversion, so they never get an id or a map entry.
     */
    private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
        return cachedIntentions
            .allActions
            .filter {
                val action = it.action
                isSupported(action, session)
            }
            .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
    }

    /**
     * The first matching group wins: an action that appears in both errorFixes and intentions is
     * tagged ErrorFix.
     */
    private fun getKind(cachedIntentions: CachedIntentions, it: IntentionActionWithTextCaching): RdPopupMenuItemKind =
        when (it) {
            in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
            in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
            in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
            in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
            in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
            else -> RdPopupMenuItemKind.Other
        }

    /**
     * The delegate is unwrapped first, so a wrapped PriorityAction still passes on its own
     * priority.
     */
    private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
        val unmodifiedAction = IntentionActionDelegate.unwrap(intention)
        if (unmodifiedAction is PriorityAction) {
            return when (unmodifiedAction.priority) {
                PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
                PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
                PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
                PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
                PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
            }
        }
        // Actions without a priority leave the field null, not NORMAL.
        return null
    }

    /**
     * Registers the item in both maps under one new id, then builds the client item with its
     * option actions as nested children.
     */
    private fun convertItem(
        item: IntentionActionWithTextCaching,
        icon: javax.swing.Icon?,
        kind: RdPopupMenuItemKind,
        session: ClientProjectSession
    ): RdPopupMenuModelItem {
        // The counter lives in the companion object, so ids stay unique across every menu in the
        // process, not just this one.
        val id = idCounter.incrementAndGet()
        itemsById[id] = item

        val unwrappedAction = item.action
        actionsById[id] = unwrappedAction

        return doConvertItem(unwrappedAction, id, icon, item.optionActions, kind, session)
    }

    /**
     * Only actions that are also AnAction can have an id in ActionManager; any other action sends
     * null.
     */
    private fun tryGetActionId(intention: IntentionAction): String? {
        return when (intention) {
            is AnAction -> ActionManager.getInstance().getId(intention)
            else -> null
        }
    }

    /**
     * The controller sees every action; any other participant loses RunInspectionIntention
     * entries.
     */
    private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
        if (projectSession.isController) return true
        return action !is RunInspectionIntention
    }

    /**
     * Used for option actions, which are converted with no children of their own, so nesting goes
     * one level deep.
     */
    private fun convertItems(items: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> =
        items.filter { isSupported(it, session) }
            .map { convertItem(it, emptyList(), session) }

    private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
        // The icon is taken only when the action implements Iconable, with flags 0.
        val icon = (intention as? Iconable)?.getIcon(0)
        val itemId = idCounter.incrementAndGet()
        actionsById[itemId] = intention
        return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
    }

    /**
     * Builds the client item; hasChildren is true exactly when children is non-empty, and those
     * children are converted and registered here as well.
     */
    private fun doConvertItem(
        intention: IntentionAction,
        itemId: Int,
        icon: javax.swing.Icon?,
        children: List<IntentionAction>,
        kind: RdPopupMenuItemKind,
        session: ClientProjectSession
    ): RdPopupMenuModelItem {
        // Display properties are sent only for CustomizableIntentionAction; other actions send
        // null.
        val props = if (intention is CustomizableIntentionAction) {
            RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable, intention.isShowSubmenu, intention.tooltipText)
        } else {
            null
        }

        // Only the first string form of the action's shortcut set is sent, as rich text.
        return RdPopupMenuModelItem(
            itemId,
            if (icon != null) icon.toModel() else null,
            null,
            intention.text.toRichAttributedText(),
            IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
            tryGetActionId(intention),
            null,
            null,
            false,
            true,
            children.isNotEmpty(),
            false,
            convertItems(children, session),
            kind,
            getPriority(intention),
            props
        )
    }

    companion object {
        private val LOG = Logger.getInstance(AltEnterMenu::class.java)
        private val idCounter = AtomicInteger()

        // Log messages are kept masked and decoded on first use.
        private val SEGMENT_KEYS = intArrayOf(45, 44, 117, 80, 106, 118, 75)

        /**
         * A 256-entry table, indexed by a masked string's first char code masked to one byte,
         * giving the offset subtracted from both decode keys.
         */
        private val STRING_KEY_OFFSETS = intArrayOf(
            164, 120, 116, 0, 220, 117, 124, 147, 181, 59, 4, 72, 87, 170, 165, 173,
            219, 134, 247, 30, 44, 64, 216, 168, 22, 224, 230, 54, 108, 56, 146, 7,
            39, 252, 2, 215, 211, 61, 203, 99, 34, 37, 35, 62, 177, 107, 250, 176,
            70, 197, 84, 133, 145, 33, 214, 123, 140, 42, 217, 205, 113, 114, 10, 132,
            38, 135, 212, 80, 16, 24, 105, 139, 238, 49, 47, 119, 188, 190, 182, 73,
            77, 100, 158, 74, 228, 210, 201, 15, 141, 183, 149, 92, 9, 192, 1, 40,
            13, 137, 65, 169, 191, 106, 95, 161, 129, 71, 60, 172, 81, 101, 237, 121,
            128, 23, 187, 102, 148, 156, 53, 202, 152, 195, 209, 233, 12, 67, 185, 88,
            157, 204, 36, 115, 6, 50, 251, 174, 243, 93, 196, 246, 142, 144, 193, 155,
            179, 166, 207, 76, 126, 138, 104, 25, 150, 58, 200, 227, 20, 186, 8, 235,
            41, 159, 136, 5, 218, 96, 32, 83, 68, 3, 225, 57, 111, 103, 249, 131,
            232, 90, 98, 248, 78, 143, 29, 69, 189, 184, 244, 48, 234, 79, 19, 94,
            206, 110, 118, 91, 254, 97, 241, 89, 151, 75, 14, 28, 43, 52, 18, 223,
            55, 51, 125, 194, 222, 198, 109, 21, 130, 154, 82, 85, 17, 63, 162, 239,
            236, 231, 31, 11, 160, 163, 171, 226, 122, 153, 180, 242, 213, 127, 112, 178,
            240, 45, 46, 26, 199, 245, 208, 86, 66, 27, 221, 255, 229, 167, 175, 253
        )

        /**
         * Filled once in init and afterwards only read by decodeString.
         */
        private val maskedStrings: Array<String?>
        /**
         * A decodeString result is stored here under its index, so each string is decoded at most
         * once.
         */
        private val decodedStrings = arrayOfNulls<String>(20)

        /**
         * Two blocks are unmasked one after the other into the same 20 slots; the second begins at
         * the count the first returns.
         */
        init {
            val strings = arrayOfNulls<String>(20)
            val count = unmaskSegments("", 7, 19, strings, 0)
            unmaskSegments("", 31, 107, strings, count)
            maskedStrings = strings
        }

        // Each segment after the first is prefixed by a char holding its length.
        private fun unmaskSegments(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var position = 0
            var length = firstLength
            while (true) {
                // Cuts the current segment, starting with the given first length.
                val chars = data.substring(position, position + length).toCharArray()
                for (charIndex in chars.indices) {
                    // Each char is XORed with mask XOR a key chosen by position modulo 7, so char
                    // 8 uses the key at index 1.
                    chars[charIndex] = (chars[charIndex].code xor (mask xor SEGMENT_KEYS[charIndex % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                // Stops once the data is used up and returns the next free slot; otherwise the
                // next char gives the length of the following segment.
                if (position >= data.length) return count
                length = data[position].code
                position++
            }
        }

        private fun decodeString(first: Int, second: Int, seed: Int): String {
            // The index mixes first and seed with a constant and keeps the low 16 bits; it must
            // land in 0..19, the size of both string arrays.
            val index = (first xor seed xor 0x42d6) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = maskedStrings[index]!!.toCharArray()
            val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
            val mixedSeed = second xor seed
            // The low byte of second XOR seed gives the even-position key, and the next byte the
            // odd one; each is reduced by the table offset and wrapped into 0..255, so 10 minus an
            // offset of 20 becomes 246.
            var evenKey = (mixedSeed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            // After each char is decoded, its key is rotated right by 3 within a byte and XORed
            // with the decoded char, so each output char depends on the ones before it at the same
            // parity.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // Interned and cached, so repeated log calls reuse one string.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

}
