package com.intellij.ide.cache;

import com.intellij.ide.codewithme.dialog.ActionFactory2;

/**
 * The claims read from a token by CacheEntry.parse, with the token itself.
 */
final class CacheRecord implements ActionFactory2 {
  private final String id;
  private final String token;
  private final String third;
  private final String fourth;
  private final String second;
  private final String fifth;

  CacheRecord(String id, String token, String third, String fourth, String second, String fifth) {
    this.id = id;
    this.token = token;
    this.third = third;
    this.fourth = fourth;
    this.second = second;
    this.fifth = fifth;
  }
}
