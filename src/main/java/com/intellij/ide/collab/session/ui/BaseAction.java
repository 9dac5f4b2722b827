package com.intellij.ide.collab.session.ui;

import com.intellij.ide.codewithme.dialog.AccessLevel;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.collab.ActionContext;
import com.intellij.ide.remote2.ClientInfo;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

/**
 * Base of the session actions and panels (client session, link action, link panel, task scheduler): a session
 * presentation for one connection that also knows the client it is shown to.
 */
public abstract class BaseAction extends RemoteProxy {
  protected final ClientInfo client;

  protected BaseAction(long key, ActionContext context, ConnectionInfo connectionInfo, AccessLevel accessLevel,
                       ClientInfo client, BannerLayout layout) {
    super((short) (key >>> 48), context, connectionInfo, accessLevel, key << 16 >>> 16, layout);
    this.client = client;
  }
}
