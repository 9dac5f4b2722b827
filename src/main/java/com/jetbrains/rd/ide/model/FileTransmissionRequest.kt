package com.jetbrains.rd.ide.model

import java.util.UUID

/** Protocol model: a file one side offers to transmit, by [name], under [uuid]. */
data class FileTransmissionRequest(val name: String, val uuid: UUID)
