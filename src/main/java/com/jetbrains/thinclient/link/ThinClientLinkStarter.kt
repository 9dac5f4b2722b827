package com.jetbrains.thinclient.link

import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.flow.flowOf
import java.net.URI

/** Connects the thin client, as the system user, to the link that follows the command. */
internal class ThinClientLinkStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val link = args.getOrNull(1) ?: throw IllegalArgumentException("Usage: thinClient <link>")
    LinkConnectionLoop(System.getProperty("user.name")).run(flowOf(LinkConnectionLoop.NewConnection(URI(link))))
  }
}
