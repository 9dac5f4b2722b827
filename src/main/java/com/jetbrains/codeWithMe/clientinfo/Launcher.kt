package com.jetbrains.codeWithMe.clientinfo

/** How a client is started: the executable and its arguments. */
@kotlinx.serialization.Serializable(with = LauncherSerializer::class)
data class Launcher(val executable: String, val arguments: List<String> = emptyList())
