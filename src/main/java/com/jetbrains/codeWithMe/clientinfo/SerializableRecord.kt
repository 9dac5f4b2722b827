package com.jetbrains.codeWithMe.clientinfo

/** A free-form record of named string fields, written as a JSON object by [ObjectSerializer]. */
data class SerializableRecord(val fields: Map<String, String>)
