// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): a browser instance known by its id.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
