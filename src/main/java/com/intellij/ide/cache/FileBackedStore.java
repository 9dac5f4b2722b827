package com.intellij.ide.cache;

import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

import java.util.Date;

/** A plug-in's licence state kept in a file: its owner, dates, action type and the file's paths. */
public final class FileBackedStore implements FileInfoHolder {
  private final ConnectionInfo owner;
  private final Date created;
  private final Date modified;
  private final String actionType;
  private final long key;
  private final String path;
  private final String backupPath;

  public FileBackedStore(ConnectionInfo owner, Date created, Date modified, String actionType, long key, String path,
                         String backupPath) {
    this.owner = owner;
    this.created = created;
    this.modified = modified;
    this.actionType = actionType;
    this.key = key;
    this.path = path;
    this.backupPath = backupPath;
  }
}
