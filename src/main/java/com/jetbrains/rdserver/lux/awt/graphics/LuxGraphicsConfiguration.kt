/*
 * Presents one client screen to AWT as a GraphicsConfiguration with a private GraphicsDevice, so
 * device and configuration refer to each other. The scale becomes the default transform, and the
 * bounds are copied on the way out. Equality compares id, bounds and scale, while the hash uses
 * only the id.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A screen of a client, with its bounds and scale, as the configuration of the windows drawn for it. */
class LuxGraphicsConfiguration(val deviceId: String, private val bounds: Rectangle, val scale: Double) : GraphicsConfiguration() {
  /**
   * The device reports this configuration as its only and default one, so going from configuration
   * to device and back returns the same object.
   */
  private val device = object : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = deviceId
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * A scale of 2.0 maps a 100×50 logical area to 200×100 device pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(scale, scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  /**
   * Returns a copy, so callers that change the rectangle leave the stored bounds unchanged.
   */
  override fun getBounds(): Rectangle = Rectangle(bounds)

  override fun equals(other: Any?): Boolean =
    other is LuxGraphicsConfiguration && other.deviceId == deviceId && other.bounds == bounds && other.scale == scale

  /**
   * Configurations that are equal share an id, so they also share a hash; configurations with the
   * same id but different bounds or scale only collide.
   */
  override fun hashCode(): Int = deviceId.hashCode()
}
