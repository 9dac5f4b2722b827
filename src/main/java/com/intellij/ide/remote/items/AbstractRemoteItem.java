package com.intellij.ide.remote.items;

import com.intellij.ide.cache.ResultPayload;
import com.intellij.ide.remote2.RemoteProxy;

/** Base of the items a client session shows: an item of one client that is attached to the payloads it receives. */
public abstract class AbstractRemoteItem {
  protected final RemoteProxy client;

  protected AbstractRemoteItem(RemoteProxy client) {
    this.client = client;
  }

  protected abstract void attach(ResultPayload resultPayload, long key);

  public abstract boolean isActive(long key);

  public abstract void refresh(long key);

  abstract void fireEvents(long key);
}
