package com.intellij.ide.feedback.model;

/** The consent part of a feedback payload; read through the hidden tables. */
public interface ConsentInfo {
}
