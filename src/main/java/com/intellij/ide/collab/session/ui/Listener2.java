package com.intellij.ide.collab.session.ui;

import java.util.concurrent.CompletionStage;

/**
 * A client session presentation that can be connected (the stage completes when the connection is made) and
 * holds named boolean properties and features.
 */
public interface Listener2 extends ActionPresentation {
  CompletionStage<Void> connect();

  void setPropertyValue(String name, boolean value, long key);

  boolean hasFeature(long key, String name);

  boolean isReady(long key);
}
