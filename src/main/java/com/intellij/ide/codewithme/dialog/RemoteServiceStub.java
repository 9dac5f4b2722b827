package com.intellij.ide.codewithme.dialog;

import com.intellij.ide.remote2.ClientInfo;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

/** The session service as one presentation sees it: the client, the access it was given and the connection. */
public class RemoteServiceStub {
  private final ClientInfo client;
  private final AccessLevel accessLevel;
  private final ConnectionInfo connection;

  public RemoteServiceStub(ClientInfo client, short keyHigh, long keyLow, AccessLevel accessLevel,
                           ConnectionInfo connection) {
    this.client = client;
    this.accessLevel = accessLevel;
    this.connection = connection;
  }
}
