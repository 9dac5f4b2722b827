package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

/**
 * Draws the window of [adapter] for the client of [connection]: painting goes into [backBuffer]; each graphics handed
 * out is one collected draw operation, and [flush] hands the collected operations on. A flush-aware alarm watches
 * that flushes keep coming while operations are collected.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection?, private val adapter: LuxComponentAdapter, private val model: LxPanel) {
  var backBuffer: BufferedImage = createBuffer()
    private set
  private var collectedOperations = 0
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private val flushAlarm = LuxFlushAwareAlarm(adapter)

  private fun createBuffer(): BufferedImage {
    val size = adapter.window.size
    return BufferedImage(maxOf(size.width, 1), maxOf(size.height, 1), BufferedImage.TYPE_INT_ARGB)
  }

  fun createGraphics(): Graphics2D {
    val size = adapter.window.size
    if (size.width > backBuffer.width || size.height > backBuffer.height) backBuffer = createBuffer()
    collectedOperations++
    return backBuffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  fun drawOperationsCollected(): Int = collectedOperations

  fun clear() {
    collectedOperations = 0
  }

  /** Hands the collected operations on to the client's panel. */
  fun flush() {
    collectedOperations = 0
    flushAlarm.notifyFlush()
  }

  fun getFontMetrics(font: Font): FontMetrics = backBuffer.graphics.getFontMetrics(font)

  fun setColor(color: Color) { this.color = color }

  fun setBackground(color: Color) { background = color }

  fun setFont(font: Font) { this.font = font }

  fun setGraphicsConfiguration(configuration: GraphicsConfiguration) { graphicsConfiguration = configuration }

  fun dispose() {
    Disposer.dispose(flushAlarm)
  }

  override fun toString(): String = "LuxGraphicsAdapter(${model.location})"
}
