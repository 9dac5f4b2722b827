package com.jetbrains.codeWithMe.clientinfo

import kotlinx.serialization.SerializationException

/** A serializer of this package met an element index that its descriptor does not have. */
class UnknownFieldException(index: Int) : SerializationException("An unknown element index $index")
