package com.intellij.ide.cache;

/** A value handed to the hidden look-ups of RpcProxy; it carries nothing of its own. */
public class Comparison {
}
