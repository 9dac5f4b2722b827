package com.intellij.ide.remote2;

import com.intellij.ide.codewithme.dialog.ActionFactory2;
import com.jetbrains.blake2b.Callback;

import java.util.concurrent.CompletableFuture;

/** The client side of a session that the session presentations talk to: its calls, dialogs, listeners and handlers. */
public interface ClientInfo {
  CompletableFuture callAsync(long key);

  void entrySet(long key, Callback callback);

  void showDialog(boolean zip, long key, String text);

  void notifyHandlers(long key);

  CardKind findRegistry(long key);

  ActionFactory2 getSettings(long key);

  void addListener(short prefix, Event listener, long key);

  void removeListener(Event listener, long key);

  void addHandler(long key, Handler handler);

  void removeHandler(short prefix, long key, Handler handler);
}
