package com.intellij.ide.remote;

import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

/**
 * What a page cache answers for a node: the entry state and whether it was created or already
 * there.
 */
public final class CacheResult {
  private final ConnectionInfo node;
  private final long seed;
  private final EntryState state;
  private final boolean created;
  private final boolean existed;

  public CacheResult(ConnectionInfo node, long seed, EntryState state, boolean created, boolean existed) {
    this.node = node;
    this.seed = seed;
    this.state = state;
    this.created = created;
    this.existed = existed;
  }
}
