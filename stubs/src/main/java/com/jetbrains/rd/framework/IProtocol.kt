// Stand-in for the remoting library's protocol (host library, not served by a registry): a protocol holds
// the models both sides share, one instance of each model class, created on first request. There is no wire:
// a call set on a model instance answers the calls started on the same instance.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  val name: String
  val lifetime: Lifetime
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

open class Protocol(override val name: String, override val lifetime: Lifetime) : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    clazz.java.cast(extensions.computeIfAbsent(clazz) { create() })

  override fun toString() = "Protocol($name)"
}

inline fun <reified T : Any> IProtocol.getOrCreateExtension(noinline create: () -> T): T = getOrCreateExtension(T::class, create)
