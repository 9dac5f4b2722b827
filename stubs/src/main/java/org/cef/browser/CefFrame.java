// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): a frame of a page.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();
  String getName();
  String getURL();
}
