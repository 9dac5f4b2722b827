package com.intellij.ide.cache;

/**
 * The owner that LicenseActivator works for; read through hidden members.
 */
interface LabeledNode {
}
