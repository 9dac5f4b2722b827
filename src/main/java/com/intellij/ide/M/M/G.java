package com.intellij.ide.M.M;

/**
 * The entry that PK keeps for one licensed plug-in (com.intellij.ide.M.x.P).
 */
final class G {
  private final long key;
  private final PK owner;
  private final com.intellij.ide.M.x.P plugin;
  private final com.intellij.ide.core.RecentEntry state;

  G(long key, PK owner, com.intellij.ide.M.x.P plugin, com.intellij.ide.core.RecentEntry state) {
    this.key = key;
    this.owner = owner;
    this.plugin = plugin;
    this.state = state;
  }
}
