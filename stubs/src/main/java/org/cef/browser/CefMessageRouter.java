// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): routes JavaScript queries of pages to the registered handlers.
package org.cef.browser;

import org.cef.handler.CefMessageRouterHandler;

public abstract class CefMessageRouter {
  private final CefMessageRouterConfig config;

  /**
   * Unlike JCEF, whose routers come from static create methods backed by native code, this stub
   * has a plain constructor.
   */
  protected CefMessageRouter(CefMessageRouterConfig config) {
    this.config = config != null ? config : new CefMessageRouterConfig();
  }

  public final CefMessageRouterConfig getMessageRouterConfig() { return config; }

  public abstract void dispose();
  public abstract boolean addHandler(CefMessageRouterHandler handler, boolean first);
  public abstract boolean removeHandler(CefMessageRouterHandler handler);
  public abstract void cancelPending(CefBrowser browser, CefMessageRouterHandler handler);

  public static class CefMessageRouterConfig {
    public String jsQueryFunction;
    public String jsCancelFunction;

    public CefMessageRouterConfig() { this("cefQuery", "cefQueryCancel"); }

    public CefMessageRouterConfig(String queryFunction, String cancelFunction) {
      jsQueryFunction = queryFunction;
      jsCancelFunction = cancelFunction;
    }
  }
}
