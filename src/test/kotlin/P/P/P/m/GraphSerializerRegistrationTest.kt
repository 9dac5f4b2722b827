package P.P.P.m

import java.awt.Color
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.w3c.dom.Node

class GraphSerializerRegistrationTest {

  @Test
  fun `the handler keeps its N serializers newest first, rejects null and removes one occurrence`() {
    val handler = Pm()
    val names = { Pm.P(handler).map { it!!.javaClass.simpleName } }
    assertEquals(listOf("d", "K", "Z", "z", "G", "A", "b", "i", "t", "X", "U", "n", "s", "R"), names())

    val extra = R()
    handler.P(extra)
    handler.P(extra)
    handler.M(extra)
    assertEquals(15, Pm.P(handler).size)
    assertEquals(extra, Pm.P(handler)[0])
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
    Ps().P(Color(255, 0, 10, 128), writer, object : P.P.P.P.I {})
    assertEquals("#80FF000A", attributes["Value"])

    val document = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder().newDocument()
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
    assertEquals(Color(255, 0, 10, 128).alpha, (read("#80FF000A") as Color).alpha)
    assertEquals(Color.BLACK, read(null))
  }
}
