/*
 * Keeps a byte array of padded bit content and provides validation, hashing, equality, an
 * uppercase hex rendering, and conversion into two sibling carriers. Content is reached through
 * ReflectionCache lookups keyed by long ids plus a per-call key, and helper methods are invoked
 * reflectively with argument arrays packed by ReflectionCache.packArgs. Many branches test whether
 * RuntimeState.contexts() returned null, and behaviour differs between the two cases. Exception
 * messages are produced by decodeString from a static table that the class initializer unpacks.
 * Every failure is rethrown unchecked through rethrowUnchecked.
 */
package com.jetbrains.codec;

import com.intellij.ide.context.ActionContext;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Byte content whose first byte counts the unused low bits of the last byte. Hashing, comparison and formatting
 * reach the content and helper methods through reflective lookups keyed by numeric ids.
 */
public abstract class ProtectedBytes extends ByteCarrier implements Describable, ByteSource {
  /**
   * Built once in the static initializer from this class, the XOR-derived handleKey and the count
   * 3; it is package-visible and final.
   */
  static final MethodHandleCache handle;
  /**
   * Sixteen uppercase hex digits, so any nibble value from 0 to 15 indexes a valid entry.
   */
  private static final char[] HEX_DIGITS;
  /**
   * Set by one of the two constructors. The first stores the array returned by a reflectively
   * invoked helper, and the second stores the caller's array reference itself.
   */
  byte[] data;
  /**
   * Filled by the static initializer with up to eight interned chunks and indexed by the slot that
   * decodeString computes.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decoded messages, the same size as encodedStrings, filled lazily the first
   * time each slot is requested.
   */
  private static final String[] decodedStrings;

  static {
    long handleKey = 0xc366a71855dL ^ 0x38622bfb52baL;
    // unpack the string table used by decodeString: each chunk is preceded by its length
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk only; every later chunk length is read from the packed stream
    // itself.
    char chunkLength = '\u0015';
    // XORed into every character of the current block, with one key for the first block and
    // another for the second.
    int chunkKey = 21;
    boolean lastBlock = false;
    // Starts at -1 so that the increment at the loop head lands on index 0. Later it lands just
    // past the length character that preceded the chunk.
    int position = -1;
    while (true) {
      position++;
      char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position, and each character is XORed with
        // chunkKey ^ mask. For example, index 8 gives 8 % 7 = 1, so mask 86, and with chunkKey 21
        // the applied value is 21 ^ 86 = 67.
        switch (index % 7) {
          case 0:
            mask = 108; break;
          case 1:
            mask = 86; break;
          case 2:
            mask = 120; break;
          case 3:
            mask = 12; break;
          case 4:
            mask = 52; break;
          case 5:
            mask = 71; break;
          default:
            mask = 73; break;
        }
        chunk[index] = (char) (chunk[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chunk.length);
      // Interning makes equal decoded chunks share one String instance.
      table[count++] = new String(chunk).intern();
      // Skips over the chunk just read. If data remains, the character at the new position is the
      // next chunk's length and the loop continues.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The loop covers exactly two blocks. After the first block it resets the stream, key,
      // length and position for the second, and after the second it exits.
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '0';
      chunkKey = 116;
      position = -1;
      lastBlock = true;
    }
    encodedStrings = table;
    decodedStrings = new String[8];
    // Created after both string tables are assigned, so any decodeString call that follows can
    // rely on them.
    handle = new MethodHandleCacheImpl(ProtectedBytes.class, handleKey, 3);
    HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
  }

  /**
   * noise acts as the call key. argsKey is derived from it for packArgs, and it is also passed to
   * lookupMethod and, truncated to int, to decodeString as the nonce.
   */
  ProtectedBytes(long noise, byte[] source, int trailingBits) {
    long argsKey = noise ^ 0x57fdfa30f77fL;
    ActionContext[] flags = RuntimeState.contexts();
    try {
      // sanity check input validity
      if (flags != null && source == null) {
        throw new NullPointerException(decodeString(-719050020 - -9791, -719050020 - 6590, (int) noise));
      }
      int length = source.length;
      // Validation runs only when contexts() is non-null. Otherwise a null source still fails on
      // source.length, and that failure is rethrown.
      if (flags != null) {
        if (length == 0 && noise > 0L && trailingBits != 0) {
          throw new IllegalArgumentException(decodeString(-719050020 - -9790, 719050020 + 6252, (int) noise));
        }
        // Because && binds tighter than ||, a negative trailingBits is always rejected. A value
        // above 7 is rejected only when the source is empty or noise is non-negative.
        if ((length == 0 || noise >= 0L) && trailingBits > 7 || trailingBits < 0) {
          throw new IllegalArgumentException(decodeString(-719050020 - -9789, 719050020 + 6644, (int) noise));
        }
      }
      // trailingBits is narrowed to a byte, which is lossless for the accepted range 0 to 7, and
      // the static helper found by id is invoked with null as its receiver.
      final Object[] args = ReflectionCache.packArgs(argsKey, source, (byte) trailingBits);
      Method method = ReflectionCache.lookupMethod(7676255260812393562L, noise);
      try {
        this.data = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrows any Throwable, checked or not, without declaring it.
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Stores the caller's array without calling any helper. Checks run only when contexts() is
   * non-null and usUsedDirectly is true.
   */
  ProtectedBytes(byte[] source, long noise, boolean usUsedDirectly) {
    ActionContext[] flags = RuntimeState.contexts();
    if (flags != null) {
      if (usUsedDirectly) {
        if (null == source) {
          throw new NullPointerException(decodeString(-603577350 + -(char) -32271, 603577350 + 31743, (int) noise));
        }
        // With negative noise, i4 is the array length. Otherwise it is the unsigned first byte,
        // which requires at least one byte to be present.
        int i4;
        if (noise < 0L) {
          i4 = source.length;
        } else {
          if (source.length < 1) {
            throw new IllegalArgumentException(decodeString(-603577350 + -(char) -32276, 603577350 + 18608,
              (int) noise));
          }
          i4 = source[0] & 0xFF;
        }
        // A zero count skips the remaining checks. For example, {0} with non-negative noise is
        // accepted, while {3, 0xF8} passes both the two-byte minimum and the 0 to 7 limit.
        if (i4 > 0) {
          // With negative noise, i4 is the length, so any non-empty array longer than two bytes is
          // rejected here.
          if (noise < 0L) {
            if (source.length > 2) {
              throw new IllegalArgumentException(decodeString(-603577350 + -(char) -32274,
                -603577350 + -(char) -24233, (int) noise));
            }
          } else {
            if (source.length < 2) {
              throw new IllegalArgumentException(decodeString(-603577350 + -(char) -32277,
                -603577350 + -(char) -25505, (int) noise));
            }
            if (i4 > 7) {
              throw new IllegalArgumentException(decodeString(-603577350 + -(char) -32274,
                -603577350 + -(char) -24233, (int) noise));
            }
          }
        }
      }
      // The assignment sits inside the contexts() check, so when contexts() returns null the field
      // keeps its default value.
      this.data = source;
    }
  }

  @Override
  public String describe(short prev, long vector) throws IllegalAccessException {
    try {
      // Rebuilds one 64-bit key with prev in the top 16 bits and the low 48 bits of vector. For
      // example, prev 1 and vector -1 give 0x0001FFFFFFFFFFFF.
      final long key = ((long) prev) << 48 | vector << 16 >>> 16;
      long argsKey = key ^ 0x552b5449260aL;
      long errorKey = key ^ 0x25d3b69f2010L;
      ActionContext[] flags = RuntimeState.contexts();
      byte[] referenceBytes = null;
      try {
        Object[] args2 = ReflectionCache.packArgs(argsKey);
        Method method = ReflectionCache.lookupMethod(-2599845049141165736L, key);
        try {
          // The bytes to render come from an instance helper found by id, not from reading the
          // field directly.
          referenceBytes = (byte[]) method.invoke(this, args2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException e) {
        throw new DecodeException(decodeString(1740609600 + 18481, -1740609600 - 16079, (int) key) + e.getMessage(),
          errorKey, e);
      }
      // '#' followed by two hex digits per byte
      StringBuffer buffer = new StringBuffer(1 + referenceBytes.length * 2);
      buffer.append('#');
      int i = 0;
      while (i != referenceBytes.length) {
        // The byte is sign-extended into an int. Masking after the unsigned shift still yields the
        // true high nibble: 0xAB becomes 0xFFFFFFAB, then >>> 4 and & 0x0F give 0xA, and the low
        // nibble gives 0xB, rendering "AB".
        int intermediateByte = referenceBytes[i];
        int upper = (intermediateByte >>> 4) & 0x0F;
        // The digit array is read through a reflective static-field lookup for every nibble, with
        // null as the receiver.
        buffer.append(((char[]) ReflectionCache.lookupField(-2599949695473084289L, key).get(null))[upper]);
        // The low digit is appended and the index advanced only when vector is non-negative. When
        // contexts() is null, formatting stops after the first byte.
        if (vector >= 0L) {
          int lower = (intermediateByte) & 0x0F;
          buffer.append(((char[]) ReflectionCache.lookupField(-2599949695473084289L, key).get(null))[lower]);
          if (flags == null) {
            break;
          }
          i++;
        }
        if (flags == null) {
          // without runtime state a negative vector never finishes
          while (true) {
          }
        }
      }
      return buffer.toString();
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public String toString() {
    try {
      long k = 124154177229482L;
      long argsKey = k ^ 0x15ab821e4c36L;
      final Object[] args = ReflectionCache.packArgs((short) (argsKey >>> 48), argsKey << 16 >>> 16);
      Method method = ReflectionCache.lookupMethod(-7503581571648178547L, k);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 60826165862295L;
      long argsKey = key ^ 0x17283eb9d9c8L;
      ActionContext[] flags = RuntimeState.contexts();
      int lowerLimit;
      // Without runtime state, the shift amount is taken as length & 2 instead of being read from
      // the first byte.
      if (flags == null) {
        lowerLimit = ((byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this)).length & 2;
      } else {
        // An array shorter than two bytes has no content byte after the count, and it hashes to
        // the constant 1.
        if (((byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this)).length < 2) {
          return 1;
        }
        lowerLimit = ((byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this))[0] & 0xFF;
      }
      int lastIndex = ((byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this)).length - 1;
      // The shift is limited to the pad-count range 0 to 7 by the constructor checks. For example,
      // with data {3, 0x12, 0xAF}, the mask 0xFF << 3 keeps 0xF8 in the low byte, so lastByte is
      // 0xA8.
      byte lastByte = (byte) (((byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this))[lastIndex]
        & (0xFF << lowerLimit));
      // The helper receives the whole array together with 0 and lastIndex as bounds. Content
      // beyond those bounds enters the hash only through lastByte.
      final Object[] args = ReflectionCache.packArgs(argsKey,
        (byte[]) ReflectionCache.lookupField(6548475281349441260L, key).get(this), 0, lastIndex);
      Method method = ReflectionCache.lookupMethod(6552508576891455953L, key);
      int value;
      try {
        value = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // lastByte is sign-extended before the XOR, so a last byte with its top bit set flips the
      // upper 24 bits of value * 257.
      return value * 257 ^ lastByte;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  boolean sameAs(ByteCarrier otherObject, long key) {
    try {
      ActionContext[] flags = RuntimeState.contexts();
      if (flags != null && !(otherObject instanceof ProtectedBytes)) return false;
      ProtectedBytes other = (ProtectedBytes) otherObject;
      byte[] myData = (byte[]) ReflectionCache.lookupField(-6774542094579429897L, key).get(this);
      byte[] itsData = (byte[]) ReflectionCache.lookupField(-6774542094579429897L, key).get(other);
      int myNorm = myData.length;
      int last;
      if (flags == null) {
        last = itsData.length - myNorm;
      } else if (key < 0L) {
        // With a negative key, equal lengths alone count as a match and no content is compared.
        if (itsData.length == myNorm) return true;
        last = myNorm - 1;
      } else {
        if (itsData.length != myNorm) return false;
        // A one-byte array holds only the count, so with equal lengths nothing more needs to be
        // compared.
        if (myNorm == 1) return true;
        last = myNorm - 1;
      }
      // Compares every byte except the last one exactly, starting with the count byte at index 0.
      for (int i = 0; i < last; i++) {
        byte myByte = myData[i];
        if (flags == null) return (myByte & 1) != 0;
        byte itsByte = itsData[i];
        if (myByte != itsByte) return false;
      }
      // the first byte counts the unused low bits of the last byte, which are ignored
      int padBits = myData[0] & 0xFF;
      byte myLast = myData[last];
      int mask = 255;
      if (key >= 0L) {
        // For example, with a count of 3 the mask becomes 0x7F8, and after the byte cast only 0xF8
        // remains. As a result, {3, 0xAB} and {3, 0xA8} compare equal.
        mask <<= padBits;
      } else if (flags != null) {
        // the unshifted mask never equals a byte value
        return false;
      }
      myLast = (byte) (myLast & mask);
      // Masks the other array with this array's count, which the loop has already shown to be
      // identical.
      byte itsLast = (byte) (itsData[last] & (0xFF << padBits));
      if (flags == null) return (myLast & 1) != 0;
      return myLast == itsLast;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  ByteCarrier derive(long vector) {
    try {
      // Builds the shifted variant from a key-adjusted vector and the content array read by
      // lookup. No copy of the array is made here.
      return new ShiftedBytes(vector ^ 0x1ac1acba556aL,
        (byte[]) ReflectionCache.lookupField(4960595319096109275L, vector).get(this), false);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  ByteCarrier wrap(long key) {
    try {
      // Builds the masked variant from the content array read by lookup and a key-adjusted value,
      // passing false as the final argument.
      return new MaskedBytes((byte[]) ReflectionCache.lookupField(4005378470115613593L, key).get(this),
        key ^ 0x79bda8f1cb3aL, false);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Decodes and caches an entry of the string table.
   *
   * @param index selects the table entry together with the nonce.
   * @param key   the key the character stream is derived from.
   * @param nonce the caller's key.
   * @return the decoded string.
   */
  private static String decodeString(int index, int key, int nonce) {
    // The slot must fall in 0 to 7, because the tables hold eight entries. Only the low 16 bits of
    // the combined index, nonce and constant are used.
    int slot = (index ^ nonce ^ 0x3eea) & 0xFFFF;
    // Each slot is decoded at most once per cached result, and later calls return the interned
    // string directly.
    if (decodedStrings[slot] == null) {
      char[] buffer = encodedStrings[slot].toCharArray();
      int pivotOffset;
      // The pivot is selected by the low byte of the first encoded character, and the default
      // branch covers 0xFF. That first character is itself decoded in the loop below.
      switch (buffer[0] & 0xFF) {
        case 0x00:
          pivotOffset = 101; break;
        case 0x01:
          pivotOffset = 18; break;
        case 0x02:
          pivotOffset = 174; break;
        case 0x03:
          pivotOffset = 203; break;
        case 0x04:
          pivotOffset = 77; break;
        case 0x05:
          pivotOffset = 206; break;
        case 0x06:
          pivotOffset = 193; break;
        case 0x07:
          pivotOffset = 36; break;
        case 0x08:
          pivotOffset = 112; break;
        case 0x09:
          pivotOffset = 111; break;
        case 0x0a:
          pivotOffset = 200; break;
        case 0x0b:
          pivotOffset = 224; break;
        case 0x0c:
          pivotOffset = 63; break;
        case 0x0d:
          pivotOffset = 7; break;
        case 0x0e:
          pivotOffset = 84; break;
        case 0x0f:
          pivotOffset = 195; break;
        case 0x10:
          pivotOffset = 12; break;
        case 0x11:
          pivotOffset = 136; break;
        case 0x12:
          pivotOffset = 170; break;
        case 0x13:
          pivotOffset = 232; break;
        case 0x14:
          pivotOffset = 130; break;
        case 0x15:
          pivotOffset = 218; break;
        case 0x16:
          pivotOffset = 8; break;
        case 0x17:
          pivotOffset = 196; break;
        case 0x18:
          pivotOffset = 14; break;
        case 0x19:
          pivotOffset = 244; break;
        case 0x1a:
          pivotOffset = 158; break;
        case 0x1b:
          pivotOffset = 45; break;
        case 0x1c:
          pivotOffset = 69; break;
        case 0x1d:
          pivotOffset = 121; break;
        case 0x1e:
          pivotOffset = 21; break;
        case 0x1f:
          pivotOffset = 241; break;
        case 0x20:
          pivotOffset = 32; break;
        case 0x21:
          pivotOffset = 234; break;
        case 0x22:
          pivotOffset = 139; break;
        case 0x23:
          pivotOffset = 13; break;
        case 0x24:
          pivotOffset = 33; break;
        case 0x25:
          pivotOffset = 64; break;
        case 0x26:
          pivotOffset = 198; break;
        case 0x27:
          pivotOffset = 233; break;
        case 0x28:
          pivotOffset = 102; break;
        case 0x29:
          pivotOffset = 109; break;
        case 0x2a:
          pivotOffset = 82; break;
        case 0x2b:
          pivotOffset = 58; break;
        case 0x2c:
          pivotOffset = 228; break;
        case 0x2d:
          pivotOffset = 160; break;
        case 0x2e:
          pivotOffset = 44; break;
        case 0x2f:
          pivotOffset = 251; break;
        case 0x30:
          pivotOffset = 240; break;
        case 0x31:
          pivotOffset = 149; break;
        case 0x32:
          pivotOffset = 51; break;
        case 0x33:
          pivotOffset = 253; break;
        case 0x34:
          pivotOffset = 98; break;
        case 0x35:
          pivotOffset = 187; break;
        case 0x36:
          pivotOffset = 140; break;
        case 0x37:
          pivotOffset = 213; break;
        case 0x38:
          pivotOffset = 210; break;
        case 0x39:
          pivotOffset = 115; break;
        case 0x3a:
          pivotOffset = 212; break;
        case 0x3b:
          pivotOffset = 128; break;
        case 0x3c:
          pivotOffset = 86; break;
        case 0x3d:
          pivotOffset = 220; break;
        case 0x3e:
          pivotOffset = 161; break;
        case 0x3f:
          pivotOffset = 113; break;
        case 0x40:
          pivotOffset = 103; break;
        case 0x41:
          pivotOffset = 50; break;
        case 0x42:
          pivotOffset = 204; break;
        case 0x43:
          pivotOffset = 162; break;
        case 0x44:
          pivotOffset = 199; break;
        case 0x45:
          pivotOffset = 16; break;
        case 0x46:
          pivotOffset = 144; break;
        case 0x47:
          pivotOffset = 142; break;
        case 0x48:
          pivotOffset = 202; break;
        case 0x49:
          pivotOffset = 85; break;
        case 0x4a:
          pivotOffset = 166; break;
        case 0x4b:
          pivotOffset = 10; break;
        case 0x4c:
          pivotOffset = 23; break;
        case 0x4d:
          pivotOffset = 27; break;
        case 0x4e:
          pivotOffset = 48; break;
        case 0x4f:
          pivotOffset = 190; break;
        case 0x50:
          pivotOffset = 55; break;
        case 0x51:
          pivotOffset = 191; break;
        case 0x52:
          pivotOffset = 211; break;
        case 0x53:
          pivotOffset = 26; break;
        case 0x54:
          pivotOffset = 83; break;
        case 0x55:
          pivotOffset = 163; break;
        case 0x56:
          pivotOffset = 29; break;
        case 0x57:
          pivotOffset = 88; break;
        case 0x58:
          pivotOffset = 215; break;
        case 0x59:
          pivotOffset = 52; break;
        case 0x5a:
          pivotOffset = 219; break;
        case 0x5b:
          pivotOffset = 28; break;
        case 0x5c:
          pivotOffset = 207; break;
        case 0x5d:
          pivotOffset = 87; break;
        case 0x5e:
          pivotOffset = 217; break;
        case 0x5f:
          pivotOffset = 152; break;
        case 0x60:
          pivotOffset = 169; break;
        case 0x61:
          pivotOffset = 60; break;
        case 0x62:
          pivotOffset = 184; break;
        case 0x63:
          pivotOffset = 75; break;
        case 0x64:
          pivotOffset = 78; break;
        case 0x65:
          pivotOffset = 145; break;
        case 0x66:
          pivotOffset = 175; break;
        case 0x67:
          pivotOffset = 153; break;
        case 0x68:
          pivotOffset = 135; break;
        case 0x69:
          pivotOffset = 67; break;
        case 0x6a:
          pivotOffset = 40; break;
        case 0x6b:
          pivotOffset = 96; break;
        case 0x6c:
          pivotOffset = 72; break;
        case 0x6d:
          pivotOffset = 243; break;
        case 0x6e:
          pivotOffset = 19; break;
        case 0x6f:
          pivotOffset = 74; break;
        case 0x70:
          pivotOffset = 236; break;
        case 0x71:
          pivotOffset = 157; break;
        case 0x72:
          pivotOffset = 62; break;
        case 0x73:
          pivotOffset = 216; break;
        case 0x74:
          pivotOffset = 97; break;
        case 0x75:
          pivotOffset = 237; break;
        case 0x76:
          pivotOffset = 105; break;
        case 0x77:
          pivotOffset = 92; break;
        case 0x78:
          pivotOffset = 81; break;
        case 0x79:
          pivotOffset = 3; break;
        case 0x7a:
          pivotOffset = 245; break;
        case 0x7b:
          pivotOffset = 134; break;
        case 0x7c:
          pivotOffset = 146; break;
        case 0x7d:
          pivotOffset = 34; break;
        case 0x7e:
          pivotOffset = 171; break;
        case 0x7f:
          pivotOffset = 22; break;
        case 0x80:
          pivotOffset = 194; break;
        case 0x81:
          pivotOffset = 73; break;
        case 0x82:
          pivotOffset = 141; break;
        case 0x83:
          pivotOffset = 173; break;
        case 0x84:
          pivotOffset = 95; break;
        case 0x85:
          pivotOffset = 39; break;
        case 0x86:
          pivotOffset = 4; break;
        case 0x87:
          pivotOffset = 176; break;
        case 0x88:
          pivotOffset = 159; break;
        case 0x89:
          pivotOffset = 222; break;
        case 0x8a:
          pivotOffset = 197; break;
        case 0x8b:
          pivotOffset = 177; break;
        case 0x8c:
          pivotOffset = 230; break;
        case 0x8d:
          pivotOffset = 249; break;
        case 0x8e:
          pivotOffset = 143; break;
        case 0x8f:
          pivotOffset = 20; break;
        case 0x90:
          pivotOffset = 17; break;
        case 0x91:
          pivotOffset = 0; break;
        case 0x92:
          pivotOffset = 47; break;
        case 0x93:
          pivotOffset = 89; break;
        case 0x94:
          pivotOffset = 242; break;
        case 0x95:
          pivotOffset = 226; break;
        case 0x96:
          pivotOffset = 38; break;
        case 0x97:
          pivotOffset = 181; break;
        case 0x98:
          pivotOffset = 179; break;
        case 0x99:
          pivotOffset = 137; break;
        case 0x9a:
          pivotOffset = 43; break;
        case 0x9b:
          pivotOffset = 250; break;
        case 0x9c:
          pivotOffset = 100; break;
        case 0x9d:
          pivotOffset = 65; break;
        case 0x9e:
          pivotOffset = 205; break;
        case 0x9f:
          pivotOffset = 167; break;
        case 0xa0:
          pivotOffset = 41; break;
        case 0xa1:
          pivotOffset = 235; break;
        case 0xa2:
          pivotOffset = 208; break;
        case 0xa3:
          pivotOffset = 133; break;
        case 0xa4:
          pivotOffset = 99; break;
        case 0xa5:
          pivotOffset = 35; break;
        case 0xa6:
          pivotOffset = 80; break;
        case 0xa7:
          pivotOffset = 238; break;
        case 0xa8:
          pivotOffset = 223; break;
        case 0xa9:
          pivotOffset = 185; break;
        case 0xaa:
          pivotOffset = 76; break;
        case 0xab:
          pivotOffset = 118; break;
        case 0xac:
          pivotOffset = 93; break;
        case 0xad:
          pivotOffset = 119; break;
        case 0xae:
          pivotOffset = 54; break;
        case 0xaf:
          pivotOffset = 221; break;
        case 0xb0:
          pivotOffset = 46; break;
        case 0xb1:
          pivotOffset = 178; break;
        case 0xb2:
          pivotOffset = 122; break;
        case 0xb3:
          pivotOffset = 182; break;
        case 0xb4:
          pivotOffset = 255; break;
        case 0xb5:
          pivotOffset = 125; break;
        case 0xb6:
          pivotOffset = 248; break;
        case 0xb7:
          pivotOffset = 104; break;
        case 0xb8:
          pivotOffset = 114; break;
        case 0xb9:
          pivotOffset = 229; break;
        case 0xba:
          pivotOffset = 6; break;
        case 0xbb:
          pivotOffset = 154; break;
        case 0xbc:
          pivotOffset = 91; break;
        case 0xbd:
          pivotOffset = 53; break;
        case 0xbe:
          pivotOffset = 192; break;
        case 0xbf:
          pivotOffset = 227; break;
        case 0xc0:
          pivotOffset = 165; break;
        case 0xc1:
          pivotOffset = 126; break;
        case 0xc2:
          pivotOffset = 231; break;
        case 0xc3:
          pivotOffset = 9; break;
        case 0xc4:
          pivotOffset = 209; break;
        case 0xc5:
          pivotOffset = 108; break;
        case 0xc6:
          pivotOffset = 107; break;
        case 0xc7:
          pivotOffset = 30; break;
        case 0xc8:
          pivotOffset = 183; break;
        case 0xc9:
          pivotOffset = 148; break;
        case 0xca:
          pivotOffset = 106; break;
        case 0xcb:
          pivotOffset = 90; break;
        case 0xcc:
          pivotOffset = 117; break;
        case 0xcd:
          pivotOffset = 189; break;
        case 0xce:
          pivotOffset = 15; break;
        case 0xcf:
          pivotOffset = 110; break;
        case 0xd0:
          pivotOffset = 1; break;
        case 0xd1:
          pivotOffset = 70; break;
        case 0xd2:
          pivotOffset = 116; break;
        case 0xd3:
          pivotOffset = 180; break;
        case 0xd4:
          pivotOffset = 124; break;
        case 0xd5:
          pivotOffset = 186; break;
        case 0xd6:
          pivotOffset = 42; break;
        case 0xd7:
          pivotOffset = 24; break;
        case 0xd8:
          pivotOffset = 252; break;
        case 0xd9:
          pivotOffset = 138; break;
        case 0xda:
          pivotOffset = 247; break;
        case 0xdb:
          pivotOffset = 123; break;
        case 0xdc:
          pivotOffset = 5; break;
        case 0xdd:
          pivotOffset = 254; break;
        case 0xde:
          pivotOffset = 25; break;
        case 0xdf:
          pivotOffset = 127; break;
        case 0xe0:
          pivotOffset = 225; break;
        case 0xe1:
          pivotOffset = 37; break;
        case 0xe2:
          pivotOffset = 155; break;
        case 0xe3:
          pivotOffset = 31; break;
        case 0xe4:
          pivotOffset = 201; break;
        case 0xe5:
          pivotOffset = 168; break;
        case 0xe6:
          pivotOffset = 68; break;
        case 0xe7:
          pivotOffset = 2; break;
        case 0xe8:
          pivotOffset = 239; break;
        case 0xe9:
          pivotOffset = 132; break;
        case 0xea:
          pivotOffset = 156; break;
        case 0xeb:
          pivotOffset = 131; break;
        case 0xec:
          pivotOffset = 246; break;
        case 0xed:
          pivotOffset = 61; break;
        case 0xee:
          pivotOffset = 79; break;
        case 0xef:
          pivotOffset = 71; break;
        case 0xf0:
          pivotOffset = 66; break;
        case 0xf1:
          pivotOffset = 150; break;
        case 0xf2:
          pivotOffset = 57; break;
        case 0xf3:
          pivotOffset = 11; break;
        case 0xf4:
          pivotOffset = 188; break;
        case 0xf5:
          pivotOffset = 56; break;
        case 0xf6:
          pivotOffset = 120; break;
        case 0xf7:
          pivotOffset = 129; break;
        case 0xf8:
          pivotOffset = 49; break;
        case 0xf9:
          pivotOffset = 147; break;
        case 0xfa:
          pivotOffset = 59; break;
        case 0xfb:
          pivotOffset = 151; break;
        case 0xfc:
          pivotOffset = 94; break;
        case 0xfd:
          pivotOffset = 214; break;
        case 0xfe:
          pivotOffset = 172; break;
        default:
          pivotOffset = 164; break;
      }
      // Two running keys are derived from the low and second bytes of key ^ nonce, each reduced by
      // the pivot modulo 256. For example, a low byte of 10 with pivot 101 gives -91 + 256 = 165.
      int constant = key ^ nonce;
      int deriveVector = (constant & 0xFF) - pivotOffset;
      if (deriveVector < 0) {
        deriveVector += 256;
      }
      int combineVector = ((constant & 0xFFFF) >>> 8) - pivotOffset;
      if (combineVector < 0) {
        combineVector += 256;
      }
      // Even and odd positions use separate running keys. After each XOR, that key is rotated
      // right by 3 within 8 bits and mixed with the character just produced, so every output
      // depends on all earlier outputs of the same parity.
      for (int i = 0; i < buffer.length; ++i) {
        if (i % 2 == 0) {
          buffer[i] ^= deriveVector;
          deriveVector = ((deriveVector >>> 3 | deriveVector << 5) ^ buffer[i]) & 0xFF;
        }
        else {
          buffer[i] ^= combineVector;
          combineVector = ((combineVector >>> 3 | combineVector << 5) ^ buffer[i]) & 0xFF;
        }
      }
      // Interned, so repeated lookups of a slot return the same String instance.
      decodedStrings[slot] = new String(buffer).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * At call sites, T is inferred as RuntimeException, so checked throwables pass through without
   * being declared. The RuntimeException return type lets callers write throw rethrowUnchecked(t)
   * to satisfy the compiler's return analysis.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable is rethrown unchanged, without
    // wrapping.
    throw (T) thrown;
  }
}
