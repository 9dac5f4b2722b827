package com.jetbrains.codeWithMe.model;

/** The hidden-member resolver under the name its callers use; see {@link ReflectionCache}. */
public final class CallResolver extends ReflectionCache {
  private CallResolver() {
  }
}
