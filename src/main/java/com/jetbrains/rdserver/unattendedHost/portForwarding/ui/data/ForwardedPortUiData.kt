/*
 * Holds the UI state of one forwarded-port row and builds that row's controls for a table of
 * forwarded ports. Subclasses supply the target-port and counterpart-port cells. The base class
 * keeps reactive properties (name, description, status, port texts, tooltip, error flag) in step
 * with the current ForwardedPort, and redraws the local-port cell whenever status, port or
 * read-only state changes. A typical flow: a ForwardedPort is set, reset copies its fields into
 * the properties, asLineInTable builds controls bound to them, and updateStateDependentData pushes
 * socket states into statusProperty, which redraws the cell. Message and log texts are stored
 * encoded in companion arrays and decoded lazily into a cache.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder.Companion.margin
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import org.jetbrains.annotations.Nls
import java.util.Locale

/**
 * Class that contains all data that should be reflected/sent to UI
 */
internal abstract class ForwardedPortUiData(val lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {

  /**
   * The port this row shows; it may be null. Replacing a non-null value triggers reset (see init),
   * and every change is handled by the subscription made in createLocalPortWithUrl.
   */
  val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)

  /**
   * Subclasses decide which number, if any, is the port to forward; nothing in this class reads
   * it.
   */
  abstract val portToForwardOrNull: Int?

  abstract val preferedServerSocketPortNumberOrNull: Int?

  abstract val name: @Nls String
  abstract val targetPortPrefix: @Nls String
  /**
   * Written by reset with the port's target number as text, so it only changes after a non-null
   * port has been reset.
   */
  abstract val targetPortValueProperty: IProperty<String>
  abstract val counterpartPortPrefix: @Nls String
  /**
   * Set to the assigned socket port by updateStateDependentData when the state is Assigned;
   * subclasses decide how it is displayed.
   */
  abstract val counterpartPortValueProperty: IProperty<String>
  abstract val isReadOnly: Boolean

  /**
   * Its status drives the redraw in createLocalPortWithUrl, and its icon feeds the status column
   * built in asLineInTable.
   */
  val statusProperty: PortForwardingStatusProperty = PortForwardingStatusProperty()
  /**
   * Bound to the editable remote-port text box; its current text also goes into the URL of the
   * direct local link.
   */
  internal val remotePortValueProperty: Property<String> = Property("")
  @Nls
  internal val localPortValueProperty: Property<String> = Property("")
  val nameProperty: IProperty<String> = Property<String>("")
  /**
   * Switching this to true disables the row through updateRowAsReadonly; nothing here switches it
   * back.
   */
  val isReadOnlyProperty: IProperty<Boolean> = Property<Boolean>(false)
  val descriptionProperty: IProperty<String> = Property<String>("")
  /**
   * Flows into the status icon's tooltip. updatePortStatus and updateRowAsReadonly rewrite it.
   */
  val tooltipProperty: Property<String> = Property<String>("")

  /**
   * Set by the validation results of both the remote-port box and the pending local-port box, so
   * it reflects whichever of them validated last. It is exposed read-only through hasError.
   */
  private val myHasError: IOptProperty<Boolean> = OptProperty(false)
  val hasError: IOptPropertyView<Boolean> get() = myHasError

  init {
    // adviseWithPrev supplies the previous value as an optional. asNullable is null both on the
    // first notification and when the previous port was null, so only a change away from a
    // non-null port re-reads the fields.
    forwardedPortProperty.adviseWithPrev(lifetime) { prev, new: ForwardedPort? ->
      if (prev.asNullable != null) {
        reset()
      }
    }
  }

  /**
   * Checks port number validity
   * No same port number as already forwarded one
   */
  open val localPortTextBoxValidator: (String) -> ValidationCheckResult
    get() = fun(portString: String): ValidationCheckResult {
      // Only the low 32 bits of the literal survive toInt(). This value is the seed that every
      // decodeString call in this validator uses.
      val stringSeed = 82968267720739L.toInt()
      // The blank check must come first, because validatePortString rejects an empty string as
      // non-numeric.
      if (portString.isBlank()) {
        // an empty value is accepted
        return ValidationCheckResult(states = ValidationStates.validationPassed)
      }
      // Reuses the shared parse and range check. An out-of-range or non-numeric entry returns that
      // error unchanged.
      val result = validatePortString(portString)
      if (result.states != ValidationStates.validationPassed) {
        return result
      }
      // After validatePortString has passed, the text is known to parse, so this null branch is
      // only a guard.
      val portNumber = portString.toIntOrNull()
      if (portNumber == null) {
        return ValidationCheckResult(
          SplitBackendBundle.message(decodeString(-1910476320 - 14856, -1910476320 - 14433, stringSeed)),
          states = ValidationStates.validationError,
        )
      }

      // A port counts as taken if any port of the controller session's manager matches it through
      // the frontend filter.
      val matchingPort = isFrontendPortAlreadyForwarded(portNumber)
      if (matchingPort) {
        return ValidationCheckResult(
          SplitBackendBundle.message(decodeString(-1910476320 - 14853, -1910476320 + 2581, stringSeed)),
          states = ValidationStates.validationError,
        )
      }

      // Reached only for a parsable, in-range number that is not yet forwarded on the frontend
      // side.
      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

  /**
   * Checks port number validity
   */
  open val remotePortTextBoxValidator: (String) -> ValidationCheckResult
    get() = fun(portString: String): ValidationCheckResult {
      val stringSeed = 5033109476677L.toInt()
      // Unlike the local validator, there is no blank shortcut here, so an empty remote port fails
      // as non-numeric.
      val result = validatePortString(portString)
      if (result.states != ValidationStates.validationPassed) {
        return result
      }

      // toInt cannot throw here, because validatePortString has just confirmed that the text
      // parses.
      val portNumber = portString.toInt()

      // Any port already forwarded on the backend with this target number rejects the entry,
      // looked up through the backend filter.
      val matchingPort = isBackendPortAlreadyForwarded(portNumber)
      if (matchingPort) {
        return ValidationCheckResult(
          SplitBackendBundle.message(decodeString(-592174260 - 14480, -592174260 - 34827, stringSeed)),
          states = ValidationStates.validationError,
        )
      }
      return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

  /**
   * Both abstract builders receive the shared local-port grid and the remote-port text box, so a
   * subclass can place either one in its column.
   */
  abstract fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl
  abstract fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl

  /**
   * Does nothing while no port is set. Otherwise it copies the target number, name and description
   * into the properties and then lets the subclass refresh its own fields.
   */
  fun reset() {
    val forwardedPort = forwardedPortProperty.value ?: return
    updateTargetPortValueProperty(forwardedPort)
    updateNameProperty(forwardedPort)
    updateDescriptionProperty(forwardedPort)
    onReset(forwardedPort)
  }

  /**
   * Called last in reset, after the shared properties already hold the new port's values.
   */
  abstract fun onReset(forwardedPort: ForwardedPort)

  /**
   * Creates [BeControl]s for each [PortForwardingBackendControlCenterColumns] row
   */
  fun asLineInTable(
    lifetime: Lifetime,
    columns: Set<PortForwardingBackendControlCenterColumns>?,
  ): List<BeControl> {

    // The tooltip flows into the icon for this lifetime only, so rebuilding the row with a new
    // lifetime does not leave stale bindings on the old one.
    val statusIcon = icon(lifetime, statusProperty.icon).apply {
      tooltipProperty.flowInto(lifetime, this.tooltip)
    }

    // Lowercases the whole prefix and then capitalises the first character, e.g. "FORWARDED"
    // becomes "Forwarded". The counterpart prefix below is only lowercased.
    val targetPortPrefixText: @NlsSafe String = targetPortPrefix.lowercase(Locale.ROOT).replaceFirstChar {
      it.titlecaseChar()
    }
    val nameText = textBox(nameProperty, lifetime)
    val textWithTargetPort = richText(targetPortPrefixText.toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
      .withMargin(margin(20, 0, 20, 0))

    val localPortTextWithCounterpartPort =
      richText(counterpartPortPrefix.lowercase(Locale.ROOT).toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))
        .withMargin(margin(20, 0, 20, 0))

    val localArrow = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))

    // Every control is built even when columns leaves some out, because the local-port grid
    // subscribes to status, port and read-only changes as it is created.
    val remotePortTextBox: BeTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)

    val localPortUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, nameText)

    // Both cells share the same grid and remote box instances, so a subclass should place each of
    // them in at most one column.
    val targetPortValue = getTargetPortControl(localPortUrlGrid, remotePortTextBox)

    val localPortValueWithCounterpartPort = getCounterpartPortControl(localPortUrlGrid, remotePortTextBox)

    // The result follows the iteration order of the set. A null set gives an empty list, and a
    // repeated column cannot occur because a set holds each value once.
    return columns?.map {
      when (it) {
        PortForwardingBackendControlCenterColumns.NAME -> nameText
        PortForwardingBackendControlCenterColumns.STATUS -> statusIcon
        PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> textWithTargetPort
        PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortValue
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> localPortTextWithCounterpartPort
        PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> localPortValueWithCounterpartPort
        PortForwardingBackendControlCenterColumns.ARROW_TEXT -> localArrow
      }
    } ?: listOf()
  }

  /**
   * Maps a socket state to a row status: Assigned becomes Success and also publishes the assigned
   * port, FailedToAssign becomes Error with its reason, and NotAssigned becomes Pending.
   */
  fun updateStateDependentData(newState: ServerSocketPortState) {

    val status = when (newState) {
      is ServerSocketPortState.Assigned -> {
        counterpartPortValueProperty.set(newState.port.toString())
        PortForwardingStatus.Success
      }
      is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
      is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
    }
    // Setting the status fires the subscription in createLocalPortWithUrl, which calls reset and
    // redraws the local-port cell.
    statusProperty.status.set(status)
  }

  private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
    // Stores the number as text, e.g. target port 8080 becomes "8080".
    targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
  }

  private fun updateNameProperty(forwardedPort: ForwardedPort) {
    // A null presentation name shows as an empty string. The subscription below writes edits made
    // in the name box back to the port's presentation.
    nameProperty.set(forwardedPort.presentation.name ?: "")
    // A new subscription is added on every reset, each bound to the row lifetime and to the port
    // that was current when it was made.
    nameProperty.advise(lifetime) { forwardedPort.presentation.name = it }
  }

  private fun updateDescriptionProperty(forwardedPort: ForwardedPort) {
    descriptionProperty.set(forwardedPort.presentation.description ?: "")
    // Writes description edits back to the port's presentation in the same way as the name.
    descriptionProperty.advise(lifetime) { forwardedPort.presentation.description = it }

  }

  /**
   * Mirrors the source port text into the target property only when it is a usable port. Anything
   * else, e.g. "abc" or " 80" with a leading space, clears the target to an empty string.
   */
  protected fun advisePortValueUpdate(
    lifetime: Lifetime,
    sourcePortProperty: IProperty<String>,
    portToUpdateProperty: IProperty<String>,
  ) {
    sourcePortProperty.advise(lifetime) { portValueString ->
      val value = portValueString.toIntOrNull()?.takeIf(Companion::isPortNumberValid)?.let { portValueString } ?: "";
      portToUpdateProperty.set(value)
    }
  }

  /**
   * Returns the parsed port when the text is an integer inside validPortsRange, and null
   * otherwise, with a debug log entry at each step.
   */
  protected fun getValidPortNumberOrNull(portString: String): Int? {
    val stringSeed = 81648929797980L.toInt()
    val portNumber = portString.toIntOrNull()
    // Debug messages are built lazily inside the lambda, so the decoding only runs when debug
    // logging is on for this logger.
    logger.debug { decodeString(1601544330 - 55293, -1601544330 + 46317, stringSeed) + portNumber }
    if (portNumber == null) {
      logger.debug { decodeString(1601544330 - 55296, -1601544330 + 53755, stringSeed) + portString }
      return null

    }

    val isPortNumberValid = isPortNumberValid(portNumber)
    logger.debug {
      decodeString(1601544330 - 55295, -1601544330 + 61948, stringSeed) + portString +
      decodeString(1601544330 - 55298, 1601544330 - 41385, stringSeed) + isPortNumberValid
    }
    // A number that parses but lies outside the range also yields null, e.g. a negative value.
    if (!isPortNumberValid) {
      return null
    }
    logger.debug { decodeString(1601544330 - 55297, -1601544330 + 58357, stringSeed) + portNumber }
    return portNumber
  }

  private fun createLocalUrlLink(
    lifetime: Lifetime,
    forwardedPort: ForwardedPort,
    localPortValue: String,
    remotePortValue: String,
  ): BeLink {
    // Per-client reversed ports open their URL through the client protocol. All other ports get a
    // plain link built from the remote port.
    return if (forwardedPort.configuration.isPerClientReversedForwardedPort) {
      createReversePortLocalUrlLink(lifetime, localPortValue)
    }
    else {
      createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
    }
  }

  private fun createDirectPortLocalUrlLink(lifetime: Lifetime, localPortValue: String, remotePortValue: String): BeLink {
    // The link text is the local port value, while the target is a fixed decoded prefix followed
    // by the remote port text.
    return link(
      localPortValue,
      lifetime,
      decodeString(-1984137660 - 22649, -1984137660 - 6790, 133605858484737L.toInt()) + remotePortValue)
  }

  /**
   * Creates link for reversed port forwarding
   */
  private fun createReversePortLocalUrlLink(lifetime: Lifetime, localPortValue: String): BeLink {
    // Clicking fires openUrlInBrowser on the controller session's port-forwarding model, so the
    // browser opens on the client side, with a URL that ends in the local port value.
    return link(localPortValue, lifetime) {
      application.controllerSession.protocol.portForwardingModel.openUrlInBrowser
        .fire(decodeString(-618126120 + 10049, -618126120 - 6199, 115602721633240L.toInt()) + localPortValue)
    }
  }

  /**
   * Creates [BeTextBox] to update port number
   */
  private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox {
    // The box edits portProperty directly, and each validation run goes through
    // remotePortTextBoxValidator.
    return portProperty
      .let {
        textBox(it, lifetime)
          .withValidationRule(lifetime, remotePortTextBoxValidator)
      }.apply {
        // Any result other than validationPassed, including an already-forwarded port, raises the
        // shared error flag.
        validationResult.advise(lifetime) { myHasError.set(it.state != ValidationStates.validationPassed) }
      }
  }

  /**
   * Builds an initially empty grid whose single element is swapped as status, port or read-only
   * state change, and returns it for the subclasses' cells.
   */
  protected fun createLocalPortWithUrl(
    lifetime: Lifetime,
    remotePortValueTextBox: BeTextBox,
    nameTextBox: BeTextBox,
  ): BeGrid {
    val localPortUrlGrid = horizontalGrid { }

    // Every status change first re-reads the port into the properties through reset, so the redraw
    // uses current values.
    statusProperty.status.advise(lifetime) {
      reset()
      updatePortStatus(it, remotePortValueTextBox, localPortUrlGrid)
    }

    // rd properties call a new subscriber with their current value, so the grid is filled right
    // away. Exposed ports get their URL link in place of the status-driven view.
    forwardedPortProperty.advise(lifetime) { forwardedPort ->
      if (forwardedPort != null && forwardedPort.configuration.isExposedPort) {
        // The cast holds because isExposedPort was checked on this same configuration on the line
        // above.
        updateRowAsExposed(forwardedPort.configuration as PortConfiguration.UrlExposure, remotePortValueTextBox, localPortUrlGrid)
      }
      else {
        updatePortStatus(statusProperty.status.value, remotePortValueTextBox, localPortUrlGrid)
      }
    }

    // The read-only layout is applied each time the property becomes true, after the status and
    // port subscriptions have already drawn the cell.
    isReadOnlyProperty.whenTrue(lifetime) {
      updateRowAsReadonly(remotePortValueTextBox, localPortUrlGrid, nameTextBox)
    }

    return localPortUrlGrid
  }

  /**
   * Shared check: a non-integer gives one error, an integer outside validPortsRange gives an error
   * that names the number and the range, and anything else passes. An empty string counts as a
   * non-integer.
   */
  protected fun validatePortString(portString: String): ValidationCheckResult {
    val stringSeed = 58921155337503L.toInt()
    val portToValidate = portString.toIntOrNull()
    return when {
      portToValidate == null ->
        ValidationCheckResult(
          SplitBackendBundle.message(decodeString(-1501013640 + 18777, -1501013640 + 34711, stringSeed)),
          states = ValidationStates.validationError,
        )
      !isPortNumberValid(portToValidate) -> ValidationCheckResult(

        PlatformSplitBundle.message(
          decodeString(-1501013640 + 18776, 1501013640 - 24992, stringSeed),
          portToValidate, PortForwardingConfiguration.validPortsRange.toString()),
        states = ValidationStates.validationError
      )
      else -> ValidationCheckResult(states = ValidationStates.validationPassed)
    }
  }

  /**
   * True when the controller session's manager holds any port that the backend filter matches for
   * this target number.
   */
  private fun isBackendPortAlreadyForwarded(portNumber: Int): Boolean = ForwardedPortsFilter.filterBackendForwardedPorts(
    ports = PerClientPortForwardingManager.getInstance(application.controllerSession).ports,
    targetPortNumber = portNumber).isNotEmpty()

  /**
   * Same lookup as above, but through the frontend filter.
   */
  private fun isFrontendPortAlreadyForwarded(portNumber: Int): Boolean = ForwardedPortsFilter.filterFrontendForwardedPorts(
    ports = PerClientPortForwardingManager.getInstance(application.controllerSession).ports,
    targetPortNumber = portNumber).isNotEmpty()

  /**
   * Updates view of the row according to the given [status]
   *
   * @param remotePortValueTextBox [BeTextBox] with remote port value
   * @param localPortWithUrlGrid output [BeGrid] with link if port is opened
   */
  private fun updatePortStatus(
    status: PortForwardingStatus,
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
  ) {
    // The error icon and tooltip are the defaults. In the Success branch with no port set they
    // stay in place, so a successful row without a port still shows the error look.
    var icon = errorIcon
    var tooltip = errorTooltipMessage
    val forwardedPort = forwardedPortProperty.value
    val localPortValue = localPortValueProperty.value
    val remotePortValue = remotePortValueProperty.value
    when (status) {
      is PortForwardingStatus.Success -> {
        // Once forwarding succeeds, the remote port can no longer be edited.
        remotePortValueTextBox.enabled.set(false)
        if (forwardedPort != null) {
          localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime,
            forwardedPort,
            localPortValue,
            remotePortValue))
          // Presentation values take priority, and the built-in forwarded icon and message are
          // used only when the port leaves them null.
          icon = forwardedPort.presentation.icon ?: forwardedIcon
          tooltip = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
        }
        tooltipProperty.set(tooltip)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Pending -> {
        // Pending shows an editable local-port box checked by localPortTextBoxValidator, whose
        // results also feed the shared error flag.
        icon = status.defaultIcon
        tooltip = status.getMessage(forwardedPort)
        localPortWithUrlGrid.setElement(textBox(localPortValueProperty, lifetime)
          .withValidationRule(lifetime, localPortTextBoxValidator)
          .apply {
            validationResult.advise(lifetime) { myHasError.set(it.state != ValidationStates.validationPassed) }
          })
        tooltipProperty.set(tooltip)
        statusProperty.icon.set(icon)
      }
      is PortForwardingStatus.Error -> {
        // The Error branch shows the fixed error message, both as the tooltip and in the grid, and
        // does not display the status reason.
        tooltip = errorTooltipMessage
        localPortWithUrlGrid.setElement(label(errorTooltipMessage))
        tooltipProperty.set(tooltip)
        statusProperty.icon.set(icon)
      }
    }
  }

  /**
   * Keeps a link in the grid when a port is set, then disables the remote box, the grid and the
   * name box.
   */
  private fun updateRowAsReadonly(
    remotePortValueTextBox: BeTextBox,
    localPortWithUrlGrid: BeGrid,
    nameTextBox: BeTextBox,
  ) {
    tooltipProperty.set(readOnlyTooltipText)
    forwardedPortProperty.value?.let {
      localPortWithUrlGrid.setElement(createLocalUrlLink(lifetime,
        it,
        localPortValueProperty.value,
        remotePortValueProperty.value))
    }
    remotePortValueTextBox.enabled.set(false)
    localPortWithUrlGrid.enabled.set(false)
    nameTextBox.enabled.set(false)
  }

  /**
   * Shows the exposed URL as both the link text and its target, and disables the remote box and
   * the grid so neither can be edited.
   */
  private fun updateRowAsExposed(
    portConfiguration: PortConfiguration.UrlExposure,
    remotePortValueTextBox: BeTextBox,
    localPortUrlGrid: BeGrid,
  ) {
    // The URL replaces the local port text, so later redraws of the link or read-only view also
    // show the URL.
    localPortValueProperty.set(portConfiguration.exposedUrl)
    localPortUrlGrid.setElement(link(
      localPortValueProperty.value,
      lifetime,
      portConfiguration.exposedUrl)
    )
    remotePortValueTextBox.enabled.set(false)
    localPortUrlGrid.enabled.set(false)
  }

  /**
   * Stores encoded message and log keys in fixed-size arrays next to caches of their decoded
   * forms, plus the shared icons, the tooltip getters and the port range check.
   */
  companion object {
    // String constants are stored encoded and decoded on first use
    private val encodedStrings: Array<String?> = arrayOfNulls(40)
    /**
     * Same size as encodedStrings. A slot stays null until decodeEntry first fills it, and later
     * calls return the cached string.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(40)

    init {
      // The second call starts at the index returned by the first, so the two chunk groups fill
      // consecutive slots of the same array.
      val next = unpackStrings("", 8, 91, ::chunkMask, encodedStrings, 0)
      unpackStrings("", 12, 66, ::chunkMask, encodedStrings, next)
    }

    private val companionEncodedStrings: Array<String?> = arrayOfNulls(3)
    private val companionDecodedStrings: Array<String?> = arrayOfNulls(3)

    init {
      // Fills the separate three-slot array used only by decodeCompanionString.
      unpackStrings("", 59, 67, ::companionChunkMask, companionEncodedStrings, 0)
    }

    private val logger = logger<Companion>()

    /**
     * Range check shared by validation, getValidPortNumberOrNull and advisePortValueUpdate.
     */
    private fun isPortNumberValid(portNumber: Int) = portNumber in PortForwardingConfiguration.validPortsRange

    private val errorIcon = AllIcons.General.BalloonError
    private val forwardedIcon = AllIcons.General.InspectionsOK

    /**
     * The tooltip getters decode on every access, but decodeEntry caches the string after the
     * first call.
     */
    private val errorTooltipMessage: @Nls String
      get() = SplitBackendBundle.message(
        decodeCompanionString(-1797100770 - 60563, -1797231840 + 44056, 11139347990726L.toInt()))

    private val forwardedStateTooltipMessage: @Nls String
      get() = SplitBackendBundle.message(
        decodeCompanionString(-1077657540 - 44126, 1077657540 + 45360, 48849880327570L.toInt()))

    private val readOnlyTooltipText: @Nls String
      get() = SplitBackendBundle.message(
        decodeCompanionString(-318369030 - 21030, 318369030 + 33263, 35965737760411L.toInt()))

    /**
     * Cuts [blob] into chunks (the first one [firstLength] chars long, each next one preceded by its length char),
     * XOR-decodes every chunk and stores it into [target] from [start] on. Returns the next free index.
     */
    private fun unpackStrings(
      blob: String,
      firstLength: Int,
      key: Int,
      mask: (Int) -> Int,
      target: Array<String?>,
      start: Int,
    ): Int {
      // position starts at -1 so that the increment at the top of the loop lands on 0 for the
      // first chunk. For later chunks it steps past the length character.
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask cycles with period 7, so character i and character i+7 of a chunk use the
          // same mask value.
          chars[i] = (chars[i].code xor (key xor mask(i % 7))).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return index
        }
        // The length is the character's code itself, so a single chunk can be at most 65535
        // characters long.
        length = blob[position].code
      }
    }

    /**
     * Called only with i % 7, so its seven cases, 0 to 5 plus the default for 6, are all reached.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 30; 1 -> 11; 2 -> 78; 3 -> 84; 4 -> 84; 5 -> 38
      else -> 34
    }

    /**
     * Used only for the companion strings, with the same 0 to 6 range.
     */
    private fun companionChunkMask(position: Int): Int = when (position) {
      0 -> 114; 1 -> 32; 2 -> 44; 3 -> 127; 4 -> 7; 5 -> 113
      else -> 5
    }

    private fun decodeString(id: Int, key: Int, seed: Int): String =
      decodeEntry(encodedStrings, decodedStrings, (id xor seed xor 0x3fda) and 0xffff, key, seed, ::stringShift)

    private fun decodeCompanionString(id: Int, key: Int, seed: Int): String =
      decodeEntry(companionEncodedStrings, companionDecodedStrings, (id xor seed xor 0x364d) and 0xffff, key, seed,
                  ::companionStringShift)

    private fun decodeEntry(
      encoded: Array<String?>,
      decoded: Array<String?>,
      slot: Int,
      key: Int,
      seed: Int,
      shiftOf: (Int) -> Int,
    ): String {
      // A cached entry returns at once, so each slot is decoded at most once for the life of the
      // class.
      decoded[slot]?.let { return it }
      val chars = encoded[slot]!!.toCharArray()
      // The shift is picked from the first character's low byte before any character is decoded,
      // so it depends on encoded data only.
      val shift = shiftOf(chars[0].code and 0xff)
      val mixed = key xor seed
      // Example of the wrap: a low byte of 10 and a shift of 30 give -20, which becomes 236, so
      // both keys stay in 0 to 255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of key xor seed, reduced by the same shift.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded character, e.g. key 8
          // becomes 1 and key 1 becomes 32 before the xor. Each key therefore depends on every
          // earlier decoded character of the same parity, and decoding must run from left to
          // right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached so that repeated lookups return the same String instance.
      val result = String(chars).intern()
      decoded[slot] = result
      return result
    }

    /**
     * Called with a value masked to 0 to 255, so the default branch covers 255.
     */
    private fun stringShift(code: Int): Int = when (code) {
      0 -> 221; 1 -> 11; 2 -> 52; 3 -> 110; 4 -> 28; 5 -> 120; 6 -> 84; 7 -> 27
      8 -> 97; 9 -> 247; 10 -> 89; 11 -> 143; 12 -> 208; 13 -> 223; 14 -> 249; 15 -> 168
      16 -> 73; 17 -> 66; 18 -> 60; 19 -> 139; 20 -> 233; 21 -> 229; 22 -> 184; 23 -> 197
      24 -> 232; 25 -> 35; 26 -> 157; 27 -> 253; 28 -> 43; 29 -> 205; 30 -> 104; 31 -> 193
      32 -> 36; 33 -> 102; 34 -> 63; 35 -> 88; 36 -> 0; 37 -> 162; 38 -> 99; 39 -> 219
      40 -> 30; 41 -> 85; 42 -> 141; 43 -> 211; 44 -> 83; 45 -> 106; 46 -> 237; 47 -> 26
      48 -> 206; 49 -> 189; 50 -> 209; 51 -> 16; 52 -> 59; 53 -> 178; 54 -> 109; 55 -> 156
      56 -> 14; 57 -> 177; 58 -> 5; 59 -> 132; 60 -> 38; 61 -> 165; 62 -> 47; 63 -> 188
      64 -> 41; 65 -> 6; 66 -> 121; 67 -> 21; 68 -> 199; 69 -> 191; 70 -> 169; 71 -> 122
      72 -> 152; 73 -> 153; 74 -> 64; 75 -> 216; 76 -> 158; 77 -> 151; 78 -> 236; 79 -> 3
      80 -> 127; 81 -> 238; 82 -> 250; 83 -> 48; 84 -> 44; 85 -> 123; 86 -> 254; 87 -> 137
      88 -> 180; 89 -> 53; 90 -> 246; 91 -> 182; 92 -> 166; 93 -> 226; 94 -> 201; 95 -> 144
      96 -> 17; 97 -> 91; 98 -> 94; 99 -> 117; 100 -> 1; 101 -> 75; 102 -> 164; 103 -> 154
      104 -> 82; 105 -> 179; 106 -> 245; 107 -> 134; 108 -> 2; 109 -> 70; 110 -> 202; 111 -> 25
      112 -> 68; 113 -> 96; 114 -> 87; 115 -> 24; 116 -> 92; 117 -> 72; 118 -> 235; 119 -> 207
      120 -> 244; 121 -> 146; 122 -> 115; 123 -> 93; 124 -> 32; 125 -> 200; 126 -> 147; 127 -> 55
      128 -> 251; 129 -> 149; 130 -> 133; 131 -> 220; 132 -> 243; 133 -> 118; 134 -> 119; 135 -> 181
      136 -> 4; 137 -> 12; 138 -> 136; 139 -> 215; 140 -> 175; 141 -> 15; 142 -> 7; 143 -> 105
      144 -> 49; 145 -> 57; 146 -> 128; 147 -> 78; 148 -> 19; 149 -> 86; 150 -> 67; 151 -> 80
      152 -> 167; 153 -> 126; 154 -> 230; 155 -> 18; 156 -> 185; 157 -> 101; 158 -> 81; 159 -> 56
      160 -> 198; 161 -> 212; 162 -> 255; 163 -> 46; 164 -> 210; 165 -> 98; 166 -> 187; 167 -> 225
      168 -> 100; 169 -> 234; 170 -> 239; 171 -> 29; 172 -> 227; 173 -> 111; 174 -> 142; 175 -> 79
      176 -> 222; 177 -> 8; 178 -> 31; 179 -> 145; 180 -> 37; 181 -> 241; 182 -> 45; 183 -> 135
      184 -> 77; 185 -> 107; 186 -> 159; 187 -> 90; 188 -> 190; 189 -> 242; 190 -> 13; 191 -> 50
      192 -> 112; 193 -> 54; 194 -> 252; 195 -> 10; 196 -> 173; 197 -> 163; 198 -> 213; 199 -> 113
      200 -> 125; 201 -> 108; 202 -> 51; 203 -> 186; 204 -> 124; 205 -> 161; 206 -> 194; 207 -> 22
      208 -> 103; 209 -> 138; 210 -> 42; 211 -> 218; 212 -> 224; 213 -> 150; 214 -> 33; 215 -> 71
      216 -> 39; 217 -> 23; 218 -> 148; 219 -> 248; 220 -> 240; 221 -> 172; 222 -> 65; 223 -> 140
      224 -> 116; 225 -> 176; 226 -> 76; 227 -> 196; 228 -> 34; 229 -> 69; 230 -> 20; 231 -> 183
      232 -> 129; 233 -> 62; 234 -> 155; 235 -> 217; 236 -> 40; 237 -> 192; 238 -> 231; 239 -> 170
      240 -> 61; 241 -> 160; 242 -> 171; 243 -> 9; 244 -> 95; 245 -> 114; 246 -> 58; 247 -> 195
      248 -> 228; 249 -> 204; 250 -> 130; 251 -> 214; 252 -> 174; 253 -> 74; 254 -> 203
      else -> 131
    }

    /**
     * Shift table for the companion strings, used the same way, with the default branch covering
     * 255.
     */
    private fun companionStringShift(code: Int): Int = when (code) {
      0 -> 88; 1 -> 3; 2 -> 94; 3 -> 23; 4 -> 128; 5 -> 166; 6 -> 84; 7 -> 103
      8 -> 70; 9 -> 207; 10 -> 81; 11 -> 86; 12 -> 231; 13 -> 129; 14 -> 250; 15 -> 20
      16 -> 133; 17 -> 99; 18 -> 194; 19 -> 232; 20 -> 239; 21 -> 83; 22 -> 5; 23 -> 252
      24 -> 93; 25 -> 135; 26 -> 162; 27 -> 114; 28 -> 35; 29 -> 51; 30 -> 137; 31 -> 122
      32 -> 14; 33 -> 186; 34 -> 73; 35 -> 188; 36 -> 59; 37 -> 48; 38 -> 60; 39 -> 144
      40 -> 38; 41 -> 97; 42 -> 237; 43 -> 74; 44 -> 37; 45 -> 43; 46 -> 167; 47 -> 78
      48 -> 52; 49 -> 115; 50 -> 7; 51 -> 233; 52 -> 180; 53 -> 34; 54 -> 181; 55 -> 213
      56 -> 109; 57 -> 242; 58 -> 227; 59 -> 42; 60 -> 56; 61 -> 110; 62 -> 145; 63 -> 26
      64 -> 211; 65 -> 217; 66 -> 247; 67 -> 193; 68 -> 44; 69 -> 80; 70 -> 29; 71 -> 66
      72 -> 11; 73 -> 248; 74 -> 4; 75 -> 150; 76 -> 102; 77 -> 173; 78 -> 191; 79 -> 154
      80 -> 71; 81 -> 67; 82 -> 136; 83 -> 151; 84 -> 141; 85 -> 220; 86 -> 205; 87 -> 120
      88 -> 33; 89 -> 108; 90 -> 163; 91 -> 31; 92 -> 112; 93 -> 131; 94 -> 72; 95 -> 79
      96 -> 15; 97 -> 65; 98 -> 27; 99 -> 251; 100 -> 55; 101 -> 149; 102 -> 200; 103 -> 58
      104 -> 209; 105 -> 155; 106 -> 241; 107 -> 199; 108 -> 221; 109 -> 148; 110 -> 152; 111 -> 16
      112 -> 169; 113 -> 170; 114 -> 126; 115 -> 249; 116 -> 185; 117 -> 36; 118 -> 90; 119 -> 197
      120 -> 125; 121 -> 50; 122 -> 45; 123 -> 75; 124 -> 176; 125 -> 21; 126 -> 82; 127 -> 255
      128 -> 140; 129 -> 219; 130 -> 8; 131 -> 254; 132 -> 57; 133 -> 147; 134 -> 62; 135 -> 174
      136 -> 132; 137 -> 116; 138 -> 235; 139 -> 236; 140 -> 53; 141 -> 139; 142 -> 184; 143 -> 30
      144 -> 12; 145 -> 123; 146 -> 196; 147 -> 224; 148 -> 64; 149 -> 98; 150 -> 87; 151 -> 10
      152 -> 105; 153 -> 183; 154 -> 153; 155 -> 223; 156 -> 106; 157 -> 39; 158 -> 201; 159 -> 89
      160 -> 41; 161 -> 161; 162 -> 165; 163 -> 69; 164 -> 216; 165 -> 146; 166 -> 119; 167 -> 18
      168 -> 178; 169 -> 198; 170 -> 0; 171 -> 17; 172 -> 189; 173 -> 76; 174 -> 171; 175 -> 187
      176 -> 238; 177 -> 113; 178 -> 118; 179 -> 49; 180 -> 46; 181 -> 47; 182 -> 92; 183 -> 138
      184 -> 160; 185 -> 68; 186 -> 202; 187 -> 172; 188 -> 117; 189 -> 222; 190 -> 61; 191 -> 127
      192 -> 195; 193 -> 246; 194 -> 13; 195 -> 95; 196 -> 25; 197 -> 179; 198 -> 63; 199 -> 204
      200 -> 91; 201 -> 230; 202 -> 19; 203 -> 2; 204 -> 1; 205 -> 130; 206 -> 32; 207 -> 9
      208 -> 156; 209 -> 28; 210 -> 121; 211 -> 24; 212 -> 212; 213 -> 182; 214 -> 206; 215 -> 175
      216 -> 229; 217 -> 158; 218 -> 234; 219 -> 104; 220 -> 54; 221 -> 6; 222 -> 134; 223 -> 96
      224 -> 164; 225 -> 243; 226 -> 228; 227 -> 85; 228 -> 253; 229 -> 157; 230 -> 124; 231 -> 203
      232 -> 77; 233 -> 101; 234 -> 245; 235 -> 40; 236 -> 22; 237 -> 168; 238 -> 214; 239 -> 190
      240 -> 177; 241 -> 210; 242 -> 240; 243 -> 111; 244 -> 225; 245 -> 208; 246 -> 218; 247 -> 100
      248 -> 192; 249 -> 215; 250 -> 107; 251 -> 244; 252 -> 143; 253 -> 142; 254 -> 159
      else -> 226
    }
  }
}
