package com.intellij.ide.remote2;

/** An option the user may consent to in a client's agreement dialog; read through the hidden tables. */
public interface ConsentOption {
}
