package com.jetbrains.rd.ide.model

/** Protocol model: the content of the file [request] names. */
class FileTransmission(val request: FileTransmissionRequest, val content: ByteArray)
