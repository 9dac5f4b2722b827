package com.intellij.ide.cache;

/** The payload of a completed feedback or consent request; read through the hidden tables. */
public interface ResultPayload {
}
