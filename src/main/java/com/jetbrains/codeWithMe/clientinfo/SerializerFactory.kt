package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.KSerializer

/**
 * As a function type, this object can be passed wherever () -> KSerializer<Any?> is expected.
 */
internal object SerializerFactory : () -> KSerializer<Any?> {
    // Creates a new serializer on every call
    override fun invoke(): KSerializer<Any?> {
        return ObjectSerializer() as KSerializer<Any?>
    }
}
