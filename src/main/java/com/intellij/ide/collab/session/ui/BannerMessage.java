package com.intellij.ide.collab.session.ui;

/** A message shown in a session banner; read through the hidden tables. */
public interface BannerMessage {
}
