package com.intellij.ide.M.M;

/**
 * Takes the parts of the JSON data that xu walks; its members are reached through hidden look-ups.
 */
interface Mq {
}
