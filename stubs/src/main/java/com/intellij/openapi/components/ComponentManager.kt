// Stand-in for the host IDE's API (the IDE is not rebuilt): a component manager holds the services
// registered in the plug-in's descriptor and creates each on first request.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    getService(serviceClass) ?: error("Service ${serviceClass.name} is not registered")
}

/** Service container: interface name to implementation class name, filled from the descriptor. */
open class ServiceContainer : ComponentManagerEx {
  val serviceImplementations = ConcurrentHashMap<String, String>()
  private val instances = ConcurrentHashMap<Class<*>, Any>()
  @Volatile private var disposed = false
  override fun isDisposed(): Boolean = disposed

  fun registerService(serviceInterface: String, implementation: String) {
    serviceImplementations[serviceInterface] = implementation
  }

  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) {
    instances[serviceClass] = instance
  }

  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    instances[serviceClass]?.let { return serviceClass.cast(it) }
    // A light service (annotated @Service) needs no registration.
    val implName = serviceImplementations[serviceClass.name]
                   ?: serviceClass.name.takeIf { serviceClass.isAnnotationPresent(Service::class.java) } ?: return null
    synchronized(this) {
      instances[serviceClass]?.let { return serviceClass.cast(it) }
      val impl = Class.forName(implName, true, serviceClass.classLoader)
      val instance = createInstance(impl)
      instances[serviceClass] = instance
      if (instance is Disposable) Disposer.register(this, instance)
      return serviceClass.cast(instance)
    }
  }

  /** Creates a class of the plug-in the way the host does: with this container or none as its argument. */
  open fun createInstance(impl: Class<*>): Any {
    for (ctor in impl.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val args = ctor.parameterTypes.map { type ->
        when {
          type.isInstance(this) -> this
          type.name == "kotlinx.coroutines.CoroutineScope" -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob())
          else -> null
        } ?: return@map Unit
      }
      if (args.any { it == Unit }) continue
      ctor.isAccessible = true
      try {
        return ctor.newInstance(*args.toTypedArray())
      }
      catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
      }
    }
    error("No constructor the host can call in $impl")
  }

  override fun dispose() { disposed = true }
}

inline fun <reified T : Any> service(): T =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)
  ?: error("Service ${T::class.java.name} is not registered")

inline fun <reified T : Any> serviceOrNull(): T? =
  com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: error("Service ${T::class.java.name} is not registered")

inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}
