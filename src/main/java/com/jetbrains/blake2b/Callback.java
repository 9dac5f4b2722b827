package com.jetbrains.blake2b;

/** One enabled item of a {@link ConnectionProfile}: the four attributes of its element. */
public class Callback {
  private final String on;
  private final String label;
  private final String detail;
  private final String off;

  public Callback(String on, String label, String detail, String off) {
    this.on = on;
    this.label = label;
    this.detail = detail;
    this.off = off;
  }

  public String getOn() {
    return on;
  }

  public String getLabel() {
    return label;
  }

  public String getDetail() {
    return detail;
  }

  public String getOff() {
    return off;
  }
}
