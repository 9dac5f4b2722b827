/*
 * Hosts the backend side of a remote settings dialog for one client session, keeping one
 * RemoteSettingsSession per project key in the protocol's RemoteSettingsModel. A refresh either
 * creates a new session or marks the current one for disposal and waits until it can be replaced.
 * createNewSession looks up configurables by id as the client opens them, serves their Swing
 * components as transferred controls, and remembers each opened one. On apply or cancel from the
 * client, the modified configurables are applied and the cached components are disposed. The cache
 * in initializedConfigurables is shared by getComponent and disposeComponents, and all
 * subscriptions end with the host lifetime.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.getRemoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Window
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Every advise, coroutine and data-provider registration made here is bound to lifetime, so ending
 * it tears down the whole host.
 */
class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, private val session: ClientAppSession) {
  /**
   * Identifies this host's entry in model.remoteSettingsSessions; with a null project the key is
   * built from a null project id.
   */
  private val key = RemoteSettingsSessionKey(project?.getRdProjectId())

  /**
   * Resolved from the session protocol on every access rather than cached.
   */
  private val model: RemoteSettingsModel
    get() = session.getProtocol().getRemoteSettingsModel()

  /**
   * Set while a refresh coroutine is queued, so bursts of requests collapse into one refresh.
   */
  private val isRefreshRequested: AtomicBoolean = AtomicBoolean(false)
  /**
   * Keyed by identity, so two configurables that compare equal still get separate components;
   * filled by getComponent and emptied by disposeComponents.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()

  /**
   * The settings UI is bound on the EDT before the plugin listener is subscribed; the message bus
   * connection is disposed through a disposable nested in lifetime.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      bindSettingsUi(this@BackendRemoteSettingsHost)
    }

    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable()).subscribe(
      DynamicPluginListener.TOPIC,
      bindDynamicPluginListener(this@BackendRemoteSettingsHost)
    )
  }

  internal fun requestRefresh() {
    // Example: two calls before the coroutine runs; the first flips false to true and launches,
    // the second sees true and returns, so only one refresh happens.
    if (!isRefreshRequested.compareAndSet(false, true)) return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, so a request that arrives during the refresh
      // schedules another run instead of being dropped.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Four cases on the current session for key: none, so create one; canBeDisposed, so replace it;
   * plannedToDispose, so keep waiting; otherwise mark it for disposal and wait.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val seed = 117525726989376L.toInt()
    val remoteSettingsSession = model.remoteSettingsSessions[key]
    if (remoteSettingsSession == null) {
      LOG.trace(decryptString(-1758083809, 1758070107, seed))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    // The old session is reported as disposable, so it is replaced at once without waiting.
    if (remoteSettingsSession.canBeDisposed.value) {
      LOG.trace(decryptString(-1758083816, -1758078426, seed))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    // A listener from an earlier refresh is already waiting for canBeDisposed, so nothing more is
    // done.
    if (remoteSettingsSession.plannedToDispose.value) {
      LOG.trace(decryptString(-1758083814, -1758079534, seed))
      return
    }

    LOG.trace(decryptString(-1758083815, 1758085439, seed))
    // Marking it here makes any later refresh stop at the plannedToDispose check instead of adding
    // a second listener.
    remoteSettingsSession.plannedToDispose.set(true)

    // canBeDisposed was false at the check above; once it turns true, requestRefresh runs again
    // and the canBeDisposed branch replaces the session.
    remoteSettingsSession.canBeDisposed.advise(lifetime) {
      val lambdaSeed = 2450208095871L.toInt()
      LOG.trace(decryptString(2076718903, 2076727174, lambdaSeed) + it)
      if (it) {
        LOG.trace(decryptString(2076718902, -2076709856, lambdaSeed))
        requestRefresh()
      }
    }
  }

  /**
   * Runs on the Default dispatcher. A session that is not the controller gets an empty session
   * with no configurables and no groups.
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val storage = BackendConfigurablesStorage(project)
    val remoteSession = RemoteSettingsSession(storage.getConfigurablesInfos(), storage.getGroupInfos())
    // Configurables are added when the client opens them, not when they are edited; insertion
    // order fixes the apply order, and reopening one does not add it twice.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()

    val group = storage.createGroup()
    val mySettings = remoteSession.createMySettings(this@BackendRemoteSettingsHost,
                                                                     probablyChangedConfigurables, listOf(group))
    // Its data provider answers Settings.KEY with mySettings and nothing else; bracketIfAlive
    // removes the provider when lifetime ends.
    val dataContextPanel = JPanel()
    lifetime.bracketIfAlive({
                              DataManager.registerDataProvider(dataContextPanel) { id ->
                                when {
                                  Settings.KEY.`is`(id) -> mySettings
                                  else -> null
                                }
                              }
    }, {
      DataManager.removeDataProvider(dataContextPanel)
    })

    // Shared by the apply and cancel handlers so both forget the opened configurables and dispose
    // their components.
    fun cleanupOnDialogClose(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Changes are applied before cleanup because disposeComponents calls disposeUIResources on the
    // same configurables.
    remoteSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose(probablyChangedConfigurables)
    }
    remoteSession.cancel.advise(lifetime) {
      cleanupOnDialogClose(probablyChangedConfigurables)
    }
    // Lazy, so the spotlights manager is built only when the first content component is requested.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), remoteSession, lifetime, lifetime.coroutineScope)
    }
    // Each map entry gets its own lifetime, which ends when the entry is removed and so ends every
    // advise made in initConfigurableModel for it.
    remoteSession.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId: String, configurableModel ->
      val configurable = storage.getConfigurable(configurableId)
      // An unknown id is reported in place of the content and is never added to the apply set.
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
        return@view
      }
      probablyChangedConfigurables.add(configurable)
      initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
    }

    LOG.trace(decryptSessionString(59660626, 59651665, 15599261557210L.toInt()))
    remoteSession
  }

  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime,
                                    spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    // The component is created eagerly, and every configurable call in this method runs under the
    // local client id rather than the remote client's.
    val configurableComponent = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, createIfNeeded = true)
    }
    // A ConfigurationException from apply is logged and shown in a dialog; any other exception is
    // not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    // checkIsModified is a request; the answer is written back into the isModified property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }
    // A new transferred control is built each time contentComponent turns non-null, bound to that
    // value's lifetime.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { contentComponentModelLifetime, contentComponentModel ->
      createComponent(contentComponentModel,
                      configurable,
                      configurableComponent,
                      contentComponentModelLifetime,
                      spotlightsManager.value,
                      dataContextPanel)
    }

    // The top component is wired only when the configurable provides a TopComponentProvider.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { topComponentModelLifetime, topComponentModel ->
        createComponent(topComponentModel, topComponentProvider, topComponentModelLifetime)
      }
    }
  }

  private fun showConfigurableNotFoundError(configurableId: String,
                                            configurableModel: ConfigurableModel,
                                            lifetime: Lifetime) {
    // The message is logged as an error and also shown as a label each time a content component
    // appears.
    val msg = SplitBackendBundle.message(decryptString(2121076060, -2121093069, 101406298948616L.toInt()), configurableId)
    LOG.error(msg)
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel ->
      if (contentComponentModel == null) return@advise
      val content = BeControlConfigurableComponentContent(msg.label())
      contentComponentModel.content.set(content)
    }
  }

  private fun createComponent(contentComponent: ConfigurableComponent,
                              configurable: Configurable,
                              configurableComponent: JComponent?,
                              lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    // A configurable with no Swing component gets empty content instead of a control.
    if (configurableComponent == null) {
      contentComponent.content.set(EmptyConfigurableComponentContent())
      return
    }

    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    val control = createDirectTransferComponent(lifetime, session, configurableComponent,
                                                dataContextPanel = dataContextPanel)
    // Only when the component already sits in a JDialog is that dialog's root pane tagged with
    // SETTINGS_HOST_WINDOW_KEY.
    SwingUtilities.getWindowAncestor(configurableComponent)?.let { windowAncestor: Window ->
      if (windowAncestor is JDialog) {
        windowAncestor.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
      }
    }

    contentComponent.content.set(BeControlConfigurableComponentContent(control))
  }

  private fun createComponent(topComponentModel: TopComponentModel,
                              topComponentProvider: Configurable.TopComponentProvider,
                              lifetime: Lifetime) {
    // The controller model is set on topComponentModel before the provider is asked for its center
    // component.
    val topComponentControllerModel = TopComponentControllerModel()
    topComponentModel.topComponentControllerModel.set(topComponentControllerModel)

    val topComponent = topComponentProvider.getCenterComponent(createTopComponentController(topComponentControllerModel,
                                                                                            lifetime,
                                                                                            this@BackendRemoteSettingsHost))
    val control = createDirectTransferComponent(lifetime, session, topComponent)
    topComponentModel.topComponent.set(control)
  }

  /**
   * Two passes: keep configurables whose isModified is true, then apply each one; an isModified
   * that throws counts as unmodified and is logged. Example: start 1000 ms, filter done 1040,
   * apply done 1500, so measureIsModified is 40 and measureApply is 1500-1000-40=460; both are
   * within limits, so it logs at trace.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
    val seed = 68419793249259L.toInt()
    val measureMillis = System.currentTimeMillis()
    var countErrorIsModified = 0
    var countErrorApply = 0
    val modifiedConfigurables = probablyChangedConfigurables
      .filter {
        try {
          ClientId.withExplicitClientId(ClientId.localId) {
            it.isModified
          }
        }
        catch (throwable: Throwable) {
          countErrorIsModified++
          LOG.error(throwable)
          false
        }
      }
    val measureIsModified = System.currentTimeMillis() - measureMillis
    for (configurable in modifiedConfigurables) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (throwable: Throwable) {
        countErrorApply++
        LOG.error(throwable)
      }
    }
    val measureApply = System.currentTimeMillis() - measureMillis - measureIsModified
    val totalConfigurables = probablyChangedConfigurables.size
    val totalModified = modifiedConfigurables.size
    val message = decryptString(964209341, 964230962, seed) + measureIsModified +
                  decryptString(964209340, 964230491, seed) + measureApply +
                  decryptString(964209339, -964215270, seed) + totalConfigurables +
                  decryptString(964209338, 964215941, seed) + totalModified +
                  decryptString(964209337, -964219227, seed) + countErrorApply +
                  decryptString(964209336, 964216906, seed) + countErrorApply
    // Above 100 ms for the isModified pass or 1000 ms for apply, the summary is logged as a
    // warning instead of trace.
    if (measureIsModified <= 100 && measureApply <= 1000) {
      LOG.trace(message)
    }
    else {
      LOG.warn(decryptString(964209319, -964229677, seed) + message)
    }
  }

  /**
   * Builds the HTML body from a line naming the configurable, or a generic line when it is not a
   * Configurable, followed by the exception's HTML message.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val seed = 88820207055936L.toInt()
    val users = HtmlBuilder()
    val dialogRoot = if (configurable is Configurable) {
      val name = configurable.getDisplayName()
      users.append(SplitBackendBundle.message(decryptString(283360525, 283369461, seed), name))
        .br()
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      users.append(SplitBackendBundle.message(decryptString(283360527, 283359347, seed))).br()
      null
    }
    users.append(e.messageHtml)
    // The dialog owner is the project from SettingsTreeView.prepareProject, else the first project
    // session's project, and may end up null.
    val ownerProject = dialogRoot ?: session.getProjectSessions().firstOrNull()?.project
    val html = users.wrapWith(HtmlChunk.html()).toString()
    Messages.showMessageDialog(ownerProject,
                               html,
                               e.getTitle(),
                               Messages.getErrorIcon())
  }

  /**
   * disposeUIResources is called once for each cached configurable; clearing the map makes the
   * next getComponent build a fresh component.
   */
  private fun disposeComponents() {
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * Returns the cached component when present; with createIfNeeded false it only reads the cache
   * and gives null for a configurable not seen yet.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) {
      return component
    }

    val createdComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = createdComponent
    return createdComponent
  }

  companion object {
    /**
     * 256-entry lookup indexed by the low byte of an entry's first char in decrypt, giving the
     * shift subtracted from both key bytes.
     */
    private val STRING_KEY_TABLE = intArrayOf(
      196, 210, 10, 175, 229, 67, 213, 240, 23, 120, 2, 118, 1, 21, 171, 225,
      131, 137, 245, 53, 135, 93, 249, 0, 187, 169, 45, 109, 78, 195, 156, 223,
      75, 218, 242, 190, 34, 66, 143, 68, 119, 90, 73, 237, 61, 165, 89, 117,
      37, 91, 113, 39, 62, 230, 49, 234, 4, 157, 54, 255, 124, 248, 38, 85,
      191, 183, 72, 214, 159, 20, 104, 17, 105, 88, 150, 121, 57, 231, 16, 99,
      173, 44, 185, 205, 151, 189, 76, 103, 42, 232, 98, 3, 58, 148, 36, 219,
      74, 133, 147, 100, 63, 107, 198, 55, 178, 158, 106, 14, 246, 29, 152, 81,
      182, 6, 43, 79, 235, 12, 206, 224, 24, 127, 241, 207, 228, 18, 227, 80,
      164, 132, 226, 141, 167, 177, 94, 22, 251, 101, 28, 96, 126, 125, 84, 142,
      30, 56, 180, 65, 52, 172, 200, 211, 95, 110, 71, 239, 108, 192, 160, 202,
      170, 128, 199, 69, 25, 111, 247, 215, 11, 102, 13, 92, 46, 26, 130, 193,
      252, 112, 250, 243, 83, 238, 217, 33, 9, 59, 253, 86, 149, 208, 5, 114,
      244, 221, 134, 60, 179, 201, 136, 188, 144, 184, 153, 236, 77, 146, 216, 254,
      194, 15, 97, 47, 176, 162, 204, 129, 168, 19, 27, 122, 82, 186, 35, 181,
      145, 41, 163, 155, 138, 48, 220, 212, 7, 161, 40, 154, 166, 209, 203, 51,
      50, 123, 197, 87, 174, 222, 70, 139, 64, 31, 116, 233, 32, 115, 140, 8
    )

    /**
     * Same role as STRING_KEY_TABLE, used only for the session string pool.
     */
    private val SESSION_STRING_KEY_TABLE = intArrayOf(
      38, 165, 14, 178, 157, 59, 182, 124, 134, 120, 144, 107, 80, 241, 109, 226,
      92, 32, 127, 150, 138, 63, 161, 77, 119, 33, 172, 98, 255, 188, 217, 41,
      35, 101, 24, 89, 30, 73, 160, 254, 212, 219, 96, 100, 86, 243, 65, 20,
      153, 245, 231, 164, 163, 246, 137, 4, 3, 203, 198, 240, 183, 6, 128, 247,
      129, 83, 94, 9, 48, 197, 51, 82, 62, 171, 169, 91, 28, 223, 117, 23,
      187, 190, 95, 141, 64, 244, 158, 43, 195, 253, 136, 249, 151, 115, 104, 149,
      208, 168, 5, 191, 192, 166, 233, 167, 2, 126, 177, 70, 42, 148, 218, 111,
      61, 210, 11, 15, 45, 12, 34, 10, 69, 216, 159, 133, 7, 27, 47, 213,
      122, 234, 207, 84, 8, 22, 214, 132, 199, 202, 225, 156, 222, 49, 205, 135,
      50, 105, 26, 251, 85, 60, 123, 211, 102, 175, 181, 88, 21, 220, 242, 189,
      145, 174, 19, 87, 146, 227, 52, 29, 209, 68, 154, 184, 152, 238, 215, 236,
      114, 155, 143, 57, 200, 106, 46, 71, 201, 17, 125, 66, 170, 248, 56, 194,
      67, 228, 204, 75, 78, 116, 25, 196, 79, 193, 131, 37, 0, 121, 221, 186,
      36, 72, 139, 53, 185, 54, 250, 239, 39, 74, 113, 162, 44, 1, 237, 206,
      99, 252, 103, 232, 16, 108, 93, 140, 179, 81, 31, 90, 13, 142, 235, 173,
      180, 97, 230, 176, 118, 130, 40, 58, 112, 18, 110, 55, 224, 229, 76, 147
    )

    // Encoded string tables, split into length-prefixed chunks at class initialization
    private val encryptedStrings: Array<String> = ArrayList<String>().also {
      decodeStringPool("", 8, 29, intArrayOf(116, 89, 19, 113, 88, 67, 89), it)
      decodeStringPool("", 11, 24, intArrayOf(116, 89, 19, 113, 88, 67, 89), it)
    }.toTypedArray()
    /**
     * Filled lazily by decrypt, one slot per pool entry.
     */
    private val decryptedStrings = arrayOfNulls<String>(30)

    private val encryptedSessionStrings: Array<String> = ArrayList<String>().also {
      decodeStringPool("", 29, 9, intArrayOf(9, 43, 41, 115, 107, 19, 40), it)
    }.toTypedArray()
    /**
     * Cache for the session pool, filled the same way as decryptedStrings.
     */
    private val decryptedSessionStrings = arrayOfNulls<String>(2)

    /**
     * Its name is decoded while the companion initializes; createComponent sets it to true on a
     * hosting dialog's root pane.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create(decryptString(-1078875395, -1078882595, 111891409134522L.toInt()))

    private val LOG: Logger = logger<BackendRemoteSettingsHost>()

    /**
     * The first chunk has length firstLength; after each chunk, the next char gives the following
     * chunk's length. Each char is XORed with key XOR xorTable[i % 7], and splitting stops once
     * start reaches the end of pool.
     */
    private fun decodeStringPool(pool: String, firstLength: Int, key: Int, xorTable: IntArray, target: MutableList<String>) {
      var length = firstLength
      var start = 0
      while (true) {
        val chars = pool.substring(start, start + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor xorTable[i % 7])).toChar()
        }
        target.add(String(chars).intern())
        start += length
        if (start >= pool.length) return
        length = pool[start].code
        start++
      }
    }

    /**
     * Folds seed and a constant into the index and seed into the key, then decodes from the
     * general pool.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String =
      decrypt(index xor seed xor 0x495c, key xor seed, STRING_KEY_TABLE, encryptedStrings, decryptedStrings)

    /**
     * Like decryptString but with its own constant, key table, pool and cache.
     */
    private fun decryptSessionString(index: Int, key: Int, seed: Int): String =
      decrypt(index xor seed xor 0xfffff888.toInt(), key xor seed, SESSION_STRING_KEY_TABLE, encryptedSessionStrings,
              decryptedSessionStrings)

    // Decodes one table entry with a rolling two-byte key and caches the result
    private fun decrypt(mixedIndex: Int, mixedKey: Int, keyTable: IntArray, pool: Array<String>, cache: Array<String?>): String {
      // Only the low 16 bits of the mixed index select the slot; a slot already decoded is
      // returned from the cache.
      val slot = mixedIndex and 0xffff
      cache[slot]?.let { return it }
      val chars = pool[slot].toCharArray()
      val shift = keyTable[chars[0].code and 0xff]
      // Each key byte has the shift subtracted and is wrapped into 0..255; example: low byte 10
      // with shift 30 gives -20, then 236.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and is XORed with the char just decoded, so
          // each char's key depends on the previous decoded char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and stored so later calls for this slot skip decoding.
      val decoded = String(chars).intern()
      cache[slot] = decoded
      return decoded
    }
  }
}
