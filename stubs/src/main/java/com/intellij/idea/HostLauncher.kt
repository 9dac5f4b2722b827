// Stand-in for the host IDE (the IDE is not rebuilt): the launcher does the host's part and no more. It reads the
// plug-in's descriptor, creates the application with its registered services, finds the starter named by the first
// argument and calls premain and start with the arguments; opening a project runs the registered project activities.
package com.intellij.idea

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

object HostLauncher {
  private const val DESCRIPTOR = "META-INF/plugin.xml"

  private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(HostLauncher::class.java)
  private val starters = LinkedHashMap<String, String>()
  private val projectServices = ArrayList<Pair<String, String>>()
  private val projectActivities = ArrayList<String>()
  private val projectListeners = ArrayList<Pair<String, String>>()
  val openProjects: MutableList<Project> = CopyOnWriteArrayList()

  @JvmStatic
  fun main(args: Array<String>) {
    if (args.isEmpty()) {
      System.err.println("Usage: HostLauncher <starter> [arguments...]")
      exitProcess(2)
    }
    run(args.toList())
  }

  /** Starts the application and runs the starter named by args[0] with all [args]. */
  fun run(args: List<String>) {
    createApplication()
    val starter = findStarter(args[0]) ?: error("No starter is registered under '${args[0]}'")
    starter.premain(args)
    runBlocking {
      if (starter is ModernApplicationStarter) starter.start(args) else starter.main(args)
    }
  }

  /** Creates the application and registers what the descriptor names. */
  fun createApplication(): Application {
    val app = Application()
    starters.clear(); projectServices.clear(); projectActivities.clear(); projectListeners.clear(); openProjects.clear()
    ExtensionPointName.clearDeclared()
    ClientSessionsManager.clearDeclaredServices()
    val stream = HostLauncher::class.java.classLoader.getResourceAsStream(DESCRIPTOR) ?: error("$DESCRIPTOR not found")
    val document = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
    val extensions = document.getElementsByTagName("extensions")
    for (i in 0 until extensions.length) {
      val namespace = (extensions.item(i) as Element).getAttribute("defaultExtensionNs")
      val children = extensions.item(i).childNodes
      for (j in 0 until children.length) {
        val element = children.item(j) as? Element ?: continue
        val impl = element.getAttribute("serviceImplementation").ifEmpty { element.getAttribute("implementation") }
        val key = element.getAttribute("serviceInterface").ifEmpty { impl }
        if (element.hasAttribute("client")) { // a client-level service lives in the session of each client of its kind
          ClientSessionsManager.declareClientService(element.tagName == "projectService", ClientKind.valueOf(element.getAttribute("client").uppercase()), key, impl)
          continue
        }
        when (element.tagName) {
          "appStarter" -> starters[element.getAttribute("id")] = impl
          "applicationService" -> app.registerService(key, impl)
          "projectService" -> projectServices.add(key to impl)
          "postStartupActivity" -> projectActivities.add(impl)
          else -> if (impl.isNotEmpty()) {
            ExtensionPointName.declareExtension("$namespace.${element.tagName}") { app.createInstance(Class.forName(impl)) }
          }
        }
      }
    }
    val actions = document.getElementsByTagName("action")
    for (i in 0 until actions.length) {
      val action = actions.item(i) as Element
      ActionManager.getInstance().declareAction(action.getAttribute("id")) { app.createInstance(Class.forName(action.getAttribute("class"))) as AnAction }
    }
    for ((section, target) in listOf("applicationListeners" to null, "projectListeners" to projectListeners)) {
      val listeners = (document.getElementsByTagName(section).item(0) as Element?)?.getElementsByTagName("listener") ?: continue
      for (i in 0 until listeners.length) {
        val listener = listeners.item(i) as Element
        val declaration = listener.getAttribute("topic") to listener.getAttribute("class")
        if (target != null) target.add(declaration)
        else app.messageBus.declareListener(declaration.first) { app.createInstance(Class.forName(declaration.second)) }
      }
    }
    ApplicationManager.setApplication(app)
    return app
  }

  fun findStarter(name: String): ApplicationStarter? {
    val className = starters[name] ?: return null
    return ApplicationManager.getApplication().createInstance(Class.forName(className)) as ApplicationStarter
  }

  /** Opens the project in [path]: its services are registered and the project activities run. */
  fun openProject(path: Path): Project {
    val project = Project(path.fileName?.toString() ?: path.toString(), path.toString())
    for ((key, impl) in projectServices) project.registerService(key, impl)
    for ((topic, impl) in projectListeners) project.messageBus.declareListener(topic) { project.createInstance(Class.forName(impl)) }
    openProjects.add(project)
    runBlocking {
      for (activity in projectActivities) {
        // as the host does, an activity that fails is logged and the project opens with the others
        try {
          (project.createInstance(Class.forName(activity)) as ProjectActivity).execute(project)
        }
        catch (e: LinkageError) {
          LOG.error("Project activity $activity failed", e)
        }
        catch (e: Exception) {
          if (e is kotlinx.coroutines.CancellationException) throw e
          LOG.error("Project activity $activity failed", e)
        }
      }
    }
    return project
  }
}
