package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name], declared by the class of this object or one of its superclasses, to [value]. */
fun Any.setField(name: String, value: Any?) {
  var type: Class<*>? = javaClass
  while (type != null) {
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(this, value)
      return
    }
    type = type.superclass
  }
  throw NoSuchFieldException("$name in ${javaClass.name}")
}
