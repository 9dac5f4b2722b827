package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot

/**
 * The data context of a client's action: the client's data, then what the registered
 * [BackendActionDataProvider]s add to it (values at once, lazy values on first request).
 */
class BackendDataContext private constructor(private val values: MutableMap<String, Any?>) : DataContext, DataSnapshot, DataSink {
  private val lazyValues = HashMap<String, () -> Any?>()
  private val nullValue: () -> Any? = { null }

  override fun getData(dataId: String): Any? {
    if (dataId in values) return values[dataId]
    val supplier = lazyValues.remove(dataId) ?: return null
    return supplier().also { values[dataId] = it }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> get(key: DataKey<T>): T? = getData(key.name) as T?

  override fun <T : Any> set(key: DataKey<T>, data: T?) {
    if (data != null && key.name !in values) values[key.name] = data
  }

  override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) {
    if (key.name !in values && (key.name !in lazyValues || lazyValues[key.name] === nullValue)) lazyValues[key.name] = data
  }

  /** Marks the key as known to be null unless a value for it is given. */
  override fun <T : Any> lazyNull(key: DataKey<T>) {
    if (key.name !in values && key.name !in lazyValues) lazyValues[key.name] = nullValue
  }

  companion object {
    /** Builds the context from the client's [data] and runs [providers] on it. */
    fun create(data: Map<DataKey<*>, Any?>,
               providers: List<BackendActionDataProvider> = BackendActionDataProvider.EP_NAME.extensionList): BackendDataContext {
      val context = BackendDataContext(data.entries.associateTo(HashMap()) { it.key.name to it.value })
      val snapshot = BackendDataContext(HashMap(context.values))
      for (provider in providers) {
        provider.dataSnapshot(context, snapshot)
      }
      return context
    }
  }
}
