package com.intellij.ide.core;

import com.intellij.account.action.ActionPair;

/** Tells whether an account entry is accepted for a plug-in's licence (see RecentEntry). */
public interface EntryFilterFactory {
  boolean accept(ActionPair entry);
}
