package com.intellij.ide.codewithme.dialog;

/** The handler an IDE state check applies when the expected product is the running one; applied through the hidden tables. */
final class DialogFlows {
}
