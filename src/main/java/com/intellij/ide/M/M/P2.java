package com.intellij.ide.M.M;

/**
 * The shared instance that PY creates once and keeps in a hidden static field.
 */
final class P2 {
}
