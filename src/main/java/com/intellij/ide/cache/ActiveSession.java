/*
 * Holds the parts of one running session's account entry as final values, and packs the two key
 * halves into a single long.
 */
package com.intellij.ide.cache;

import com.intellij.account.action.ActionPair;

/** An account entry for a running licensed session; its parts are read through the hidden tables. */
public final class ActiveSession implements ActionPair {
  private final long key;
  private final String firstText;
  private final long firstNumber;
  private final String secondText;
  private final String thirdText;
  private final int intValue;
  private final String fourthText;
  private final String fifthText;
  private final String sixthText;

  public ActiveSession(short keyHigh, String firstText, long firstNumber, String secondText, long keyLow,
                       String thirdText, int intValue, String fourthText, String fifthText, String sixthText) {
    // keyHigh fills the top 16 bits, and keyLow keeps only its low 48, since the shift pair clears
    // its top 16. For example, keyHigh 1 with keyLow 0xFFFF000000000005 gives 0x0001000000000005.
    this.key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
    this.firstText = firstText;
    this.firstNumber = firstNumber;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.intValue = intValue;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }
}
