package com.jetbrains.codeWithMe.model

import java.util.UUID

/** Protocol model: names a log archive the host is transmitting under [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)
