package com.intellij.ide.feedback.cache;

/** A feedback request sent through a client's transport, whose payload the consent dialogs wait for. */
public interface FeedbackRequest {
}
