package com.jetbrains.codeWithMe.crypto;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Holds two parallel string tables indexed by the same 16-bit key. A null slot in decodedStrings
 * means that entry has not been decoded yet.
 */
public class CertificatePathBuilder {
  private static final BouncyCastleProvider provider;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  /**
   * Concatenates the arrays in the collection's iteration order, then appends one fixed decoded
   * string as UTF-8. An empty collection yields just that suffix. A null element fails in write
   * with a NullPointerException.
   */
  private static byte[] joinBytes(Collection<byte[]> collection) {
    long key = 103806566906833L;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (byte[] bytes : collection) {
        out.write(bytes);
      }
      // The cast keeps only the low 32 bits of key. The two subtractions are plain int arithmetic,
      // and decrypt folds both results down to 16 bits.
      out.write(decrypt(-1502324340 - 7154, -1502324340 - 16285, (int)key).getBytes(StandardCharsets.UTF_8));
      return out.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } }
  /**
   * Returns its argument unchanged.
   */
  private static Exception passThrough(final Exception exception) {
    return exception;
  }

  // Decodes the obfuscated string constant selected by the arguments and caches it.
  private static String decrypt(int coordinateIndex, int defaultValue, int saltMix) {
    // Only the low 16 bits survive, so the index is always 0..65535. Both tables must be at least
    // that long, or the lookup throws ArrayIndexOutOfBoundsException.
    int stackKey = (coordinateIndex ^ saltMix ^ 0xffff865a) & 0xffff;
    if (decodedStrings[stackKey] != null) {
      return decodedStrings[stackKey];
    }

    // A null table entry throws NullPointerException here. An empty entry throws
    // ArrayIndexOutOfBoundsException on the read of activeChars[0] below.
    char[] activeChars = encryptedStrings[stackKey].toCharArray();
    int keyOffset;
    // The low byte of the first stored char selects the offset. Cases cover 0..254, and the
    // default handles the only remaining value, 255. Every char is decoded, the first one
    // included, so its stored value picks the offset before it is itself decoded.
    switch ((activeChars[0] & 255)) {
      case 0: {
        keyOffset = 83;
        break;
      }
      case 1: {
        keyOffset = 169;
        break;
      }
      case 2: {
        keyOffset = 128;
        break;
      }
      case 3: {
        keyOffset = 58;
        break;
      }
      case 4: {
        keyOffset = 110;
        break;
      }
      case 5: {
        keyOffset = 198;
        break;
      }
      case 6: {
        keyOffset = 37;
        break;
      }
      case 7: {
        keyOffset = 132;
        break;
      }
      case 8: {
        keyOffset = 229;
        break;
      }
      case 9: {
        keyOffset = 152;
        break;
      }
      case 10: {
        keyOffset = 13;
        break;
      }
      case 11: {
        keyOffset = 218;
        break;
      }
      case 12: {
        keyOffset = 39;
        break;
      }
      case 13: {
        keyOffset = 130;
        break;
      }
      case 14: {
        keyOffset = 246;
        break;
      }
      case 15: {
        keyOffset = 158;
        break;
      }
      case 16: {
        keyOffset = 29;
        break;
      }
      case 17: {
        keyOffset = 240;
        break;
      }
      case 18: {
        keyOffset = 159;
        break;
      }
      case 19: {
        keyOffset = 209;
        break;
      }
      case 20: {
        keyOffset = 157;
        break;
      }
      case 21: {
        keyOffset = 19;
        break;
      }
      case 22: {
        keyOffset = 177;
        break;
      }
      case 23: {
        keyOffset = 76;
        break;
      }
      case 24: {
        keyOffset = 138;
        break;
      }
      case 25: {
        keyOffset = 166;
        break;
      }
      case 26: {
        keyOffset = 49;
        break;
      }
      case 27: {
        keyOffset = 81;
        break;
      }
      case 28: {
        keyOffset = 116;
        break;
      }
      case 29: {
        keyOffset = 186;
        break;
      }
      case 30: {
        keyOffset = 102;
        break;
      }
      case 31: {
        keyOffset = 160;
        break;
      }
      case 32: {
        keyOffset = 43;
        break;
      }
      case 33: {
        keyOffset = 243;
        break;
      }
      case 34: {
        keyOffset = 136;
        break;
      }
      case 35: {
        keyOffset = 57;
        break;
      }
      case 36: {
        keyOffset = 224;
        break;
      }
      case 37: {
        keyOffset = 2;
        break;
      }
      case 38: {
        keyOffset = 75;
        break;
      }
      case 39: {
        keyOffset = 44;
        break;
      }
      case 40: {
        keyOffset = 252;
        break;
      }
      case 41: {
        keyOffset = 82;
        break;
      }
      case 42: {
        keyOffset = 172;
        break;
      }
      case 43: {
        keyOffset = 142;
        break;
      }
      case 44: {
        keyOffset = 176;
        break;
      }
      case 45: {
        keyOffset = 86;
        break;
      }
      case 46: {
        keyOffset = 53;
        break;
      }
      case 47: {
        keyOffset = 233;
        break;
      }
      case 48: {
        keyOffset = 180;
        break;
      }
      case 49: {
        keyOffset = 42;
        break;
      }
      case 50: {
        keyOffset = 239;
        break;
      }
      case 51: {
        keyOffset = 175;
        break;
      }
      case 52: {
        keyOffset = 129;
        break;
      }
      case 53: {
        keyOffset = 73;
        break;
      }
      case 54: {
        keyOffset = 98;
        break;
      }
      case 55: {
        keyOffset = 223;
        break;
      }
      case 56: {
        keyOffset = 52;
        break;
      }
      case 57: {
        keyOffset = 210;
        break;
      }
      case 58: {
        keyOffset = 117;
        break;
      }
      case 59: {
        keyOffset = 232;
        break;
      }
      case 60: {
        keyOffset = 59;
        break;
      }
      case 61: {
        keyOffset = 254;
        break;
      }
      case 62: {
        keyOffset = 115;
        break;
      }
      case 63: {
        keyOffset = 125;
        break;
      }
      case 64: {
        keyOffset = 63;
        break;
      }
      case 65: {
        keyOffset = 50;
        break;
      }
      case 66: {
        keyOffset = 16;
        break;
      }
      case 67: {
        keyOffset = 17;
        break;
      }
      case 68: {
        keyOffset = 151;
        break;
      }
      case 69: {
        keyOffset = 112;
        break;
      }
      case 70: {
        keyOffset = 248;
        break;
      }
      case 71: {
        keyOffset = 41;
        break;
      }
      case 72: {
        keyOffset = 253;
        break;
      }
      case 73: {
        keyOffset = 93;
        break;
      }
      case 74: {
        keyOffset = 215;
        break;
      }
      case 75: {
        keyOffset = 80;
        break;
      }
      case 76: {
        keyOffset = 139;
        break;
      }
      case 77: {
        keyOffset = 119;
        break;
      }
      case 78: {
        keyOffset = 111;
        break;
      }
      case 79: {
        keyOffset = 191;
        break;
      }
      case 80: {
        keyOffset = 134;
        break;
      }
      case 81: {
        keyOffset = 33;
        break;
      }
      case 82: {
        keyOffset = 205;
        break;
      }
      case 83: {
        keyOffset = 187;
        break;
      }
      case 84: {
        keyOffset = 171;
        break;
      }
      case 85: {
        keyOffset = 194;
        break;
      }
      case 86: {
        keyOffset = 255;
        break;
      }
      case 87: {
        keyOffset = 237;
        break;
      }
      case 88: {
        keyOffset = 46;
        break;
      }
      case 89: {
        keyOffset = 208;
        break;
      }
      case 90: {
        keyOffset = 85;
        break;
      }
      case 91: {
        keyOffset = 106;
        break;
      }
      case 92: {
        keyOffset = 60;
        break;
      }
      case 93: {
        keyOffset = 87;
        break;
      }
      case 94: {
        keyOffset = 96;
        break;
      }
      case 95: {
        keyOffset = 9;
        break;
      }
      case 96: {
        keyOffset = 167;
        break;
      }
      case 97: {
        keyOffset = 79;
        break;
      }
      case 98: {
        keyOffset = 216;
        break;
      }
      case 99: {
        keyOffset = 107;
        break;
      }
      case 100: {
        keyOffset = 0;
        break;
      }
      case 101: {
        keyOffset = 217;
        break;
      }
      case 102: {
        keyOffset = 120;
        break;
      }
      case 103: {
        keyOffset = 92;
        break;
      }
      case 104: {
        keyOffset = 35;
        break;
      }
      case 105: {
        keyOffset = 61;
        break;
      }
      case 106: {
        keyOffset = 114;
        break;
      }
      case 107: {
        keyOffset = 230;
        break;
      }
      case 108: {
        keyOffset = 168;
        break;
      }
      case 109: {
        keyOffset = 67;
        break;
      }
      case 110: {
        keyOffset = 245;
        break;
      }
      case 111: {
        keyOffset = 161;
        break;
      }
      case 112: {
        keyOffset = 62;
        break;
      }
      case 113: {
        keyOffset = 195;
        break;
      }
      case 114: {
        keyOffset = 68;
        break;
      }
      case 115: {
        keyOffset = 71;
        break;
      }
      case 116: {
        keyOffset = 97;
        break;
      }
      case 117: {
        keyOffset = 241;
        break;
      }
      case 118: {
        keyOffset = 108;
        break;
      }
      case 119: {
        keyOffset = 179;
        break;
      }
      case 120: {
        keyOffset = 140;
        break;
      }
      case 121: {
        keyOffset = 228;
        break;
      }
      case 122: {
        keyOffset = 206;
        break;
      }
      case 123: {
        keyOffset = 118;
        break;
      }
      case 124: {
        keyOffset = 251;
        break;
      }
      case 125: {
        keyOffset = 84;
        break;
      }
      case 126: {
        keyOffset = 51;
        break;
      }
      case 127: {
        keyOffset = 225;
        break;
      }
      case 128: {
        keyOffset = 173;
        break;
      }
      case 129: {
        keyOffset = 197;
        break;
      }
      case 130: {
        keyOffset = 10;
        break;
      }
      case 131: {
        keyOffset = 150;
        break;
      }
      case 132: {
        keyOffset = 190;
        break;
      }
      case 133: {
        keyOffset = 247;
        break;
      }
      case 134: {
        keyOffset = 165;
        break;
      }
      case 135: {
        keyOffset = 69;
        break;
      }
      case 136: {
        keyOffset = 22;
        break;
      }
      case 137: {
        keyOffset = 144;
        break;
      }
      case 138: {
        keyOffset = 141;
        break;
      }
      case 139: {
        keyOffset = 201;
        break;
      }
      case 140: {
        keyOffset = 113;
        break;
      }
      case 141: {
        keyOffset = 203;
        break;
      }
      case 142: {
        keyOffset = 24;
        break;
      }
      case 143: {
        keyOffset = 27;
        break;
      }
      case 144: {
        keyOffset = 214;
        break;
      }
      case 145: {
        keyOffset = 32;
        break;
      }
      case 146: {
        keyOffset = 137;
        break;
      }
      case 147: {
        keyOffset = 147;
        break;
      }
      case 148: {
        keyOffset = 204;
        break;
      }
      case 149: {
        keyOffset = 14;
        break;
      }
      case 150: {
        keyOffset = 238;
        break;
      }
      case 151: {
        keyOffset = 249;
        break;
      }
      case 152: {
        keyOffset = 11;
        break;
      }
      case 153: {
        keyOffset = 211;
        break;
      }
      case 154: {
        keyOffset = 20;
        break;
      }
      case 155: {
        keyOffset = 34;
        break;
      }
      case 156: {
        keyOffset = 162;
        break;
      }
      case 157: {
        keyOffset = 226;
        break;
      }
      case 158: {
        keyOffset = 242;
        break;
      }
      case 159: {
        keyOffset = 163;
        break;
      }
      case 160: {
        keyOffset = 7;
        break;
      }
      case 161: {
        keyOffset = 185;
        break;
      }
      case 162: {
        keyOffset = 89;
        break;
      }
      case 163: {
        keyOffset = 227;
        break;
      }
      case 164: {
        keyOffset = 143;
        break;
      }
      case 165: {
        keyOffset = 47;
        break;
      }
      case 166: {
        keyOffset = 153;
        break;
      }
      case 167: {
        keyOffset = 135;
        break;
      }
      case 168: {
        keyOffset = 155;
        break;
      }
      case 169: {
        keyOffset = 122;
        break;
      }
      case 170: {
        keyOffset = 183;
        break;
      }
      case 171: {
        keyOffset = 124;
        break;
      }
      case 172: {
        keyOffset = 126;
        break;
      }
      case 173: {
        keyOffset = 146;
        break;
      }
      case 174: {
        keyOffset = 154;
        break;
      }
      case 175: {
        keyOffset = 178;
        break;
      }
      case 176: {
        keyOffset = 74;
        break;
      }
      case 177: {
        keyOffset = 78;
        break;
      }
      case 178: {
        keyOffset = 100;
        break;
      }
      case 179: {
        keyOffset = 220;
        break;
      }
      case 180: {
        keyOffset = 244;
        break;
      }
      case 181: {
        keyOffset = 196;
        break;
      }
      case 182: {
        keyOffset = 133;
        break;
      }
      case 183: {
        keyOffset = 36;
        break;
      }
      case 184: {
        keyOffset = 101;
        break;
      }
      case 185: {
        keyOffset = 202;
        break;
      }
      case 186: {
        keyOffset = 104;
        break;
      }
      case 187: {
        keyOffset = 131;
        break;
      }
      case 188: {
        keyOffset = 182;
        break;
      }
      case 189: {
        keyOffset = 148;
        break;
      }
      case 190: {
        keyOffset = 236;
        break;
      }
      case 191: {
        keyOffset = 12;
        break;
      }
      case 192: {
        keyOffset = 21;
        break;
      }
      case 193: {
        keyOffset = 213;
        break;
      }
      case 194: {
        keyOffset = 95;
        break;
      }
      case 195: {
        keyOffset = 88;
        break;
      }
      case 196: {
        keyOffset = 184;
        break;
      }
      case 197: {
        keyOffset = 54;
        break;
      }
      case 198: {
        keyOffset = 90;
        break;
      }
      case 199: {
        keyOffset = 127;
        break;
      }
      case 200: {
        keyOffset = 103;
        break;
      }
      case 201: {
        keyOffset = 3;
        break;
      }
      case 202: {
        keyOffset = 23;
        break;
      }
      case 203: {
        keyOffset = 231;
        break;
      }
      case 204: {
        keyOffset = 94;
        break;
      }
      case 205: {
        keyOffset = 207;
        break;
      }
      case 206: {
        keyOffset = 222;
        break;
      }
      case 207: {
        keyOffset = 109;
        break;
      }
      case 208: {
        keyOffset = 15;
        break;
      }
      case 209: {
        keyOffset = 25;
        break;
      }
      case 210: {
        keyOffset = 91;
        break;
      }
      case 211: {
        keyOffset = 6;
        break;
      }
      case 212: {
        keyOffset = 121;
        break;
      }
      case 213: {
        keyOffset = 1;
        break;
      }
      case 214: {
        keyOffset = 55;
        break;
      }
      case 215: {
        keyOffset = 8;
        break;
      }
      case 216: {
        keyOffset = 234;
        break;
      }
      case 217: {
        keyOffset = 212;
        break;
      }
      case 218: {
        keyOffset = 199;
        break;
      }
      case 219: {
        keyOffset = 181;
        break;
      }
      case 220: {
        keyOffset = 77;
        break;
      }
      case 221: {
        keyOffset = 66;
        break;
      }
      case 222: {
        keyOffset = 193;
        break;
      }
      case 223: {
        keyOffset = 170;
        break;
      }
      case 224: {
        keyOffset = 56;
        break;
      }
      case 225: {
        keyOffset = 31;
        break;
      }
      case 226: {
        keyOffset = 192;
        break;
      }
      case 227: {
        keyOffset = 189;
        break;
      }
      case 228: {
        keyOffset = 72;
        break;
      }
      case 229: {
        keyOffset = 48;
        break;
      }
      case 230: {
        keyOffset = 188;
        break;
      }
      case 231: {
        keyOffset = 40;
        break;
      }
      case 232: {
        keyOffset = 26;
        break;
      }
      case 233: {
        keyOffset = 45;
        break;
      }
      case 234: {
        keyOffset = 164;
        break;
      }
      case 235: {
        keyOffset = 235;
        break;
      }
      case 236: {
        keyOffset = 149;
        break;
      }
      case 237: {
        keyOffset = 145;
        break;
      }
      case 238: {
        keyOffset = 64;
        break;
      }
      case 239: {
        keyOffset = 99;
        break;
      }
      case 240: {
        keyOffset = 38;
        break;
      }
      case 241: {
        keyOffset = 70;
        break;
      }
      case 242: {
        keyOffset = 174;
        break;
      }
      case 243: {
        keyOffset = 105;
        break;
      }
      case 244: {
        keyOffset = 65;
        break;
      }
      case 245: {
        keyOffset = 200;
        break;
      }
      case 246: {
        keyOffset = 156;
        break;
      }
      case 247: {
        keyOffset = 219;
        break;
      }
      case 248: {
        keyOffset = 4;
        break;
      }
      case 249: {
        keyOffset = 5;
        break;
      }
      case 250: {
        keyOffset = 18;
        break;
      }
      case 251: {
        keyOffset = 28;
        break;
      }
      case 252: {
        keyOffset = 221;
        break;
      }
      case 253: {
        keyOffset = 123;
        break;
      }
      case 254: {
        keyOffset = 250;
        break;
      }
      default: {
        keyOffset = 30;
        break;
      }
    }
    // The low byte of support seeds the even-position key and the high byte seeds the odd-position
    // key. Bits above 16 are dropped.
    int support = defaultValue ^ saltMix;
    int topSpin = (support & 255) - keyOffset;
    // Wraps the difference back into 0..255. For example, support 0x1234 with keyOffset 30 gives
    // 52 - 30 = 22.
    if (topSpin < 0) topSpin += 256;
    int accumulator = ((support & 65535) >>> 8) - keyOffset;
    // With the same example, the high byte 18 - 30 = -12 becomes 244.
    if (accumulator < 0) accumulator += 256;
    // Even and odd positions use two independent key streams. The order of characters matters,
    // because each stream's next key depends on the chars already decoded at its parity.
    for (int index = 0; index < activeChars.length; ++index) {
      if (index % 2 == 0) {
        // Only the low 8 bits of the char change, since the key is always 0..255. Chars above 255
        // keep their high byte.
        activeChars[index] ^= topSpin;
        // On an 8-bit value this is a rotate right by 3 once the mask below is applied. For
        // example, 1 becomes 32 and 8 becomes 1.
        topSpin = (topSpin >>> 3 | topSpin << 5);
        // The decoded char, not the stored one, feeds the next key. Changing one stored char
        // therefore changes every later char at the same parity.
        topSpin ^= activeChars[index];
        // Keeps the key in 0..255, because the left shift and the XOR with a full char can set
        // higher bits.
        topSpin &= 255;
      } else {
        activeChars[index] ^= accumulator;
        // Same rotate as the even stream, applied to the odd-position key.
        accumulator = (accumulator >>> 3 | accumulator << 5);
        accumulator ^= activeChars[index];
        accumulator &= 255;
      }
    }
    String decoded = new String(activeChars);
    // Interning makes equal decoded constants share one instance across the program, and the
    // cached slot holds that instance. The result depends only on the table entry and defaultValue
    // ^ saltMix, so two threads decoding the same slot at once store equal strings.
    decodedStrings[stackKey] = decoded.intern();
    return decodedStrings[stackKey];
  }

  /**
   * Throws its argument without the compiler requiring a throws clause for checked types, because
   * the cast to T is erased. It never returns normally. The RuntimeException return type lets
   * callers write "throw rethrow$(e)" so the compiler sees the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable exception) throws T {
    throw((T)exception);
  }

}
