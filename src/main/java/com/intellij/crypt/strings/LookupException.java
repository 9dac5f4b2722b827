/*
 * A checked exception that adds no members to those inherited from Exception.
 */
package com.intellij.crypt.strings;

public class LookupException extends Exception {
}
