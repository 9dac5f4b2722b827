package com.intellij.ide.core;

import com.intellij.account.action.ActionPair;
import com.intellij.ide.cache.ActiveSession;
import com.intellij.ide.cache.FileInfoHolder;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;

import java.util.Date;

/**
 * The licence state that the licence holder (PK) keeps for one plug-in: its owner, dates, file and the filter
 * that its account entries go through. Each call carries the key of the hidden look-ups.
 */
public interface RecentEntry {
  boolean isEnabled(long key);

  ActionPair createEntry(String id, long key);

  ActiveSession createSession(String firstText, long firstNumber, String secondText, short keyHigh, String thirdText,
                              int intValue, String fourthText, String fifthText, String sixthText, long keyLow);

  EntryFilterFactory createEntryFilter();

  FileInfoHolder getFileInfo(short keyHigh, long keyLow);

  int getLineNumber(long key);

  ConnectionInfo getOwner(long key);

  Date getTimestamp(long key);
}
