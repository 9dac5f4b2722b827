package com.intellij.ide.codewithme.dialog;

import java.util.function.Consumer;

/** A listener that hands what it is told to its consumer and then runs its runnable. */
final class ListenerRunnable implements Consumer<Object> {
  private final Consumer consumer;
  private final Runnable runnable;

  ListenerRunnable(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void accept(Object value) {
    consumer.accept(value);
    runnable.run();
  }
}
