package com.intellij.ide.collab.session.ui;

import java.util.concurrent.CompletionStage;

/** The tasks of a session banner: the trial survey and the scheduled tasks it runs, pauses and retries. */
public interface Section {
  CompletionStage<Void> runTrialSurvey();

  void cancelMatching();

  void pauseAll();

  void resumeAll();

  void retryFailed(long key);

  void flushPending();

  void attachProcessor(long key);

  void logState(long key);
}
