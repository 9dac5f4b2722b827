package com.intellij.ide.collab.session.ui;

/** The handle of a property binding: closing it stops the listener it was returned for. */
public interface Result2 extends AutoCloseable {
  @Override
  void close();
}
