package com.intellij.ide.cache;

import com.intellij.ide.collab.Participant;

/** The view of a session a guest shows; read through the hidden tables. */
public interface RemoteWindowNode extends Participant {
}
