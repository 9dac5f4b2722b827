package com.intellij.ide.cache;

import com.intellij.account.action.ActionPair;

import java.util.Date;

/** An account entry made for a plug-in's licence: its id, the owner's name and its dates. */
public final class LicenseInfo implements ActionPair {
  private final String id;
  private final String name;
  private final long key;
  private final Date start;
  private final Date end;

  public LicenseInfo(String id, String name, long key, Date start, Date end) {
    this.id = id;
    this.name = name;
    this.key = key;
    this.start = start;
    this.end = end;
  }
}
