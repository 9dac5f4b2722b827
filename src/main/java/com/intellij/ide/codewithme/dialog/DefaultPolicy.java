package com.intellij.ide.codewithme.dialog;

/** The handler an IDE state check applies when another product is running; applied through the hidden tables. */
final class DefaultPolicy {
}
