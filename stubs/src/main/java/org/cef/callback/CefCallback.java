// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): lets a resource handler continue or cancel a request.
package org.cef.callback;

public interface CefCallback {
  void Continue();
  void cancel();
}
