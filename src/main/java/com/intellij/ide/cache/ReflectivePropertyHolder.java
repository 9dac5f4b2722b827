package com.intellij.ide.cache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionCache;

class ReflectivePropertyHolder implements JsonHandler {

  private final Object[] values;
  private boolean matched;
  private int outerDepth;
  private int innerDepth;
  final CallContext[] properties;
  final CallContext productCode;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table; each chunk is prefixed by its length.
  static {
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0004';
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0: mask = 28; break;
          case 1: mask = 58; break;
          case 2: mask = 72; break;
          case 3: mask = 34; break;
          case 4: mask = 72; break;
          case 5: mask = 34; break;
          default: mask = 53;
        }
        chars[i] = (char) (chars[i] ^ (76 ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    encryptedStrings = strings;
    decodedStrings = new String[3];
  }

  ReflectivePropertyHolder(CallContext[] properties, CallContext productCode, long key) {
    try {
      this.properties = properties;
      this.productCode = productCode;
      values = new Object[((CallContext[]) ReflectionCache.getField(-7093279325670748959L, key).get(this)).length];
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  Object getValues(long key) {
    try {
      boolean enabled = FeatureFlags.isEnabled();
      int actual = ReflectionCache.getField(7083845336981151310L, key).getBoolean(this) ? 1 : 0;
      int expected;
      if (key < 0L) {
        expected = enabled ? 1 : 0;
      } else {
        if (enabled) {
          if (actual == 0) return null;
          actual = ((Object[]) ReflectionCache.getField(7083887119137015806L, key).get(this)).length;
        }
        expected = 1;
      }

      // A single value is returned on its own, several as the whole array.
      if (actual == expected) return ((Object[]) ReflectionCache.getField(7083887119137015806L, key).get(this))[0];

      return (Object[]) ReflectionCache.getField(7083887119137015806L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean invokeOnValues(short keyPart, long key, String name, String value) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      boolean enabled = FeatureFlags.isEnabled();
      int state = ReflectionCache.getField(-8844653536796479222L, fullKey).getInt(this);

      if (!enabled) return (state & 1) != 0;
      if (state != 1 || name == null) return true;

      state = ReflectionCache.getField(-8844622237302290320L, fullKey).getInt(this);
      if (state != 2) return true;

      if (name.equals(decodeString(-799789140 - -(char) -27863, 799789140 - (char) -31919, (int) fullKey))) {
        Object product = ReflectionCache.getField(-8844563148594935544L, fullKey).get(this);
        Object[] args = ReflectionCache.toArgs(value);
        Method method = ReflectionCache.getMethod(-9038025028228398332L, fullKey);
        boolean productMatches;

        try {
          productMatches = (Boolean) method.invoke(product, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (productMatches) {
          ReflectionCache.getField(-8844835911366379200L, fullKey).setBoolean(this, true);
        }
      }

      int index = 0;
      boolean proceed;

      do {
        if (index >= ((CallContext[]) ReflectionCache.getField(-8844895880522247122L, fullKey).get(this)).length) break;

        Object current = (CallContext[]) ReflectionCache.getField(-8844895880522247122L, fullKey).get(this);
        if (keyPart >= 0) {
          CallContext property = ((CallContext[]) current)[index];
          Object[] args = ReflectionCache.toArgs(name);
          Method method = ReflectionCache.getMethod(-9038025028228398332L, fullKey);

          try {
            current = method.invoke(property, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        proceed = (Boolean) current;
        if (key < 0L) continue;

        if (proceed) {
          ((Object[]) ReflectionCache.getField(-8844772141244981008L, fullKey).get(this))[index] = value;
        }

        index++;
        proceed = enabled;
      } while (proceed);

      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean incrementCount(short keyPart, long key, String name) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      boolean disabled = FeatureFlags.isDisabled();
      boolean equals = decodeString(-946587540 - 1151, 946587540 + 1150, (int) fullKey).equals(name);

      if (disabled) return equals;
      if (!equals) return false;

      int count = ReflectionCache.getField(8392494151741407283L, fullKey).getInt(this) + 1;
      ReflectionCache.getField(8392494151741407283L, fullKey).setInt(this, count);

      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean decrementCount(String name, long key) {
    try {
      boolean enabled = FeatureFlags.isEnabled();
      boolean equals = decodeString(2014021620 - 17863, 2014021620 - (char) -31457, (int) key).equals(name);

      if (!enabled) return equals;
      if (!equals) return true;

      int count = ReflectionCache.getField(412933989394313712L, key).getInt(this) - 1;
      ReflectionCache.getField(412933989394313712L, key).setInt(this, count);

      return true;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isCountAbove(String name, short keyPart, long key) {
    try {
      long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
      boolean disabled = FeatureFlags.isDisabled();

      if (!disabled) {
        int count = ReflectionCache.getField(-3908877799691205391L, fullKey).getInt(this) + 1;
        ReflectionCache.getField(-3908877799691205391L, fullKey).setInt(this, count);

        if (name != null) return false;
      }

      int count = ReflectionCache.getField(-3909110396275212917L, fullKey).getInt(this);
      int limit = 1;

      if (!disabled) {
        if (count > limit) return false;

        count = ReflectionCache.getField(-3908877799691205391L, fullKey).getInt(this);
        limit = 2;
      }

      return count <= limit;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean clearValues(@Nullable long key, @Nullable String name) {
    try {
      boolean disabled = FeatureFlags.isDisabled();
      int result;

      try {
        if (name != null) {
          result = 1;
        } else {
          int state = ReflectionCache.getField(3229767695465928857L, key).getInt(this);

          if (disabled) {
            result = state;
          } else if (state != 1) {
            result = 1;
          } else {
            state = ReflectionCache.getField(3229815461881520611L, key).getInt(this);

            if (state != 2) {
              result = 1;
            } else if (ReflectionCache.getField(3230169977565991123L, key).getBoolean(this)) {
              result = 0;
            } else {
              for (int index = 0; index < ((Object[]) ReflectionCache.getField(3229648805402167651L, key).get(this)).length; index++) {
                ((Object[]) ReflectionCache.getField(3229648805402167651L, key).get(this))[index] = null;

                if (key < 0L) return false;
              }

              result = 1;
            }
          }
        }
      } catch (Throwable e) {
        int depth = ReflectionCache.getField(3229815461881520611L, key).getInt(this) - 1;
        ReflectionCache.getField(3229815461881520611L, key).setInt(this, depth);
        throw e;
      }

      int depth = ReflectionCache.getField(3229815461881520611L, key).getInt(this) - 1;
      ReflectionCache.getField(3229815461881520611L, key).setInt(this, depth);

      return (result & 1) != 0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x431D) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int j;
      switch (chars[0] & 0xFF) {
        case 0: j = 27; break;
        case 1: j = 0; break;
        case 2: j = 160; break;
        case 3: j = 225; break;
        case 4: j = 109; break;
        case 5: j = 140; break;
        case 6: j = 102; break;
        case 7: j = 221; break;
        case 8: j = 211; break;
        case 9: j = 55; break;
        case 10: j = 224; break;
        case 11: j = 230; break;
        case 12: j = 250; break;
        case 13: j = 93; break;
        case 14: j = 149; break;
        case 15: j = 88; break;
        case 16: j = 139; break;
        case 17: j = 114; break;
        case 18: j = 57; break;
        case 19: j = 184; break;
        case 20: j = 151; break;
        case 21: j = 188; break;
        case 22: j = 185; break;
        case 23: j = 165; break;
        case 24: j = 116; break;
        case 25: j = 99; break;
        case 26: j = 32; break;
        case 27: j = 120; break;
        case 28: j = 68; break;
        case 29: j = 231; break;
        case 30: j = 195; break;
        case 31: j = 113; break;
        case 32: j = 143; break;
        case 33: j = 208; break;
        case 34: j = 117; break;
        case 35: j = 197; break;
        case 36: j = 44; break;
        case 37: j = 234; break;
        case 38: j = 196; break;
        case 39: j = 209; break;
        case 40: j = 4; break;
        case 41: j = 213; break;
        case 42: j = 108; break;
        case 43: j = 6; break;
        case 44: j = 159; break;
        case 45: j = 26; break;
        case 46: j = 192; break;
        case 47: j = 60; break;
        case 48: j = 17; break;
        case 49: j = 200; break;
        case 50: j = 255; break;
        case 51: j = 175; break;
        case 52: j = 86; break;
        case 53: j = 226; break;
        case 54: j = 92; break;
        case 55: j = 214; break;
        case 56: j = 146; break;
        case 57: j = 23; break;
        case 58: j = 39; break;
        case 59: j = 254; break;
        case 60: j = 111; break;
        case 61: j = 205; break;
        case 62: j = 29; break;
        case 63: j = 178; break;
        case 64: j = 30; break;
        case 65: j = 42; break;
        case 66: j = 247; break;
        case 67: j = 127; break;
        case 68: j = 125; break;
        case 69: j = 203; break;
        case 70: j = 121; break;
        case 71: j = 134; break;
        case 72: j = 69; break;
        case 73: j = 251; break;
        case 74: j = 53; break;
        case 75: j = 212; break;
        case 76: j = 118; break;
        case 77: j = 79; break;
        case 78: j = 141; break;
        case 79: j = 5; break;
        case 80: j = 67; break;
        case 81: j = 242; break;
        case 82: j = 169; break;
        case 83: j = 154; break;
        case 84: j = 62; break;
        case 85: j = 49; break;
        case 86: j = 36; break;
        case 87: j = 246; break;
        case 88: j = 59; break;
        case 89: j = 74; break;
        case 90: j = 72; break;
        case 91: j = 240; break;
        case 92: j = 89; break;
        case 93: j = 66; break;
        case 94: j = 107; break;
        case 95: j = 115; break;
        case 96: j = 90; break;
        case 97: j = 103; break;
        case 98: j = 215; break;
        case 99: j = 123; break;
        case 100: j = 163; break;
        case 101: j = 135; break;
        case 102: j = 194; break;
        case 103: j = 201; break;
        case 104: j = 12; break;
        case 105: j = 95; break;
        case 106: j = 198; break;
        case 107: j = 232; break;
        case 108: j = 193; break;
        case 109: j = 45; break;
        case 110: j = 83; break;
        case 111: j = 101; break;
        case 112: j = 105; break;
        case 113: j = 236; break;
        case 114: j = 129; break;
        case 115: j = 43; break;
        case 116: j = 48; break;
        case 117: j = 156; break;
        case 118: j = 142; break;
        case 119: j = 235; break;
        case 120: j = 171; break;
        case 121: j = 222; break;
        case 122: j = 126; break;
        case 123: j = 182; break;
        case 124: j = 130; break;
        case 125: j = 217; break;
        case 126: j = 41; break;
        case 127: j = 199; break;
        case 128: j = 206; break;
        case 129: j = 233; break;
        case 130: j = 14; break;
        case 131: j = 187; break;
        case 132: j = 81; break;
        case 133: j = 248; break;
        case 134: j = 87; break;
        case 135: j = 47; break;
        case 136: j = 150; break;
        case 137: j = 80; break;
        case 138: j = 58; break;
        case 139: j = 40; break;
        case 140: j = 243; break;
        case 141: j = 223; break;
        case 142: j = 3; break;
        case 143: j = 11; break;
        case 144: j = 249; break;
        case 145: j = 145; break;
        case 146: j = 176; break;
        case 147: j = 84; break;
        case 148: j = 21; break;
        case 149: j = 238; break;
        case 150: j = 244; break;
        case 151: j = 110; break;
        case 152: j = 112; break;
        case 153: j = 253; break;
        case 154: j = 10; break;
        case 155: j = 85; break;
        case 156: j = 54; break;
        case 157: j = 174; break;
        case 158: j = 202; break;
        case 159: j = 35; break;
        case 160: j = 34; break;
        case 161: j = 98; break;
        case 162: j = 124; break;
        case 163: j = 52; break;
        case 164: j = 157; break;
        case 165: j = 18; break;
        case 166: j = 218; break;
        case 167: j = 16; break;
        case 168: j = 241; break;
        case 169: j = 216; break;
        case 170: j = 237; break;
        case 171: j = 207; break;
        case 172: j = 96; break;
        case 173: j = 148; break;
        case 174: j = 186; break;
        case 175: j = 100; break;
        case 176: j = 239; break;
        case 177: j = 131; break;
        case 178: j = 56; break;
        case 179: j = 25; break;
        case 180: j = 13; break;
        case 181: j = 152; break;
        case 182: j = 75; break;
        case 183: j = 50; break;
        case 184: j = 46; break;
        case 185: j = 132; break;
        case 186: j = 210; break;
        case 187: j = 106; break;
        case 188: j = 28; break;
        case 189: j = 177; break;
        case 190: j = 162; break;
        case 191: j = 204; break;
        case 192: j = 51; break;
        case 193: j = 153; break;
        case 194: j = 245; break;
        case 195: j = 31; break;
        case 196: j = 1; break;
        case 197: j = 179; break;
        case 198: j = 252; break;
        case 199: j = 155; break;
        case 200: j = 64; break;
        case 201: j = 229; break;
        case 202: j = 144; break;
        case 203: j = 168; break;
        case 204: j = 166; break;
        case 205: j = 82; break;
        case 206: j = 71; break;
        case 207: j = 76; break;
        case 208: j = 220; break;
        case 209: j = 19; break;
        case 210: j = 7; break;
        case 211: j = 97; break;
        case 212: j = 15; break;
        case 213: j = 190; break;
        case 214: j = 161; break;
        case 215: j = 128; break;
        case 216: j = 8; break;
        case 217: j = 191; break;
        case 218: j = 189; break;
        case 219: j = 227; break;
        case 220: j = 147; break;
        case 221: j = 70; break;
        case 222: j = 94; break;
        case 223: j = 61; break;
        case 224: j = 136; break;
        case 225: j = 37; break;
        case 226: j = 228; break;
        case 227: j = 133; break;
        case 228: j = 219; break;
        case 229: j = 63; break;
        case 230: j = 22; break;
        case 231: j = 119; break;
        case 232: j = 9; break;
        case 233: j = 172; break;
        case 234: j = 77; break;
        case 235: j = 170; break;
        case 236: j = 91; break;
        case 237: j = 164; break;
        case 238: j = 167; break;
        case 239: j = 158; break;
        case 240: j = 24; break;
        case 241: j = 173; break;
        case 242: j = 65; break;
        case 243: j = 38; break;
        case 244: j = 137; break;
        case 245: j = 183; break;
        case 246: j = 122; break;
        case 247: j = 20; break;
        case 248: j = 104; break;
        case 249: j = 138; break;
        case 250: j = 2; break;
        case 251: j = 180; break;
        case 252: j = 181; break;
        case 253: j = 73; break;
        case 254: j = 78; break;
        default: j = 33;
      }
      int shift = j;
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) { evenKey += 256; }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) { oddKey += 256; }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= evenKey;
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
