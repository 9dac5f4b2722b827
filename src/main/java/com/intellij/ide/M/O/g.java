package com.intellij.ide.M.O;

/**
 * The data of one usage event that M builds; its members are reached through hidden look-ups.
 */
final class g {
}
