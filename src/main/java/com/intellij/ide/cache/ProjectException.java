package com.intellij.ide.cache;

/** An account entry does not belong to the plug-in's owner. */
public final class ProjectException extends RuntimeException {
  public ProjectException(String message) {
    super(message);
  }
}
