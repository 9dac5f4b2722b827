package com.intellij.ide.codewithme.dialog;

import com.intellij.account.action.ActionPair;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

/** Texts an action panel shows for a connection and the licence entries paired with its actions. */
public interface RemoteService {
  String resolveName(ConnectionInfo info, short keyPrefix, long key);

  String formatValue(long key, ConnectionInfo info);

  String findMessage(ActionPair pair, long key);

  String buildMessage(short keyPrefix, ActionPair pair, long key);

  String getDateStatus(long key, ActionPair pair);

  String getLabel(long key, ActionPair pair);

  String getTitle(ActionPair pair, long key);

  String renderDetails(long key, ActionPair pair, ConnectionInfo info);
}
