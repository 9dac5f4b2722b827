// Stand-in for the host IDE's API (the IDE is not rebuilt): the modules of one project (loaded and unloaded), kept per project.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ModuleManager private constructor() {
  private val loaded = CopyOnWriteArrayList<Module>()
  private val unloaded = CopyOnWriteArrayList<UnloadedModuleDescription>()

  val modules: Array<Module> get() = loaded.toTypedArray()
  val unloadedModuleDescriptions: List<UnloadedModuleDescription> get() = unloaded.toList()

  fun addModule(module: Module) { loaded.add(module) }
  fun addUnloadedModule(description: UnloadedModuleDescription) { unloaded.add(description) }
  fun findModuleByName(name: String): Module? = loaded.firstOrNull { it.name == name }
  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? = unloaded.firstOrNull { it.name == moduleName }

  companion object {
    private val managers = ConcurrentHashMap<Project, ModuleManager>()
    @JvmStatic fun getInstance(project: Project): ModuleManager = managers.computeIfAbsent(project) { ModuleManager() }
  }
}
