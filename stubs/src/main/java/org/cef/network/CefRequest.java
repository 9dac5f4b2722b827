// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): a resource request of a page.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefRequest {
  private String url;
  private String method = "GET";
  private final Map<String, String> headers = new LinkedHashMap<>();
  private CefPostData postData;

  /**
   * Unlike JCEF, which makes requests through a static create method backed by native code, this
   * stub builds one from its URL.
   */
  public CefRequest(String url) { this.url = url; }

  public String getURL() { return url; }
  public void setURL(String url) { this.url = url; }
  public String getMethod() { return method; }
  public void setMethod(String method) { this.method = method; }
  public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }
  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
  public CefPostData getPostData() { return postData; }
  public void setPostData(CefPostData postData) { this.postData = postData; }
}
