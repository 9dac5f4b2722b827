// Stand-in for the embedded browser (JCEF, a renderer; not rebuilt): one piece of a request body.
package org.cef.network;

public class CefPostDataElement {
  private byte[] bytes = new byte[0];

  public void setToBytes(int size, byte[] bytes) { this.bytes = java.util.Arrays.copyOf(bytes, size); }
  public int getBytesCount() { return bytes.length; }
  public int getBytes(int size, byte[] out) {
    int n = Math.min(size, bytes.length);
    System.arraycopy(bytes, 0, out, 0, n);
    return n;
  }
}
