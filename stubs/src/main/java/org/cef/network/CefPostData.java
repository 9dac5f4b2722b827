// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): the body of a request, made of elements.
package org.cef.network;

import java.util.Vector;

public class CefPostData {
  private final Vector<CefPostDataElement> elements = new Vector<>();

  public int getElementCount() { return elements.size(); }
  public void getElements(Vector<CefPostDataElement> out) { out.addAll(elements); }
  public boolean addElement(CefPostDataElement element) { return elements.add(element); }
}
