/*
 * Runs the IDE's console and stack-trace filters on the backend over text sent by a client session
 * and answers two protocol calls. `applyFilter` returns highlighter and hyperlink models for the
 * text. `navigate` repeats the same filtering to find the clicked hyperlink and follow it. Both
 * run `calculateItems` in a non-blocking read action with documents committed, cancelled once the
 * service lifetime ends. `calculateItems` builds the filter through `createFilter`, and
 * `createModel` turns each result item into a model, with ids taken from the shared `idCounter`.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * One instance serves one client project session, and every handler below is bound to
 * `serviceLifetime`, so handlers stop when the service is disposed.
 */
class BackendConsoleFilterHost constructor(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // Binding to the protocol model is started on the UI thread under the service lifetime.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    val filterModel = session.protocolModel.filterProviderModel
    // The client sends back only text, kind and the hyperlink model it got earlier, so the
    // matching item is found by filtering again and rebuilding each model with the hyperlink's own
    // id until one equals it; this only matches if the same text and kind give the same item as
    // before.
    filterModel.navigate.advise(serviceLifetime) { context ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        val items = calculateItems(context.text, context.filterKind)
        items.firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink }
      }.expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { resultItem: Filter.ResultItem? -> resultItem?.hyperlinkInfo?.navigate(session.project) }
        .submit(AppExecutorUtil.getAppExecutorService())
    }

    filterModel.applyFilter.set { lf, context ->
      val rdTask = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking {
        rdTask.set(
          runCatching {
            calculateItems(context.text, context.filterKind).mapNotNull {
              // Each item takes the next counter value even when `createModel` drops it, so ids
              // can have gaps: items given 5, 6 and 7 where the second is dropped yield models 5
              // and 7.
              createModel(it, idCounter++)
            }
          }
            .getOrLogException(LOG) ?: emptyList()
        )
      }.expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      rdTask
    }
  }

  private fun calculateItems(
    text: String,
    filterKind: FilterKind
  ): List<Filter.ResultItem> {
    // Filters work on a document, so the plain text is wrapped in a read-only one that filters
    // cannot edit.
    val document = DocumentImpl(text, true)
    document.setReadOnly(true)
    val filter = createFilter(filterKind)
    val filterItems = mutableListOf<Filter.ResultItem>()
    for (i in 0 until document.lineCount) {
      val startOffset = document.getLineStartOffset(i)
      val lineText = EditorHyperlinkSupport.getLineText(document, i, true)

      // The second argument is the offset where the line text ends in the document: a line
      // starting at offset 10 with text of length 4 gives 14.
      filter.applyFilter(lineText, startOffset + lineText.length)?.resultItems?.let() {
        filterItems.addAll(it)
      }
    }
    // Heavy filtering runs only when the composite filter asks for it; its items are appended
    // after the per-line ones.
    if (!filter.shouldRunHeavy())
      return filterItems
    filter.applyHeavyFilter(document, 0, 0) {
      filterItems.addAll(it.resultItems)
    }
    return filterItems
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // `All` enables both groups, `StackTrace` and `Console` one each, and any other kind yields a
    // composite with no filters and so no items.
    val stacktrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val console = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stacktraceFilters =
      if (stacktrace)
        AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      else emptyList<Filter>()
    val consoleFilters =
      if (console) ArrayList<Filter>().also { filters ->
        ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.forEach { filterProvider ->
          filters.addAll(filterProvider.getDefaultFilters(project).toList())
        }
      } else emptyList<Filter>()

    // Stack-trace filters come first in the composite, followed by those from every console filter
    // provider.
    return CompositeFilter(project, stacktraceFilters + consoleFilters)
  }

  private fun createModel(
    resultItem: Filter.ResultItem,
    id: Long,
  ): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    val highlightAttributesKey =
      if (resultItem.followedHyperlinkAttributes != null)
        CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else tryRecoverKey(scheme, resultItem.highlightAttributes)
    val hyperlinkInfo = resultItem.hyperlinkInfo
    if (hyperlinkInfo == null) {
      // A plain highlight needs a key, so an item with neither a link nor a recoverable key is
      // logged with its attributes and dropped.
      if (highlightAttributesKey == null) {
        LOG.warn(decodeString(-68756221, -68767144, 102065671576622L.toInt()) + resultItem.highlightAttributes)
        return null
      }
      return FilterHighlighterModel(
        highlightAttributesKey.toModel(),
        id,
        BackendHighlighterRegistrationsHost.createDefaultProperties(highlightAttributesKey),
        resultItem.highlightStartOffset,
        resultItem.highlightEndOffset
      )
    }

    // A link whose key could not be recovered falls back to the default hyperlink key for both the
    // model and its properties.
    return FilterHyperlinkModel(
      hyperlinkInfo.includeInOccurenceNavigation(),
      (highlightAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES).toModel(),
      id,
      BackendHighlighterRegistrationsHost.createDefaultProperties(highlightAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES),
      resultItem.highlightStartOffset,
      resultItem.highlightEndOffset,
    )
  }

  /**
   * Shared by all `applyFilter` calls of this service to give every model a distinct id within the
   * session.
   */
  private var idCounter = 0L

  companion object {
    private val CHUNK_MASKS = intArrayOf(53, 13, 48, 80, 19, 63, 15)

    private val SUBSTITUTION = intArrayOf(
      100, 179, 163, 219, 238, 224, 15, 25, 106, 134,
      183, 116, 158, 24, 189, 215, 175, 44, 232, 194,
      235, 200, 234, 152, 170, 42, 174, 123, 23, 115,
      185, 43, 119, 4, 2, 242, 223, 144, 212, 173,
      253, 221, 50, 211, 166, 156, 91, 18, 216, 34,
      103, 107, 29, 8, 49, 240, 243, 233, 33, 153,
      165, 86, 206, 147, 60, 124, 31, 137, 52, 203,
      160, 241, 127, 74, 252, 87, 181, 122, 37, 244,
      83, 14, 150, 169, 188, 101, 114, 135, 110, 30,
      105, 148, 141, 155, 149, 120, 73, 192, 48, 70,
      117, 131, 27, 177, 237, 89, 98, 76, 111, 167,
      121, 82, 32, 191, 35, 53, 1, 108, 154, 51,
      190, 164, 112, 178, 57, 94, 126, 227, 128, 220,
      161, 204, 171, 138, 3, 93, 213, 102, 97, 72,
      118, 6, 236, 230, 133, 208, 28, 80, 159, 182,
      67, 63, 56, 205, 78, 19, 45, 13, 226, 139,
      61, 20, 218, 136, 250, 180, 187, 162, 22, 231,
      9, 193, 40, 79, 176, 245, 64, 11, 46, 196,
      198, 84, 255, 254, 168, 36, 5, 248, 186, 21,
      251, 58, 228, 62, 229, 59, 65, 214, 16, 142,
      10, 99, 38, 201, 95, 195, 172, 217, 26, 222,
      96, 39, 184, 129, 75, 249, 225, 146, 12, 209,
      55, 0, 202, 69, 247, 151, 140, 246, 197, 66,
      157, 92, 130, 113, 207, 143, 199, 90, 145, 85,
      68, 239, 109, 17, 104, 41, 54, 7, 210, 125,
      71, 47, 77, 88, 132, 81
    )

    /**
     * Built once when the companion is initialized; its entries are indexed by the same slot as
     * `decodedStrings`.
     */
    private val encodedStrings: Array<String> = decodeTable()
    private val decodedStrings = arrayOfNulls<String>(11)

    private val LOG = logger<BackendConsoleFilterHost>()

    private fun decodeTable(): Array<String> {
      val strings = ArrayList<String>(11)
      decodeChunks(strings, "", 7, 122)
      decodeChunks(strings, "", 19, 5)
      return strings.toTypedArray()
    }

    // Splits a length-prefixed packed string into chunks and unmasks each one.
    private fun decodeChunks(target: MutableList<String>, packed: String, firstLength: Int, key: Int) {
      var length = firstLength
      var offset = 0
      while (true) {
        // The first chunk's length is given by the caller; each later length is read from the
        // single character that follows the previous chunk.
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the chunk key combined with a mask that repeats every
          // seven positions.
          chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
        }
        target.add(String(chars).intern())
        offset += length
        if (offset >= packed.length) break
        length = packed[offset].code
        offset++
      }
    }

    // Strings are stored encoded; each one is decoded on first use and cached.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mixed arguments select the slot in the table and in the cache.
      val slot = (index xor key xor 0xffffc128.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot].toCharArray()
      // The first encoded character chooses, through the substitution table, a shift subtracted
      // from both starting keys.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // Keys are kept in 0..255: a low byte of 10 with a shift of 30 gives -20, which becomes 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and mixed with the decoded
          // character, so each key depends on all earlier characters at even positions; for
          // example, 0x01 rotates to 0x20.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
