// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): the answer channel of one JavaScript query.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);
  void failure(int errorCode, String errorMessage);
}
