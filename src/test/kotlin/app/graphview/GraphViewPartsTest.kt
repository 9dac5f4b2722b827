/*
 * Unit-tests separate view helpers, each on its own small ViewGraph or registry: axis
 * normalisation, the snap marker painter, the router and realizer config registries, drag end and
 * graph watcher events, and the layout copy delegate. Results are checked through recorded
 * callbacks, returned objects and painted pixels.
 */
package app.graphview

import app.graph.GraphEvent
import java.awt.Color
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue

class GraphViewPartsTest {

  @Test
  fun `linear axis scale maps x to a fraction of the bounding box width`() {
    val graph = ViewGraph()
    // The nodes span x from 10 to 110, so the box width is 100. The probe at x 35 normalises to
    // (35 − 10) / 100 = 0.25.
    graph.getNodeRealizer(graph.createNode()).setLayout(Rectangle2D.Double(10.0, 0.0, 20.0, 20.0))
    val n = graph.createNode()
    graph.getNodeRealizer(n).setLayout(Rectangle2D.Double(90.0, 0.0, 20.0, 20.0))
    val probe = graph.getNodeRealizer(graph.createNode()).apply { setLayout(Rectangle2D.Double(35.0, 0.0, 20.0, 20.0)) }
    val scale = LinearAxisScale()
    scale.updateFromGraph(graph)
    assertEquals(0.25, scale.normalize(probe), 1e-9)
    // The reversed scale's copy keeps the reversed flag and gives 1 − 0.25 = 0.75.
    val reversed = LinearAxisScale(true).copy()
    reversed.updateFromGraph(graph)
    assertEquals(0.75, reversed.normalize(probe), 1e-9)
  }

  @Test
  fun `winning entry painter bounds cover every marker it paints`() {
    val graph = ViewGraph()
    val snapped = graph.createNode()
    graph.getNodeRealizer(snapped).setLayout(Rectangle2D.Double(10.0, 10.0, 20.0, 20.0))
    val context = graph.createNode()
    graph.getNodeRealizer(context).setLayout(Rectangle2D.Double(60.0, 10.0, 20.0, 20.0))
    val entry = SnapEntry().apply { nodes.add(snapped) }
    val painter = WinningEntryPainter(SnapHandler(GraphView(graph), Color.RED), entry, true, context)
    val bounds = painter.bounds
    // The nodes span x from 10 to 80, and the expected bounds run from 4 to 86, six pixels past
    // each outer edge.
    assertEquals(4, bounds.x)
    assertEquals(86, bounds.x + bounds.width)
    val image = BufferedImage(100, 50, BufferedImage.TYPE_INT_ARGB)
    painter.paint(image.createGraphics())
    // Every non-transparent pixel must lie inside the reported bounds.
    for (x in 0 until 100) for (y in 0 until 50) {
      if (image.getRGB(x, y) != 0) assertTrue(bounds.contains(x, y), "pixel $x,$y outside $bounds")
    }
    // Pixel (20, 20) is the centre of the snapped node, and it is expected to be painted in the
    // handler's red.
    assertEquals(Color.RED.rgb, image.getRGB(20, 20))
  }

  @Test
  fun `router config registry stores, finds and applies configs`() {
    // The registry comes from a static getter, so configs registered here stay visible to anything
    // else that reads it until they are removed.
    val registry = RouterHost.getConfigRegistry()
    val objects = registry.createDefaults()
    val attached = mutableListOf<RouterHost>()
    // Replaces the default RouteHolder with one that records every host it is attached to.
    objects[RouteHolder::class.java] = RouteHolder { attached.add(it) }
    registry.register("routes", objects)
    assertSame(objects[PathCalculator::class.java], registry.get("routes", PathCalculator::class.java))
    // Lookups return null for a type absent from the config, and for an unknown config name.
    assertNull(registry.get("routes", PortHolder::class.java))
    assertNull(registry.get("missing", PathCalculator::class.java))
    assertTrue("routes" in registry.configNames)

    val host = RouterHost()
    // Applying is expected to attach the RouteHolder once and copy the BendHandler from the map
    // onto the host.
    registry.applyTo(host, "routes")
    assertEquals(listOf(host), attached)
    assertSame(objects[BendHandler::class.java], host.bendHandler)
    runCatching { registry.applyTo(host, "missing") }.also { assertTrue(it.exceptionOrNull() is IllegalArgumentException) }

    // A map holding only a PathCalculator is refused with IllegalArgumentException and is not
    // stored.
    val incomplete = HashMap<Any, Any>(mapOf(PathCalculator::class.java to DefaultPathCalculator()))
    runCatching { registry.register("bad", incomplete) }.also { assertTrue(it.exceptionOrNull() is IllegalArgumentException) }
    assertTrue("bad" !in registry.configNames)
    registry.remove("routes")
    assertTrue("routes" !in registry.configNames)
  }

  @Test
  fun `realizer config registry applies a config once through its initializer`() {
    val registry = RealizerConfigRegistry()
    val initialized = mutableListOf<ConfigurableNodeRealizer>()
    val map = registry.createMap()
    map[RealizerInitializer::class.java] = RealizerInitializer { initialized.add(it) }
    registry.register("round", map)
    val realizer = ConfigurableNodeRealizer()
    // The second apply on the same realizer is expected not to run the initializer again.
    registry.applyConfig(realizer, "round")
    registry.applyConfig(realizer, "round")
    assertEquals(listOf(realizer), initialized)
    assertSame(map[RealizerInitializer::class.java], registry.get("round", RealizerInitializer::class.java))
    assertNull(registry.get("round", NodePainter::class.java))
    // An unknown config name raises IllegalArgumentException.
    runCatching { registry.applyConfig(realizer, "square") }.also { assertTrue(it.exceptionOrNull() is IllegalArgumentException) }
  }

  @Test
  fun `drag end clears the dragged item and a type 5 event of the view graph refreshes the watcher`() {
    val drag = DragSupport()
    drag.draggedItem = "node"
    // dragDropEnd is called with a null event and is still expected to clear the dragged item.
    drag.dragSourceListener.dragDropEnd(null)
    assertNull(drag.draggedItem)

    val graph = ViewGraph()
    val watcher = GraphWatcher(GraphView(graph))
    graph.getNodeRealizer(graph.createNode()).setLayout(Rectangle2D.Double(0.0, 0.0, 40.0, 10.0))
    // An event of type 4 leaves the width at 0, while type 5 recomputes it from the 40-wide node.
    watcher.listener.onGraphEvent(GraphEvent(4, graph))
    assertEquals(0.0, watcher.bounds.width)
    watcher.listener.onGraphEvent(GraphEvent(5, graph))
    assertEquals(40.0, watcher.bounds.width)
  }

  @Test
  fun `layout delegate reports each node and edge copy it creates`() {
    val source = ViewGraph()
    val a = source.createNode()
    val b = source.createNode()
    val edge = source.createEdge(a, b)
    val copier = GraphCopier()
    val delegate = LayoutDelegate(copier)
    // Each node and edge the delegate creates is expected to be recorded in the copier's maps
    // under its original.
    val target = delegate.createGraph()
    val ca = delegate.createNode(target, a)
    val cb = delegate.createNode(target, b)
    val ce = delegate.createEdge(target, ca, cb, edge)
    assertEquals(mapOf(a to ca, b to cb), copier.nodeCopies)
    assertEquals(mapOf(edge to ce), copier.edgeCopies)
    assertSame(target, ce.graph)
  }
}
