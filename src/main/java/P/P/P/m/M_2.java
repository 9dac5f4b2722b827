package P.P.P.m;

import java.awt.Color;

/**
 * Reads the colour values that Ps writes.
 */
final class M_2 {
  private M_2() {
  }

  /**
   * Reads "#AARRGGBB" (alpha first) or "#RRGGBB" (opaque). Anything else is rejected with an
   * IllegalArgumentException, unless lenient is set: then it gives null.
   */
  static Color P(String value, boolean lenient) {
    if (value != null && value.startsWith("#") && (value.length() == 9 || value.length() == 7)) {
      try {
        long v = Long.parseLong(value.substring(1), 16);
        if (value.length() == 7) {
          return new Color((int) v);
        }
        return new Color((int) v, true);
      } catch (NumberFormatException e) {
        // falls through to the rejection below
      }
    }
    if (lenient) {
      return null;
    }
    throw new IllegalArgumentException("Not a colour value: " + value);
  }
}
