package com.intellij.ide.collab;

/** A source of licence entries that a presentation maps to the entries it shows. */
public interface ActionSource {
}
