package com.intellij.ide.remote2;

import com.intellij.ide.codewithme.cache.RemoteCallback;

/** Handles the outcome of a client's workspace request: the dialog shown for it and the text it shows. */
final class CallbackHandler {
  final RemoteProxy owner;
  final RemoteCallback callback;
  final boolean zip;
  final String text;

  CallbackHandler(RemoteProxy owner, RemoteCallback callback, boolean zip, String text, long key) {
    this.owner = owner;
    this.callback = callback;
    this.zip = zip;
    this.text = text;
  }
}
