package com.intellij.account.action;

/**
 * An entry of the account's licence data paired with the action it allows; its parts are read through the
 * hidden tables. The licensing, session and notification code import it under several package names.
 */
public interface ActionPair {
}
