package com.intellij.ide.collab.session.ui;

import java.util.concurrent.CompletionStage;

/** A session presentation that can be connected; the stage completes when the connection is made. */
public interface Listener2 extends ActionPresentation {
  CompletionStage<Void> connect();
}
