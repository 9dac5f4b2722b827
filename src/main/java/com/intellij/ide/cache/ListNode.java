package com.intellij.ide.cache;

import com.intellij.ide.collab.Participant;

/** The model of a session a host shows; read through the hidden tables. */
public interface ListNode extends Participant {
}
