package com.intellij.ide.cache;

/** One property that {@link ReflectivePropertyHolder} collects: it knows the name it stands under. */
final class CallContext {

  private final String name;

  CallContext(String name) {
    this.name = name;
  }

  boolean matches(String candidate) {
    return name.equals(candidate);
  }
}
