package com.intellij.ide.M.P.M;

/**
 * Base of the licence models: made for a licence service (com.intellij.ide.M.s), a product, an
 * access level and a card receiver; U updates the model.
 */
public abstract class a {
  private final short port;
  private final com.intellij.ide.M.s context;
  private final com.intellij.ide.M.n info;
  private final com.intellij.ide.M.P.Pv level;
  private final long connectionTime;
  private final com.intellij.ide.M.P.h receiver;

  protected a(short port, com.intellij.ide.M.s context, com.intellij.ide.M.n info, com.intellij.ide.M.P.Pv level,
              long connectionTime, com.intellij.ide.M.P.h receiver) {
    this.port = port;
    this.context = context;
    this.info = info;
    this.level = level;
    this.connectionTime = connectionTime;
    this.receiver = receiver;
  }

  public abstract void U(short keyPart, long seed);
}
