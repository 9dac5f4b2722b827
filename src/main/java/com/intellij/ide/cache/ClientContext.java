package com.intellij.ide.cache;

/** The client a feedback or consent exchange is made for; read through the hidden tables. */
public interface ClientContext {
}
