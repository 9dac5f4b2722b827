package com.intellij.cwm.licensing

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** Where the project's session server listens; [startupResult] completes with its address once it is registered. */
class ProjectServiceRegistry {
  companion object {
    fun getInstance(project: Project): ProjectServiceRegistry = project.service<ProjectServiceRegistry>()
  }

  private val result = CompletableFuture<URI>()

  fun registerService(host: String, port: Int) {
    result.complete(URI("tcp", null, host, port, null, null, null))
  }

  fun startupResult(): CompletionStage<URI> = result
}
