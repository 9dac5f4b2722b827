/*
 * Checks Pm's set-up methods, its list of N serializers, and Ps's colour writing and reading,
 * using hand-made stubs that record what they receive. The stub graphs append every node and edge
 * they create to lists. The stub factory and registry pass type-keyed registrations into one
 * shared map, which later acts as the lookup source for a context object. The assertions then
 * check the recorded lists, the map, and values captured by callbacks.
 */
package P.P.P.m

import java.awt.Color
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.w3c.dom.Node

class GraphSerializerRegistrationTest {
  /**
   * Stub graph that appends each created node to nodes and each created edge's endpoint pair to
   * edges, in creation order. It is open so RealizerGraph can add the realizer methods on top.
   */
  private open class Graph : P.o.A {
    val nodes = mutableListOf<P.o.i>()
    val edges = mutableListOf<Pair<P.o.i, P.o.i>>()
    override fun P(): P.o.i = object : P.o.i {}.also { nodes += it }
    override fun P(source: P.o.i, target: P.o.i): P.o.R = object : P.o.R {}.also { edges += source to target }
  }

  /**
   * Adds the P.x.gI realizer methods as no-ops, and P_50 returns null, so set-up code that expects
   * realizer support can run against it.
   */
  private class RealizerGraph : Graph(), P.x.gI {
    override fun P(node: P.o.i, realizer: P.x.ma) {}
    override fun P_50(edge: P.o.R): P.x.m4? = null
    override fun P(edge: P.o.R, realizer: P.x.m4) {}
  }

  @Test
  fun `every set-up step runs on any graph and registers each lookup under a type it implements`() {
    val lookups = mutableMapOf<Class<*>, Any>()
    // Fails the test unless value is an instance of type, then stores the value under type. A
    // later registration under the same type replaces the earlier one, so the map's size counts
    // distinct types.
    fun lookup(type: Class<*>, value: Any) = assertTrue(type.isInstance(value), type.name).also { lookups[type] = value }
    // Factory stub: only the type-keyed registration reaches the lookup map, and every other
    // method ignores its input.
    val factory = object : P.P.P.P.Y {
      override fun P(type: Class<*>, value: Any) = lookup(type, value)
      override fun P(key: String, value: Any) {}
      override fun P(serializer: P.P.P.P.r) {}
      override fun M(entry: P.P.P.P.u) {}
      override fun P_7() = P.P.P.P.Y.Handlers {}
    }
    // Registry stub built on the same pattern, so registrations from both the factory and registry
    // passes land in one map.
    val registry = object : P.P.P.x.B {
      override fun P(entry: P.P.P.x.t) {}
      override fun P(reader: P.P.P.x.q) {}
      override fun P(type: Class<*>, value: Any) = lookup(type, value)
      override fun P(key: String, value: Any) {}
      override fun P_6() = P.P.P.x.B.Handlers {}
    }
    val hierarchical = RealizerGraph().also {
      object : P.x.M.f(it) {
        override fun x(graph: P.o.A) = TODO()
        override fun x(parent: P.o.i) = TODO()
        override fun m(graph: P.o.A) = TODO()
        override fun O(parent: P.o.i) = TODO()
        override fun P_20(node: P.o.i, parent: P.o.i) = TODO()
        override fun P(source: P.o.i, target: P.o.i) = TODO()
      }
    }
    val handler = Pm()
    // Every set-up method runs on three graphs: the wrapped hierarchical one, a bare
    // RealizerGraph, and a Graph without realizer methods.
    for (graph in listOf(hierarchical, RealizerGraph(), Graph())) {
      handler.o(graph, factory); handler.N(graph, factory); handler.m(graph, factory); handler.M(graph, factory); handler.O(graph, factory)
      handler.N(graph, registry); handler.o(graph, registry); handler.O(graph, registry); handler.m(graph, registry); handler.x(graph, registry)
    }
    // Ten distinct types over all thirty calls. Repeats across the three graphs do not raise the
    // count because the map is keyed by type.
    assertEquals(10, lookups.size)

    // A port graphics value that rejects its configuration is read through the registered Mn.
    val plain = Graph()
    // Context over the plain graph that answers type lookups from whatever the set-up steps
    // registered.
    val context = object : P.P.P.x.g {
      override fun P(): P.o.A = plain
      override fun P(type: Class<*>?): Any? = lookups[type]
      override fun P_4(): Collection<*> = emptyList<Any>()
    }
    var selected = false
    val value = object : P.x.gU {
      // P(String) throws for every configuration, so the read has to go on past it to the selected
      // attribute.
      override fun P(configuration: String?) = throw IllegalArgumentException(configuration)
      override fun P(isSelected: Boolean) { selected = isSelected }
    }
    val element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Graphics")
    element.setAttribute("configuration", "unknown")
    element.setAttribute("selected", "true")
    Pp().P(value, element, context)
    // The selected flag is expected to be set even though the configuration was refused.
    assertTrue(selected)

    // A plain graph gets Pm's fallback creator, which builds through the graph.
    val creator = handler.P(registry, plain)
    // Each P(context) call is expected to create one node through the plain graph, source first
    // and then target, which is the order checked in nodes.
    val (source, target) = creator.P(context) to creator.P(context)
    // Both port arguments are null, and the edge is still expected to be created between the two
    // nodes.
    creator.P(context, source, null, target, null)
    assertEquals(listOf(source, target), plain.nodes)
    assertEquals(listOf(source to target), plain.edges)
  }

  @Test
  fun `the handler keeps its N serializers newest first, rejects null and removes one occurrence`() {
    val handler = Pm()
    // Re-reads the list on each call and maps every entry to its simple class name.
    val names = { Pm.P(handler).map { it!!.javaClass.simpleName } }
    // Fourteen entries by default, in this exact order.
    assertEquals(listOf("d", "K", "Z", "z", "G", "A", "b", "i", "t", "X", "U", "n", "s", "R"), names())

    val extra = R()
    handler.P(extra)
    handler.P(extra)
    // Adding extra twice and removing it once gives 14 + 2 − 1 = 15 entries. One copy stays, at
    // index 0.
    handler.M(extra)
    assertEquals(15, Pm.P(handler).size)
    assertEquals(extra, Pm.P(handler)[0])
    // The cast to N? picks the N overload of P for the null argument.
    assertThrows(IllegalArgumentException::class.java) { handler.P(null as N?) }
  }

  @Test
  fun `colours are written alpha first and read back, a missing value reads as black`() {
    val attributes = mutableMapOf<String, String>()
    val writer = object : P.P.P.P.a {
      override fun M(name: String, namespace: String) {}
      override fun x(name: String, value: String) { attributes[name] = value }
      override fun M_4() {}
    }
    // Color(255, 0, 10, 128) is expected as alpha 128 = 80, red FF, green 00, blue 0A, giving
    // "#80FF000A" under the attribute Value.
    Ps().P(Color(255, 0, 10, 128), writer, object : P.P.P.P.I {})
    assertEquals("#80FF000A", attributes["Value"])

    val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder().newDocument()
    // Builds a namespaced Color element, sets Value only when it is non-null, and returns whatever
    // the read passes to the result callback.
    fun read(value: String?): Any? {
      val element = document.createElementNS("http://www.yworks.com/xml/yfiles-common/1.0/java", "Color")
      if (value != null) element.setAttribute("Value", value)
      var result: Any? = null
      Ps().P(object : P.P.P.x.N {
        override fun P(value: Any?) { result = value }
        override fun P_7(): Node = element
      })
      return result
    }
    assertEquals(Color(255, 0, 10, 128), read("#80FF000A"))
    // Color.equals already compares the packed ARGB value; this line checks the alpha of 128 on
    // its own.
    assertEquals(Color(255, 0, 10, 128).alpha, (read("#80FF000A") as Color).alpha)
    // An element with no Value attribute is expected to read as Color.BLACK.
    assertEquals(Color.BLACK, read(null))
  }
}
