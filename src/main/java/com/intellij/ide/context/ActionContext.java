package com.intellij.ide.context;

/** Element of the control-flow flag read by {@code com.jetbrains.codec.RuntimeState}. */
public class ActionContext {
}
