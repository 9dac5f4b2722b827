/*
 * Reports this project's local command and undo events to every remote client session as patch
 * items. A command start opens an accumulating patch session per client and pushes a start
 * descriptor. Undoable actions then add update items naming their affected files. Finishing a
 * command pushes an update with the resolved group id and a finish descriptor, and then closes the
 * engine's current session. The companion holds a string table that is built once at class
 * initialisation and decoded on demand by decodeString.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Listener that turns undo events for the single project passed at construction into patch items.
 * Each callback first drops events whose project is a different instance.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

    /**
     * The getter always returns false. undoRedoPerformed therefore returns at its second check,
     * and isUndoRedoBackendFirstInProgress never blocks the command callbacks.
     */
    private val isBackendFirstUndoSupported: Boolean get() = false

    override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
        if (this.project != project) return
        if (isUndoRedoBackendFirstInProgress) return
        // A null command name becomes empty, so the session name and the descriptor name are just
        // their decoded prefixes.
        val currentCommand = CommandProcessor.getInstance().currentCommandName ?: ""
        // The start variant runs for every remote session, even one whose engine has no current
        // session. That is the point where the accumulating session is opened.
        withStartSession(decodeString(-1538499660 - -(-20550).toChar().code, -1538368590 + -(-8037).toChar().code, 138952320411117L.toInt()) + currentCommand) { session ->
            pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(
                decodeString(148109100 - (-7098).toChar().code, -148109100 - -(-28505).toChar().code, 65704261647469L.toInt()) + currentCommand,
                parentGroupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null,
                projectId = project.getOrCreateRdProjectId()
            )))
        }
    }

    /**
     * Reached between commandStarted and commandFinished. It only reaches sessions whose engine
     * already has a current session.
     */
    override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
        if (this.project != project) return
        if (isUndoRedoBackendFirstInProgress) return
        withSession { session ->
            val files = action.affectedDocuments?.mapNotNull {
                getFileId(session, it)
            }?.toList()
            // Skips the push only when the action listed documents and none of them mapped, for
            // example two documents with no bound file. An action with no document list still goes
            // out with files = null.
            if (files != null && files.isEmpty()) return@withSession
            pushChange(session, RdCmdItem(RdPatchUndoableActionUpdate(
                type.toString(),
                files = files,
                isGlobal = action.isGlobal,
                projectId = project.getOrCreateRdProjectId()
            )))
        }
    }

    /**
     * Closes what commandStarted opened. It pushes an update, then a finish, then closes the
     * session inside withCloseSession.
     */
    override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
        if (this.project != project) return
        if (isUndoRedoBackendFirstInProgress) return
        // The session name uses the processor's current command name. Kotlin string concatenation
        // renders a null name as the text null.
        withCloseSession(decodeString(742904760 - (-157).toChar().code, -742773690 + -(-11743).toChar().code, 2838230547153L.toInt()) + CommandProcessor.getInstance().currentCommandName) { session ->
            pushChange(session, RdCmdItem(RdPatchCmdDescriptorUpdate(
                decodeString(-708564420 - 810, -708564420 - 9624, 120251202914719L.toInt()) + commandName,
                groupId = getGroupId(session, commandGroupId, isTransparent),
                projectId = project.getOrCreateRdProjectId()
            )))
            // The finish must follow the update within the same change scope, before
            // withCloseSession closes the session.
            pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId = project.getOrCreateRdProjectId())))
        }
    }

    override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
        if (this.project != project) return
        if (!isBackendFirstUndoSupported) return
        // Returns while the undo manager is handling a request from the frontend.
        if (undoManager().isFrontendRequestProcessing) return
        // Only a TextEditor yields a text-control id. Any other editor type gives null here.
        val editorId = editor?.let { if (editor is TextEditor) editor.editor else null }?.let {
            BackendEditorHost.getTextControlId(it)
        }
        // Proceeds for a global undo (no editor) or for a text editor with a known control id. A
        // non-text editor, or a text editor without an id, sends nothing.
        if (editor == null || editorId != null) {
            val projectId = project.getOrCreateRdProjectId()
            withStartSession(decodeString(669112350 - (-11002).toChar().code, -669112350 - -(-24399).toChar().code, 45891056496031L.toInt())) { session ->
                pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(
                    "",
                    parentGroupId = RdUndoGroupId(editorId, isUndo),
                    projectId = projectId
                )))
                pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId = projectId)))
            }
            // The empty block adds no items, so this call only closes the session that the start
            // and finish above filled.
            withCloseSession(decodeString(669112350 - (-11003).toChar().code, -669112350 - -22712, 45891056496031L.toInt())) { session -> }
        }
    }

    /**
     * Empty, so merger flushes send nothing to clients.
     */
    override fun commandMergerFlushed(project: Project?) {
    }

    private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = undoManager().getFileId(session, docRef)

    /**
     * Checks run in order, so a transparent command always maps to RdTrnspGroupId whatever its
     * group object is. EDIT and DELETE are matched by identity, not equality.
     */
    private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
        if (isTransparent) return RdTrnspGroupId()
        if (commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP) return RdEdtGroupId()
        if (commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP) return RdDelGroupId()
        // A DocCommandGroupId gives null before the later type checks are tried.
        if (commandGroupId is DocCommandGroupId) return null
        if (commandGroupId is String) return RdStringGroupId(commandGroupId)
        if (commandGroupId is Int) return RdIntGroupId(commandGroupId)
        // Depends on the document having a backing file that is bound for this session. Otherwise
        // the result is null.
        if (commandGroupId is Document) return getDocumentGroupId(session, commandGroupId)
        return null
    }

    /**
     * Returns null when the document has no file or the file has no id for this client session.
     */
    private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
        val file = FileDocumentManager.getInstance().getFile(document) ?: return null
        val id = file.bind(session) ?: return null
        return RdDocGroupId(id)
    }

    /**
     * The name is wrapped with decoded text and the client id, so each client's accumulating
     * session gets its own name.
     */
    private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
        withSession(isStart = true) { session ->
            val id = session.clientId
            val sessionName = decodeString(-312470880 - -75, 312470880 - 9122, 112665894583396L.toInt()) + name +
                decodeString(-312470880 - -74, -312470880 - -9138, 112665894583396L.toInt()) + id
            // With UNDISPATCHED the coroutine body runs on the calling thread up to its first
            // suspension point, inside the client's patch-engine scope.
            BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
                // Opens the session before block runs, so the items block pushes land in its
                // current change scope.
                val token = session.engine.openAccumulatingSession(true, sessionName, session)
                block(session)

                // Markup stays suppressed until the accumulated session completes
                Lifetime.using { lifetime ->
                    BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetime, sessionName)
                    token.session.awaitCompleted()
                }
            }
        }
    }

    /**
     * Runs block before closing, so the pushed items belong to the session being closed. The close
     * name again combines decoded text, the given name and the client id.
     */
    private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
        withSession { session ->
            block(session)
            session.engine.closeCurrentSession(
                decodeString(486400770 - 1181, -486400770 - -1394, 45672195830004L.toInt()) + name +
                    decodeString(486400770 - 1182, -486400770 - 3938, 45672195830004L.toInt()) + session.clientId
            )
        }
    }

    /**
     * Visits remote client sessions only. Exactly one of the two branches applies to each call,
     * depending on isStart.
     */
    private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) = ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
        if (!isStart && (session.engine as RdPatchEngine).currentSession != null) {
            block(session)
        }
        if (isStart) {
            block(session)
        }
    }

    /**
     * Adds the item to the engine's current change scope. Callers reach this only through
     * withSession, which decides which sessions receive it.
     */
    private fun pushChange(session: ClientAppSession, cmd: RdPatchItem) =
        session.engine.currentChangeScope.pushChange(cmd)

    /**
     * The cast assumes the project's UndoManager is a BackendUndoManager. Any other implementation
     * throws ClassCastException.
     */
    private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager
    /**
     * True only when the feature getter is true and an undo or redo is under way.
     */
    private val isUndoRedoBackendFirstInProgress: Boolean
        get() = isBackendFirstUndoSupported && (undoManager().isUndoInProgress || undoManager().isRedoInProgress)

    companion object {
        // Both tables have 20 slots. decodedStrings caches each encodedStrings entry once it has
        // been decoded.
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>
        private val BACKEND_COMMAND_PREFIX: String

        init {
            // Splits the packed string data into the encoded string table
            val strings = arrayOfNulls<String>(20)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 7
            var offset = -1
            var key = 32
            var lastPart = false
            // Each pass first increments offset to skip the length character, decodes the chunk,
            // then reads the next chunk length from the character right after it.
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                for (position in chars.indices) {
                    // Each character is XORed with the pass key combined with a per-position key
                    // that repeats every 7 characters.
                    chars[position] = (chars[position].code xor (key xor positionKey(position % 7))).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                // After the second pass the loop ends. Otherwise it starts a second pass with a
                // new key and lastPart set.
                if (lastPart) break
                data = ""
                dataLength = data.length
                chunkLength = 'P'.code
                offset = -1
                key = 49
                lastPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(20)
            // Decoding needs encodedStrings to be assigned first, which is why this comes last.
            BACKEND_COMMAND_PREFIX = decodeString(-1012917170, 1012897487, 108118224663260L.toInt())
        }

        // Position keys are indexed by position modulo 7. Any position from 6 upward falls to the
        // else branch, but callers only pass 0 to 6.
        private fun positionKey(position: Int): Int = when (position) {
            0 -> 63
            1 -> 80
            2 -> 81
            3 -> 81
            4 -> 5
            5 -> 28
            else -> 47
        }

        // Maps a byte value 0 to 255 to another byte. Here it only turns a string's first
        // character into the base that both decoding keys are offset by.
        private fun substitutionFor(value: Int): Int = when (value) {
            0 -> 10; 1 -> 23; 2 -> 189; 3 -> 126; 4 -> 15; 5 -> 105; 6 -> 70; 7 -> 49; 8 -> 160; 9 -> 44
            10 -> 52; 11 -> 34; 12 -> 242; 13 -> 224; 14 -> 63; 15 -> 109; 16 -> 9; 17 -> 3; 18 -> 221; 19 -> 142
            20 -> 210; 21 -> 171; 22 -> 45; 23 -> 6; 24 -> 46; 25 -> 74; 26 -> 112; 27 -> 33; 28 -> 243; 29 -> 198
            30 -> 241; 31 -> 135; 32 -> 165; 33 -> 201; 34 -> 62; 35 -> 253; 36 -> 37; 37 -> 117; 38 -> 230; 39 -> 53
            40 -> 197; 41 -> 59; 42 -> 14; 43 -> 151; 44 -> 200; 45 -> 36; 46 -> 8; 47 -> 94; 48 -> 162; 49 -> 98
            50 -> 249; 51 -> 73; 52 -> 164; 53 -> 115; 54 -> 211; 55 -> 223; 56 -> 107; 57 -> 220; 58 -> 233; 59 -> 113
            60 -> 167; 61 -> 111; 62 -> 83; 63 -> 157; 64 -> 64; 65 -> 12; 66 -> 90; 67 -> 218; 68 -> 144; 69 -> 232
            70 -> 101; 71 -> 181; 72 -> 65; 73 -> 35; 74 -> 0; 75 -> 183; 76 -> 31; 77 -> 182; 78 -> 50; 79 -> 202
            80 -> 154; 81 -> 175; 82 -> 173; 83 -> 69; 84 -> 96; 85 -> 252; 86 -> 247; 87 -> 209; 88 -> 66; 89 -> 119
            90 -> 85; 91 -> 27; 92 -> 57; 93 -> 30; 94 -> 178; 95 -> 134; 96 -> 188; 97 -> 106; 98 -> 28; 99 -> 186
            100 -> 212; 101 -> 18; 102 -> 240; 103 -> 231; 104 -> 196; 105 -> 58; 106 -> 5; 107 -> 172; 108 -> 40; 109 -> 227
            110 -> 80; 111 -> 75; 112 -> 92; 113 -> 19; 114 -> 143; 115 -> 68; 116 -> 130; 117 -> 82; 118 -> 122; 119 -> 99
            120 -> 245; 121 -> 87; 122 -> 114; 123 -> 2; 124 -> 43; 125 -> 237; 126 -> 191; 127 -> 180; 128 -> 88; 129 -> 190
            130 -> 150; 131 -> 20; 132 -> 89; 133 -> 72; 134 -> 102; 135 -> 239; 136 -> 155; 137 -> 26; 138 -> 16; 139 -> 203
            140 -> 79; 141 -> 17; 142 -> 124; 143 -> 54; 144 -> 254; 145 -> 185; 146 -> 147; 147 -> 95; 148 -> 205; 149 -> 153
            150 -> 225; 151 -> 184; 152 -> 206; 153 -> 7; 154 -> 123; 155 -> 25; 156 -> 118; 157 -> 100; 158 -> 169; 159 -> 1
            160 -> 128; 161 -> 67; 162 -> 127; 163 -> 248; 164 -> 255; 165 -> 145; 166 -> 103; 167 -> 158; 168 -> 120; 169 -> 166
            170 -> 110; 171 -> 41; 172 -> 104; 173 -> 39; 174 -> 24; 175 -> 170; 176 -> 204; 177 -> 229; 178 -> 159; 179 -> 91
            180 -> 81; 181 -> 193; 182 -> 194; 183 -> 187; 184 -> 71; 185 -> 207; 186 -> 148; 187 -> 116; 188 -> 51; 189 -> 22
            190 -> 238; 191 -> 140; 192 -> 97; 193 -> 29; 194 -> 244; 195 -> 47; 196 -> 76; 197 -> 125; 198 -> 77; 199 -> 226
            200 -> 48; 201 -> 161; 202 -> 78; 203 -> 234; 204 -> 139; 205 -> 217; 206 -> 4; 207 -> 213; 208 -> 60; 209 -> 179
            210 -> 214; 211 -> 176; 212 -> 163; 213 -> 131; 214 -> 146; 215 -> 132; 216 -> 152; 217 -> 251; 218 -> 215; 219 -> 138
            220 -> 32; 221 -> 13; 222 -> 168; 223 -> 42; 224 -> 137; 225 -> 129; 226 -> 21; 227 -> 235; 228 -> 219; 229 -> 199
            230 -> 222; 231 -> 246; 232 -> 136; 233 -> 156; 234 -> 236; 235 -> 208; 236 -> 133; 237 -> 84; 238 -> 228; 239 -> 61
            240 -> 250; 241 -> 55; 242 -> 108; 243 -> 121; 244 -> 141; 245 -> 195; 246 -> 38; 247 -> 93; 248 -> 174; 249 -> 192
            250 -> 177; 251 -> 11; 252 -> 216; 253 -> 56; 254 -> 86
            else -> 149
        }

        // Decodes one entry of the encoded string table and caches the result
        private fun decodeString(index: Int, mask: Int, seed: Int): String {
            // The arguments must combine to a slot from 0 to 19. The mask keeps 16 bits, and
            // anything from 20 up would overrun both tables.
            val slot = (index xor seed xor 0xffffee81.toInt()) and 0xffff
            // Decodes each slot only once. Later calls return the interned string from
            // decodedStrings.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // Only the low byte of the first character selects the base.
                val base = substitutionFor(chars[0].code and 0xff)
                val combined = mask xor seed
                // The low byte of mask XOR seed, minus base, wrapped into 0 to 255. For example, a
                // low byte of 10 and a base of 20 give -10, which becomes 246.
                var evenKey = (combined and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The same derivation is applied to the second byte of mask XOR seed to make the
                // odd-position key.
                var oddKey = ((combined and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions keep separate rolling keys. After each character, its key
                // is rotated right by 3 bits within a byte and XORed with the character just
                // produced, so every output character depends on the ones before it at the same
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
                // The result is interned and stored in its slot before returning, so concurrent
                // first calls may decode twice but store equal strings.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
