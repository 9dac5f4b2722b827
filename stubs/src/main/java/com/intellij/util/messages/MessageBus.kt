// Stand-in for the host IDE's API (the IDE is not rebuilt): the message bus of a project or the application.
// Listeners subscribe to a topic through a connection; a publisher calls all listeners of the topic.
package com.intellij.util.messages

import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class MessageBus {
  private val subscribers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()
  private val declared = CopyOnWriteArrayList<Pair<String, Lazy<Any>>>()

  /** A listener named in the descriptor for the topic of [listenerClassName]; it is created when first called. */
  fun declareListener(listenerClassName: String, create: () -> Any) { declared.add(listenerClassName to lazy(create)) }

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  /** A connection that stays for the life of the bus. */
  fun simpleConnect(): MessageBusConnection = connect()

  /** A connection that disconnects when [parentDisposable] is disposed. */
  fun connect(parentDisposable: com.intellij.openapi.Disposable): MessageBusConnection =
    connect().also { connection -> com.intellij.openapi.util.Disposer.register(parentDisposable) { connection.disconnect() } }

  internal fun add(topic: Topic<*>, listener: Any) { subscribers.add(topic to listener) }
  internal fun removeAll(listeners: Collection<Any>) { subscribers.removeIf { it.second in listeners } }

  /** A listener that calls every subscriber of [topic]. */
  fun <L : Any> syncPublisher(topic: Topic<L>): L = topic.listenerClass.cast(
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance null
      for ((subscribedTopic, listener) in subscribers) {
        if (subscribedTopic == topic) method.invoke(listener, *(args ?: emptyArray()))
      }
      for ((listenerClassName, listener) in declared) {
        if (listenerClassName == topic.listenerClass.name) method.invoke(listener.value, *(args ?: emptyArray()))
      }
      null
    })
}

class MessageBusConnection internal constructor(private val bus: MessageBus) {
  private val listeners = ArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    listeners.add(handler)
    bus.add(topic, handler)
  }

  fun disconnect() = bus.removeAll(listeners)
}
