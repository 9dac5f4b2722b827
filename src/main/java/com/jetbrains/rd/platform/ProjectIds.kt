package com.jetbrains.rd.platform

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.concurrent.ConcurrentHashMap

private val projectIds = ConcurrentHashMap<Project, RdProjectId>()

/** The protocol id of this project, given on first request from its location hash. */
fun Project.getOrCreateRdProjectId(): RdProjectId = projectIds.computeIfAbsent(this) { project ->
  Disposer.tryRegister(project, Disposable { projectIds.remove(project) })
  RdProjectId(project.locationHash)
}

fun Project.getRdProjectId(): RdProjectId? = projectIds[this]

fun RdProjectId.toProject(): Project? = projectIds.entries.firstOrNull { it.value == this && !it.key.isDisposed }?.key

/** The open project with the protocol id [projectId]. */
@JvmName("toProjectById")
fun toProject(projectId: RdProjectId): Project? = projectId.toProject()
