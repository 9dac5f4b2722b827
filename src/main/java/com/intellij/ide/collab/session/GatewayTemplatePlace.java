package com.intellij.ide.collab.session;

/** A place a session link leads to, with its name and description. */
public interface GatewayTemplatePlace {
  String getName();

  String getDescription();
}
