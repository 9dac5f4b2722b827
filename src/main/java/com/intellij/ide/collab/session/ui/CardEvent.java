package com.intellij.ide.collab.session.ui;

/** An event that moves a session panel to another card; carries the value it was raised with. */
public class CardEvent<T> {
  private final T value;

  public CardEvent(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
