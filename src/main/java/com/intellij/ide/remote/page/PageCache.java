/*
 * Declares a page cache over ConnectionInfo nodes. It reads a node, its fallback node, children
 * and provider, and lists the pages or display name for a node. It checks for, creates and adds
 * entries, which answer with a CacheResult. It refreshes entries directly or through a scheduled
 * update.
 */
package com.intellij.ide.remote.page;

import com.intellij.ide.codewithme.dialog.ActionResult;
import com.intellij.ide.remote.CacheResult;
import com.intellij.ide.remote.EntryState;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

import java.util.Collection;

/**
 * The pages of a node and of its children, kept up to date.
 */
public interface PageCache {
  ConnectionInfo getNode(long key);

  ActionResult getProvider(long key);

  ConnectionInfo getFallbackNode(long key);

  Collection getChildren(long key);

  CacheResult createResult(long flags, ConnectionInfo key);

  boolean hasEntry(long key, ConnectionInfo type);

  Collection getPagesFor(ConnectionInfo type, long flags);

  String getDisplayName(ConnectionInfo key);

  CacheResult addEntry(ConnectionInfo type, EntryState entryState, long key);

  void updateEntries(ConnectionInfo key, long flags);

  void scheduleUpdate(boolean auto, long flags);
}
