/*
 * Adapts a Swing window so that a remote client can show and drive it, keeping the window and an
 * LxPanel model in step both ways. Model changes to position, size, visibility, events, graphics
 * configuration and repaint requests go through advise handlers into the window. Window-side calls
 * such as setVisible, sendPositionToClientIfNeeded and sendSizeToClientIfNeeded write back into
 * the model. One shared reentrancy flag stops each direction from echoing the other's change.
 * Painting goes through a graphics adapter that exists only between bindTo and unbind, so most
 * drawing calls do nothing while unbound.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // JDK-internal AWT API; run with --add-exports java.desktop/sun.awt=ALL-UNNAMED
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import kotlin.reflect.KMutableProperty0

import sun.awt.AWTAccessor

/**
 * Runs [action] unless the flag is already set; the flag is held set while [action] runs.
 */
private inline fun KMutableProperty0<Boolean>.withReentrancyGuard(action: () -> Unit) {
    // A set flag means an outer caller is already inside a guarded block, so the whole action is
    // skipped rather than queued.
    if (get()) return
    set(true)
    // Because the function is inline, a bare return inside action exits the caller, and this
    // finally block still clears the flag on that path and when an exception is thrown.
    try {
        action()
    }
    finally {
        set(false)
    }
}

/**
 * @param model model that tracks state of the client-side component.
 */
abstract class LuxComponentAdapter protected constructor(
    outerLifetime: Lifetime,
    protected val model: LxPanel,
    val window: Window,
) {
    protected val logger = logger<LuxComponentAdapter>()
    /**
     * A second logger whose category is built from a decoded prefix and the class name; callers
     * log a Throwable to it only when its trace level is on, which records the call stack of each
     * state change.
     */
    protected val paranoidLogger = Logger.getInstance(
        decodeString(1029030570 - 45245, -1029030570 + 28999, 47992993576891L.toInt()) + LuxComponentAdapter::class.java.name)


    /**
     * Set between notifyLayoutStarts and notifyLayoutFinish; while it is true, repaint does
     * nothing and runOrQueueAfterLayout defers its work.
     */
    private var isInLayout: Boolean = false
    /**
     * Actions deferred during layout; notifyLayoutFinish runs them in insertion order, then
     * empties the list.
     */
    private val afterLayoutActions: ArrayList<() -> Unit> = ArrayList()

    /**
     * Shared guard that prevents echoing changes between the model and the Swing window
     */
    private var reenterLock = false

    /**
     * Lifetime of this adapter, nested in the outer lifetime. Its termination disposes the adapter.
     */
    val lifetime: LifetimeDefinition = outerLifetime.createNested()

    /**
     * Lifetime created for bindings attached to particular connection. It is created in [bindTo], and terminated in [unbind]
     */
    private var bindingLifetime: LifetimeDefinition? = null

    /**
     * Disposable nested in [lifetime]
     */
    val disposable: Disposable = lifetime.createNestedDisposable()

    /**
     * ID that can be passed to client to refer to particular component
     */
    val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

    /**
     * Nullable graphics adapter is established mutually with connection;
     * if no connection exists, adapter is null.
     */
    private var graphicsAdapter: LuxGraphicsAdapter? = null

    /**
     * The graphics adapter is assigned inside the binding lifetime and cleared when that lifetime
     * ends, so its presence is the binding state.
     */
    fun isBound(): Boolean {
        return graphicsAdapter != null
    }

    /**
     * Sizes are applied to and measured on the content pane when the window has one, otherwise on
     * the window itself.
     */
    protected val contentPane: Container
        get() = (window as? RootPaneContainer)?.contentPane ?: window

    /* ------------
       From client -> to our model -> to native Swing component
       ------------ */

    private fun receiveVisibilityChange(v: Boolean) {
        // If the guard is already held, this change came from setVisible writing the model, and
        // the window already has that visibility.
        this::reenterLock.withReentrancyGuard {
            window.isVisible = v
            if (v && isBound()) {
                window.repaint()
            }
        }
    }

    /**
     * Runs [action]; returns whether the key event has to be reported back to the client as unprocessed
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        // The default implementation never reports a key event as unprocessed; subclasses can
        // override it to detect key events that went unhandled.
        action()
        return false
    }

    private fun receivePosition(p: Point) {
        // Skipping a position the window already has avoids a needless move event and repaint when
        // the client confirms a position that sendPositionToClientIfNeeded just sent.
        if (window.isShowing && window.location == p) return
        // Holding the guard keeps any code that runs while the window moves from sending the same
        // position back into the model.
        this::reenterLock.withReentrancyGuard {
            window.location = p

            if (window.isShowing) {
                // Setting the location alone does not inform listeners here, so a COMPONENT_MOVED
                // event is dispatched through the IDE queue while the window is showing.
                val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
                IdeEventQueue.getInstance().dispatchEvent(event)

                window.repaint()
            }
        }
    }

    protected open fun receiveSize(width: Int, height: Int) {
        val sz = Dimension(width, height)
        // Sizes with a zero or negative side are ignored, so a model value of 0x300 leaves the
        // window unchanged.
        if (width <= 0 || height <= 0) {
            return
        }

        // The comparison is against the content pane, so a window whose content pane is already
        // 800x600 ignores a model size of 800x600 even if the frame around it is larger.
        if (contentPane.size == sz) {
            return
        }

        // Content pane and window both get the preferred size, then the window is resized,
        // validated to lay out children, and repainted.
        this::reenterLock.withReentrancyGuard {
            contentPane.preferredSize = sz
            window.preferredSize = sz
            window.size = sz
            window.validate()
            window.repaint()
        }
    }

    /**
     * Converts an event received from the client to an AWT event and dispatches it in the session's context
     */
    private fun receiveEvent(event: LxEvent) {
        // Without a bound connection there is no session to dispatch in, so the event is logged as
        // an error and dropped.
        val session = this.session ?: run {
            logger.error(decodeString(-444982650 + 37134, 444982650 - 38592, 128543631265230L.toInt()) + event
                + decodeString(-444982650 + 37135, -444982650 + 55663, 128543631265230L.toInt()) + this)
            return
        }

        // The returned flag comes from runWithKeyEventCatching and states whether the client must
        // be told that the key event was not handled.
        val isLyraEventProcessedNow = runWithKeyEventCatching {
            // A drag event is converted together with the last remembered press, so that the
            // dragged event can be tied to where the press started.
            val isDragEvent = (event as? LxMouseEvent)?.type == LxMouseEventType.Dragged
            val e = ClientId.withClientId(session.clientId) {
                UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (isDragEvent) lastMousePressedEvent else null)
            }
            // The converted event is null when nothing was dispatched; only a dispatched
            // MOUSE_PRESSED replaces the remembered press.
            val isMousePressedEvent = e?.id == MouseEvent.MOUSE_PRESSED
            if (isMousePressedEvent) {
                lastMousePressedEvent = e as MouseEvent
            }
        }

        // Only key events are reported back as unprocessed; mouse and other events are never fired
        // on unprocessedKeyEvents.
        if (isLyraEventProcessedNow && event is LxKeyEvent) {
            model.unprocessedKeyEvents.fire(event)
        }
    }

    /* ------------
       From native Swing component -> to our model -> to client
       ------------ */
    fun setVisible(v: Boolean) {
        val isCurrentlyBound = isBound()
        // Showing an unbound adapter asks the host service to bind it first, so the later repaint
        // has a target if binding succeeded.
        if (!isCurrentlyBound && v) {
            // If no binding exists but someone tried to make component visible, we re-bind on demand
            LuxHostService.getInstance().bindIfPossible(this)
        }
        //already in target state
        if (window.isVisible == v && v == (model.visible.valueOrDefault(false))) {
            // The method returns early only when both window and model already agree with v; an
            // unset model value counts as false.
            return
        }

        logger.trace {
            decodeString(-665180250 + 58860, -665049180 - 64299, 26817110698974L.toInt()) + model.visible.valueOrNull +
            decodeString(-665180250 + 58845, -665180250 + 65290, 26817110698974L.toInt()) + v +
            decodeString(-665180250 + 58870, 665049180 + 49424, 26817110698974L.toInt()) + model.location
        }
        // A Throwable is logged only to record the stack of the caller that changed visibility.
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        // The window changes first, then the model under the guard, so the model's visible handler
        // sees the held guard and does not set the window again.
        window.isVisible = v

        this::reenterLock.withReentrancyGuard {
            model.visible.set(v)
        }
        // Showing triggers a repaint so that the client receives content at once; hiding sends no
        // paint.
        if (v) {
            repaint()
        }
    }

    /**
     * Null unless bound to a connection that has a session; receiveEvent depends on this to
     * dispatch.
     */
    val session: ClientAppSession?
        get() {
            val adapter = graphicsAdapter ?: return null
            return adapter.connection?.session
        }

    /**
     * Fetches current position of a window and sends it to client
     */
    fun sendPositionToClientIfNeeded() {
        this::reenterLock.withReentrancyGuard {
            // Hidden windows send nothing; this return leaves the method, and the guard's finally
            // still clears the flag.
            if (!window.isShowing) return

            // A top-level window's location is its screen position, which is what the client
            // positions against.
            val newPosition = window.location.toLx()
            logger.trace {
                decodeString(2001438900 - 51792, 2001438900 - 36584, 108578774636605L.toInt()) + model.position.valueOrNull +
                decodeString(2001438900 - 51793, -2001438900 + 50982, 108578774636605L.toInt()) + newPosition +
                decodeString(2001438900 - 51794, 2001307830 + 63559, 108578774636605L.toInt()) + model.location
            }
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            // Written under the guard, so the model's position handler calls receivePosition,
            // which skips the same point anyway.
            model.position.set(newPosition)
        }
    }

    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        this::reenterLock.withReentrancyGuard {
            val currentSizeModel = model.size.valueOrNull
            // bindTo passes window.size here, while other callers pass null and get the content
            // pane size.
            val size = initialSize ?: contentPane.size

            // The candidate size is compared with the model's size property, but the result is
            // written to preferredSize; an unset size always counts as a change.
            val sizeHasChanged = (currentSizeModel == null || currentSizeModel.width != size.width || currentSizeModel.height != size.height)
            if (!sizeHasChanged) return
            // Revalidation runs only for a showing window, before the new size is published.
            if (window.isShowing) {
                window.revalidate()
            }
            logger.trace {
                decodeString(262795350 + 8514, -262795350 - 11320, 43555526178756L.toInt()) + model.preferredSize.valueOrNull +
                decodeString(262795350 + 8515, 262795350 + 19028, 43555526178756L.toInt()) + size.toLx() +
                decodeString(262795350 + 8496, -262795350 - 35380, 43555526178756L.toInt()) + model.location
            }
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            // Setting preferredSize does not go through receiveSize, which only reacts to
            // model.size.
            model.preferredSize.set(size.toLx())
        }
    }

    /**
     * Runs after lifetime, disposable and luxId are initialized, since Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        logger.trace { decodeString(1029030570 - 45243, 1029030570 - 23130, 47992993576891L.toInt()) + this }
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // Ending the lifetime from any owner runs dispose, so focus is restored however the
        // adapter is torn down.
        lifetime.onTermination {
            dispose()
        }

        // Each handler below is registered for the adapter lifetime and stops receiving values
        // when that lifetime ends.
        model.position.advise(lifetime) { p ->
            logger.trace {
                decodeString(-517988640 - 51694, 517988640 + 47422, 30334835962508L.toInt()) + p +
                decodeString(-517988640 - 51730, 517988640 + 57118, 30334835962508L.toInt()) + model.location
            }
            receivePosition(p.fromLxInt())
        }

        // Client sizes pass through receiveSize, which subclasses may override.
        model.size.advise(lifetime) { sz ->
            logger.trace {
                decodeString(263712840 + 22806, 263712840 + 26132, 84911767170850L.toInt()) + sz +
                decodeString(263712840 + 22808, -263712840 - 12840, 84911767170850L.toInt()) + model.location
            }
            receiveSize(sz.width, sz.height)
        }
        model.events.advise(lifetime) { event ->
            logger.trace {
                decodeString(2047968750 + 49550, 2047968750 + 47478, 72041534464257L.toInt()) + event +
                decodeString(2047968750 + 49493, -2047968750 - 42591, 72041534464257L.toInt()) + model.location
            }
            receiveEvent(event)
        }
        model.visible.advise(lifetime) { v ->
            logger.trace {
                decodeString(1862504700 - 30817, -1862504700 + 28450, 112001724677881L.toInt()) + v +
                decodeString(1862504700 - 30785, -1862504700 + 7495, 112001724677881L.toInt()) + model.location
            }
            receiveVisibilityChange(v)
        }
        // Client graphics configurations are applied only while bound and only when they are
        // LuxGraphicsConfiguration instances; see setGraphicsConfiguration.
        model.graphicsConfiguration.advise(lifetime) { conf -> setGraphicsConfiguration(conf.fromModel() as GraphicsConfiguration) }
        // The client can ask for a fresh frame at any time; repaint still does nothing during
        // layout or while unbound.
        model.requestRepaint.set { _ ->
            logger.trace { decodeString(206697390 - 27319, -206697390 - 3097, 35197463686804L.toInt()) }
            repaint()
        }

        // Focus tracking starts here for the adapter lifetime and is independent of any
        // connection.
        trackInputLocation()
    }

    /**
     * Binds adapter to the connection. Sends current position and size if the window is showing,
     * creates a [LifetimeDefinition] for the binding and guesses the initial graphics configuration.
     */
    fun bindTo(connection: LuxHostConnection) {
        logger.trace {
            decodeString(-1413983160 + 56591, 1413983160 - 56416, 110581109053207L.toInt()) + this +
            decodeString(-1413983160 + 56590, 1413983160 - 49923, 110581109053207L.toInt()) + connection
        }
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // A second bind while bound is refused with a warning; unbind must come first.
        if (isBound()) {
            logger.warn(decodeString(-1413983160 + 56585, 1413983160 - 52214, 110581109053207L.toInt()))
            return
        }
        // Position and size go to the model before the binding exists, so the client has window
        // geometry when the binding is made.
        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        // The binding ends when the adapter or the connection ends, whichever comes first, or when
        // unbind terminates it.
        val bindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
        // The first block runs only if the binding lifetime is still alive; the second runs when
        // that lifetime ends, disposing the graphics adapter and clearing both binding fields,
        // which makes isBound false again.
        bindingLifetime.bracketIfAlive({
            graphicsAdapter = connection.bindAdapter(bindingLifetime, this, model)
            LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindingLifetime, this)
        }, {
            graphicsAdapter?.dispose()
            graphicsAdapter = null
            this.bindingLifetime = null
        })
        // Stored after the bracket so that unbind can terminate this binding later.
        this.bindingLifetime = bindingLifetime

        // This must follow binding, since setGraphicsConfiguration returns at once while no
        // graphics adapter exists.
        guessInitialGraphicsConfiguration()

        repaint()
    }

    fun unbind() {
        logger.trace { decodeString(631233120 + 29689, 631233120 + 32935, 90203534403614L.toInt()) + this }
        // Unbinding an unbound adapter only logs a warning.
        if (!isBound()) {
            logger.warn(decodeString(631233120 + 29690, -631233120 - 18827, 90203534403614L.toInt()))
            return
        }
        // we rely on actions attached to lifetime to remove binding state from component instance
        bindingLifetime?.terminate()
    }

    /**
     * The last dispatched mouse press, kept so that later drag events can be converted with it.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    /**
     * Back buffer of the graphics adapter, or a 1x1 mock image if not bound
     */
    public fun getImageProxy(): Image = graphicsAdapter?.backBuffer ?: createMockBuffer()

    /**
     * Paints the window into the given graphics
     */
    fun paint(g: Graphics?) {
        // The window paints into whatever graphics it is given, including null from an adapter
        // with nothing to draw to.
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    fun getGraphicsConfiguration(): GraphicsConfiguration =
        window.graphicsConfiguration

    /**
     * Reads the color model of the window's current configuration, which setGraphicsConfiguration
     * can replace.
     */
    fun getColorModel(): ColorModel = window.graphicsConfiguration.colorModel

    /**
     * Returns the window location as the screen origin; trackInputLocation subtracts it to get
     * window-relative points.
     */
    fun getLocationOnScreen(): Point = window.location

    /**
     * The current size is reported as the minimum size.
     */
    fun getMinimumSize(): Dimension = window.size

    fun getGraphics(): Graphics2D {
        // Unbound adapters return graphics of a new 1x1 image, so callers always get something
        // they can draw into.
        if (graphicsAdapter == null) return createMockBuffer().createGraphics()
        return graphicsAdapter?.createGraphics()
            ?: createMockBuffer().createGraphics()
    }

    fun getFontMetrics(font: Font): FontMetrics? {
        // Null while unbound, since font metrics come only from the graphics adapter.
        return graphicsAdapter?.getFontMetrics(font)
    }


    /**
     * Paints the window into the graphics of the bound adapter and flushes it.
     * Does nothing during layout or when not bound.
     */
    fun repaint() {
        // Repaints requested during layout are dropped; notifyLayoutFinish then repaints the
        // window itself if visible.
        if (isInLayout) return
        if (!isBound()) return

        // Paints the whole window into fresh adapter graphics and flushes, so each call sends a
        // full frame.
        paint(graphicsAdapter?.createGraphics())
        graphicsAdapter?.flush()
    }

    /**
     * Note that further [repaint] call is required
     */
    fun setForeground(c: Color) {
        graphicsAdapter?.setColor(c)
    }

    /**
     * Note that further [repaint] call is required
     */
    fun setBackground(c: Color) {
        graphicsAdapter?.setBackground(c)
    }

    /**
     * Note that further [repaint] call is required
     */
    fun setFont(f: Font) {
        graphicsAdapter?.setFont(f)
    }

    /**
     * Clears the draw operations collected by the graphics adapter
     */
    fun clearDrawOperations() = graphicsAdapter?.clear()

    /**
     * Returns the number of draw operations collected by the graphics adapter, or 0 if not bound
     */
    fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

    /**
     * Does nothing while unbound.
     */
    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Immediately guess graphics configuration for provided window.
     * Find position of control-window and try to find device that matches it. This can be incorrect if control window spans
     * over multiple devices.
     */
    private fun guessInitialGraphicsConfiguration() {
        // Screen bounds of the window are used to pick the device configuration that matches its
        // position.
        val bounds = window.bounds.apply { location = getLocationOnScreen() }
        setGraphicsConfiguration(IdeGraphicsEnvironment.getInstance().findGraphicsConfigurationFor(bounds))
    }

    /**
     * Applies gc to both the AWT window and the graphics adapter, then repaints.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        // only applicable if bound
        val adapter = this.graphicsAdapter ?: return false
        // Only LuxGraphicsConfiguration values are accepted; null and other configurations leave
        // the window untouched.
        if (gc == null) return false
        if (gc !is LuxGraphicsConfiguration) return false
        // An unchanged configuration needs no update or repaint.
        val sameAsCurrent = gc == window.graphicsConfiguration
        if (sameAsCurrent) return false

        logger.trace {
            decodeString(1863946470 + 51387, -1863946470 - 44467, 23207572291567L.toInt()) + this +
            decodeString(1863946470 + 51386, 1863946470 + 59390, 23207572291567L.toInt()) + gc
        }
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // The JDK-internal accessor sets the window's configuration directly, as the file-level
        // suppression notes.
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        adapter.setGraphicsConfiguration(gc)

        // The window repaint goes through Swing and only runs while visible, while the direct
        // repaint sends a frame to the client.
        if (window.isVisible) {
            window.repaint()
        }
        repaint()

        return false
    }

    /**
     * Moves keyboard focus to [lightweightChild] of the window unless it already owns the focus.
     */
    fun requestFocus(
        lightweightChild: Component,
        temporary: Boolean,
        focusedWindowChangeAllowed: Boolean,
        time: Long,
        cause: FocusEvent.Cause,
    ): Boolean {
        // Focus already on the child counts as success without delivering focus again.
        val currentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
        return if (currentFocusOwner == lightweightChild) true
        else IdeKeyboardFocusManagerPeer.deliverFocus(
            currentFocusOwner,
            lightweightChild, window,
            temporary,
            focusedWindowChangeAllowed,
            time, cause
        )

    }

    fun updateCursor() {
        // Falls back to the default cursor when nothing is under the mouse or the component has no
        // cursor.
        val componentUnderCursor = IdeMouseInfoPeer.getComponentUnderCursor()
        val cursor = componentUnderCursor?.cursor ?: Cursor.getDefaultCursor()
        model.cursor.set(cursor.toLx())
    }

    /**
     * Terminates the adapter lifetime and restores focus
     */
    fun dispose() {
        logger.trace { decodeString(-1915981260 - 8149, 1915981260 + 13960, 13166453732375L.toInt()) + this }

        // Terminating the lifetime unregisters the id, ends any binding nested in it, and stops
        // all model handlers.
        lifetime.terminate()

        // Focus is restored after termination, so the focus change is no longer tracked by this
        // adapter.
        restoreFocus()
    }

    private fun restoreFocus() {
        val focusManager = IdeFocusManager.getGlobalInstance()
        // Focus moves away only when the window or one of its descendants holds it, checked by
        // walking the focus owner's path to the root.
        if (window.isFocusOwner || focusManager.focusOwner?.pathToRoot()?.any { it == window } == true) {
            focusManager.requestDefaultFocus(false)
        }
    }


    fun notifyLayoutStarts() {
        // Layout calls are not counted, so nested starts are ended by the first finish.
        isInLayout = true
    }

    fun notifyLayoutFinish() {
        isInLayout = false

        // Queued actions run after the flag is cleared, so any action queued from inside one of
        // them runs at once instead of being added to the list being iterated.
        afterLayoutActions.forEach { it() }
        afterLayoutActions.clear()
        if (window.isVisible) {
            window.repaint()
        }
    }

    /**
     * Outside layout the runnable runs on the spot; during layout it waits for notifyLayoutFinish.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (!isInLayout) {
            runnable()
        } else {
            afterLayoutActions += runnable
        }
    }

    /**
     * Registers a local component in the model for the given lifetime and returns its newly generated id.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        // The counter lives in the companion object, so ids increase across all adapters, not per
        // adapter; the first id is 0.
        val id = LxLocalComponentId(localComponentCounter++)
        // The entry is tied to the given lifetime rather than the adapter lifetime.
        model.localComponents.addUnique(lifetime, id, localComponentModel)

        // The check avoids building the message when trace logging is off.
        if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1340059680 - 62629, -1340190750 + 65420, 86159998795085L.toInt()) + localComponentModel::class.java.name +
                         decodeString(-1340059680 - 62630, -1340190750 + 59794, 86159998795085L.toInt()) + id +
                         decodeString(-1340059680 - 62686, -1340059680 - 54682, 86159998795085L.toInt()) + this)
        }
        return id
    }

    private fun trackInputLocation() {
        trackFocusedComponentInWindow(window, lifetime) { comp ->
            model.focusedComponentLocation.set(if (comp != null) {
                // Both points are in screen coordinates, so the difference is relative to the
                // window: a component at (120, 80) in a window at (100, 50) gives (20, 30).
                val p = comp.locationOnScreen
                val origin = getLocationOnScreen()
                val location = Point(p.x - origin.x, p.y - origin.y).toLx()

                // The rectangle sent is the clip of the component's graphics in its own
                // coordinates, converted to floats.
                val clipBounds = comp.graphics.clipBounds
                val rect = LxRectangle(clipBounds.x.toFloat(), clipBounds.y.toFloat(),
                                       clipBounds.width.toFloat(), clipBounds.height.toFloat())

                Pair(location, rect)
            } else {
                null
            })
        }
    }

    /**
     * Reports focus owners inside [window] to [listener] while [lifetime] is alive, and null when it ends
     */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        val focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        // Reacts to every property change of the focus manager, not only to focus-owner changes,
        // and reads the current owner each time.
        val kfmListener = object : PropertyChangeListener {
            override fun propertyChange(evt: PropertyChangeEvent) {
                val focusOwner = focusManager.focusOwner
                // Owners outside the window are ignored, so focus leaving the window reports
                // nothing until the lifetime ends.
                if (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, window)) {
                    listener.accept(focusOwner)
                }
            }
        }
        // The listener is added only if the lifetime is alive, and on termination it is removed
        // and a final null is reported.
        lifetime.bracketIfAlive({
            focusManager.addPropertyChangeListener(kfmListener)
        }, {
            focusManager.removePropertyChangeListener(kfmListener)
            listener.accept(null)
        })
    }

    companion object {
        /**
         * Process-wide counter shared by all adapters for local component ids.
         */
        private var localComponentCounter = 0

        /**
         * Process-wide flag; the companion initializer resets it to false.
         */
        private var checkFlag: Boolean = false

        @JvmStatic
        fun setCheckFlag(value: Boolean) {
            checkFlag = value
        }

        @JvmStatic
        fun getCheckFlag(): Boolean {
            return checkFlag
        }

        @JvmStatic
        fun isCheckFlagClear(): Boolean {
            return !getCheckFlag()
        }

        /**
         * Raw strings filled by unpackStrings; decodeString decodes a slot on first use and caches
         * it in decodedStrings.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Both arrays have the same fixed size, and decodeString indexes them with the same
            // slot.
            val strings = arrayOfNulls<String>(51)
            setCheckFlag(false)
            // The second call starts at the index the first returns, so the two batches fill the
            // array one after the other.
            val count = unpackStrings("", 13, 64, strings, 0)
            unpackStrings("", 15, 100, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(51)
        }

        /**
         * Splits [data] into length-prefixed entries, unmasks each one and stores them from [start] on.
         * Returns the index after the last stored entry.
         */
        private fun unpackStrings(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            // The first entry's length is firstLength; each later entry's length is read from the
            // char stored just before it.
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = data.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // The salt cycles with period 7 over positions inside an entry, restarting at
                    // 0 for each entry.
                    val salt = when (j % 7) {
                        0 -> 48
                        1 -> 20
                        2 -> 81
                        3 -> 52
                        4 -> 84
                        5 -> 118
                        else -> 83
                    }
                    // Each char is XORed with mask XOR salt; applying the same XOR again gives the
                    // original char back.
                    chars[j] = (chars[j].code xor (mask xor salt)).toChar()
                }
                target[count++] = String(chars).intern()
                pos += length
                if (pos >= data.length) {
                    return count
                }
                // The length char is consumed here and is not part of any entry.
                length = data[pos].code
                pos++
            }
        }

        /**
         * Lookup table indexed by the low byte of an entry's first char; decodeString subtracts
         * the value found from both key bytes.
         */
        private val table = intArrayOf(
        99, 155, 126, 58, 72, 16, 98, 169, 174, 77, 94, 117, 158, 128, 148, 43,
        105, 182, 206, 57, 204, 242, 176, 153, 89, 65, 132, 218, 147, 44, 37, 228,
        189, 14, 28, 42, 150, 96, 90, 243, 251, 2, 15, 144, 124, 50, 136, 91,
        49, 125, 199, 175, 84, 78, 140, 123, 1, 216, 188, 68, 203, 23, 164, 238,
        239, 170, 48, 131, 47, 104, 233, 82, 178, 38, 151, 0, 165, 54, 232, 69,
        133, 12, 118, 100, 7, 168, 114, 162, 76, 88, 129, 249, 230, 187, 8, 166,
        142, 31, 10, 127, 223, 202, 53, 193, 25, 17, 145, 194, 192, 35, 119, 121,
        11, 60, 244, 93, 134, 241, 67, 70, 85, 111, 122, 235, 112, 213, 214, 29,
        130, 163, 212, 200, 19, 106, 139, 95, 56, 210, 226, 4, 92, 183, 116, 245,
        39, 146, 207, 247, 173, 97, 252, 6, 138, 167, 179, 135, 209, 160, 63, 5,
        224, 222, 74, 36, 73, 83, 79, 171, 157, 220, 32, 215, 159, 61, 26, 13,
        185, 107, 205, 46, 52, 71, 103, 248, 20, 250, 9, 186, 190, 254, 24, 180,
        201, 51, 177, 172, 253, 181, 221, 22, 3, 141, 152, 137, 21, 255, 41, 154,
        75, 34, 101, 102, 110, 120, 197, 225, 240, 198, 237, 18, 246, 211, 217, 33,
        66, 156, 196, 55, 115, 231, 184, 208, 109, 236, 108, 81, 161, 80, 45, 234,
        64, 30, 62, 227, 149, 40, 27, 59, 191, 86, 195, 113, 229, 143, 219
        )

        /**
         * Decodes an entry of the string table; results are cached.
         */
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot comes from index XOR key XOR a constant, masked to 16 bits, and must point
            // at an unpacked entry.
            val slot = (index xor key xor 26194) and 65535
            val decoded = decodedStrings[slot]
            if (decoded != null) {
                return decoded
            }

            val chars = encodedStrings[slot]!!.toCharArray()
            // The first char's low byte picks the shift; a byte past the table end gets a fixed
            // fallback shift.
            val selector = (chars[0].code and 255)
            val shift = if (selector < table.size) table[selector] else 87
            val mixed = seed xor key
            // Both keys come from seed XOR key: for example mixed 0x1234 and shift 0x10 give an
            // even key of 0x24 and an odd key of 0x02, wrapping below 0 by adding 256.
            var evenKey = (mixed and 255) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 65535) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys, and each decoded char feeds into the next
            // key of its own parity.
            for (pos in chars.indices) {
                val c = chars[pos].code
                if (pos % 2 == 0) {
                    chars[pos] = ((c xor evenKey).toChar())
                    // The key is rotated right by 3 within 8 bits, XORed with the char just
                    // decoded and masked to one byte.
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[pos].code) and 255
                } else {
                    chars[pos] = ((c xor oddKey).toChar())
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[pos].code) and 255
                }
            }
            // Interned and cached, so each slot is decoded once and later calls return the same
            // instance.
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }


    /**
     * A new 1x1 RGB image in the window's configuration on each call; nothing is cached or reused.
     */
    private fun createMockBuffer(): BufferedImage = ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)

    override fun toString(): String {
        // The text includes the bound state, the luxId and the window's class name, in that order.
        val boundState = if (isBound()) decodeString(1753454460 + 38213, -1753454460 - 44884, 91987068078772L.toInt())
                         else decodeString(1753454460 + 38226, 1753454460 + 54708, 91987068078772L.toInt())
        return javaClass.simpleName + "" + boundState +
               decodeString(1753454460 + 38227, -1753454460 - 57380, 91987068078772L.toInt()) + luxId +
               decodeString(1753454460 + 38224, 1753454460 + 33862, 91987068078772L.toInt()) + window.javaClass.simpleName + ""
    }
}
