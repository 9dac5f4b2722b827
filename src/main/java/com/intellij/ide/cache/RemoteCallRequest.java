package com.intellij.ide.cache;

import java.util.List;

/** A request a session sends for the actions of a registry: the factory, the registry and the action ids. */
public final class RemoteCallRequest {
  private final Object factory;
  private final ActionRegistry registry;
  private final List ids;

  public RemoteCallRequest(Object factory, ActionRegistry registry, short keyHigh, List ids, long keyLow) {
    this.factory = factory;
    this.registry = registry;
    this.ids = ids;
  }

  public Object getFactory() {
    return factory;
  }

  public ActionRegistry getRegistry() {
    return registry;
  }

  public List getIds() {
    return ids;
  }
}
