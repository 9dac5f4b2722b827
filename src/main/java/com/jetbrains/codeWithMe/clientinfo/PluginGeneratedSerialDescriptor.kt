/*
 * Describes the structure behind a hand-written class serializer. Elements are named in the order
 * addElement is called, and their optional flags are kept alongside. Their descriptors are taken
 * lazily from the serializer's child serializers, so the indices of all three must match.
 */
@file:OptIn(InternalSerializationApi::class, SealedSerializationApi::class)

package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Descriptor of a class whose serializer is written out by hand: its elements are added one by one in order, and
 * their descriptors come from the serializer's child serializers.
 */
class PluginGeneratedSerialDescriptor(
  override val serialName: String,
  private val serializer: GeneratedSerializer<*>,
  override val elementsCount: Int,
) : SerialDescriptor {
  private val names = ArrayList<String>(elementsCount)
  /**
   * addElement may be called at most elementsCount times, since each call writes the next slot of
   * this array.
   */
  private val optional = BooleanArray(elementsCount)
  private val childDescriptors by lazy { serializer.childSerializers().map { it.descriptor } }

  override val kind: SerialKind get() = StructureKind.CLASS

  fun addElement(name: String, isOptional: Boolean) {
    optional[names.size] = isOptional
    names.add(name)
  }

  override fun getElementName(index: Int): String = names[index]
  /**
   * An unknown name gives UNKNOWN_NAME, so a decoder can skip or reject that key.
   */
  override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME
  override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()
  override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]
  override fun isElementOptional(index: Int): Boolean = optional[index]

  /**
   * Two elements a and b print as "Name(a, b)".
   */
  override fun toString(): String = names.joinToString(prefix = "$serialName(", postfix = ")")
}
