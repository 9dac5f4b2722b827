/*
 * Describes objects as text built from their bean properties. getProperties finds each class's
 * properties once through the Java bean introspector and caches them; describeObject reads every
 * property through its getter and joins names and values after the class's simple name. Texts the
 * class uses, such as the excluded property names and the separators, come from a string table
 * built at class load and made readable on first use by decodeString. Each method takes a long key
 * split into a 16-bit high part and a 48-bit low part, and passes on its own key XORed with fixed
 * constants. When Config's flag is null, the work is cut short.
 */
package com.jetbrains.util.beans;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public class ReflectionCache {
  /**
   * Property lists per class, filled on first request; a stored list is replaced only when two
   * first requests for the same class run together and the later put wins.
   */
  private static final ConcurrentHashMap<Class, List<Accessor>> propertyCache;
  /**
   * Per-class handles to the class's own formatting method; a class without one gets no entry, so
   * the method is looked up again on every call.
   */
  private static final ConcurrentHashMap<Class, MethodHandle> methodHandleCache;

  /**
   * Built once in the static block and only read afterwards, through isExcluded.
   */
  private static Set<String> excludedNames;

  // Unpacks the encoded string table, then sets up the caches and the excluded property names.
  static {
    // Only the low 32 bits of this fixed key reach decodeString, as (int) key.
    long key = 25945491695075L;
    String[] strings = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = 22;
    int pos = -1;
    int xorKey = 78;
    boolean secondPart = false;
    // The packed text is read as chunks. The first chunk's length is given, and each later chunk's
    // length is the character just after the previous chunk. Each character is XORed with xorKey
    // XOR a salt that cycles through seven values by its position in the chunk: the fourth
    // character uses salt 65, so with xorKey 78 it is XORed with 78 ^ 65 = 15.
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0: salt = 30; break;
          case 1: salt = 38; break;
          case 2: salt = 37; break;
          case 3: salt = 65; break;
          case 4: salt = 112; break;
          case 5: salt = 66; break;
          default: salt = 85; break;
        }
        chars[i] = (char) (chars[i] ^ (xorKey ^ salt));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      // When the first packed text is used up, the loop starts over once on a second text with
      // chunk length 7 and key 125, then stops; entries from both texts fill the same ten-slot
      // table in order.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = 7;
      pos = -1;
      xorKey = 125;
      secondPart = true;
    }
    // The tables must be assigned before excludedNames is built, because decodeString reads them.
    encodedStrings = strings;
    decodedStrings = new String[10];
    propertyCache = new ConcurrentHashMap<>();
    methodHandleCache = new ConcurrentHashMap<>();
    // The six excluded names are entries of the table; properties with these names are left out of
    // every list.
    excludedNames = new HashSet<>(Arrays.asList(new String[] {
      decodeString(-405792720 - -(char) -15332, 405792720 - (char) -12115, (int) key),
      decodeString(-405792720 - -(char) -15331, 405792720 - (char) -18513, (int) key),
      decodeString(-405792720 - -(char) -15330, -405792720 - -29995, (int) key),
      decodeString(-405792720 - -(char) -15329, 405792720 - (char) -27344, (int) key),
      decodeString(-405792720 - -(char) -15344, -405792720 - -(char) -28468, (int) key),
      decodeString(-405792720 - -(char) -15343, -405792720 - -(char) -27276, (int) key)
    }));
  }

  /**
   * A plain membership test in the set made at class load; the key plays no part.
   */
  public static boolean isExcluded(String name, long key) {
    return ReflectionCache.excludedNames.contains(name);
  }

  public static List<Accessor> getProperties(Class cls, long key) {
    // The key handed to collectProperties is this key XORed with a constant, split into its top 16
    // bits and its low 48 bits. For example, 0x0002_0000_0000_0009 splits into keyHigh 2 and key
    // 9, and collectProperties joins them back into the same value.
    long collectKey = key ^ 0x6ec966d535c8L;
    String flag = Config.getFlag();
    List<Accessor> properties = propertyCache.get(cls);
    // A cached list is returned as it is, the same object each time, so all callers share it. With
    // a null flag and nothing cached the result is null, and nothing is stored.
    if (flag == null || properties != null) {
      return properties;
    } else {
      properties = collectProperties((short) (collectKey >>> 48), cls, collectKey << 16 >>> 16);
      propertyCache.put(cls, properties);
      return properties;
    }
  }

  private static List<Accessor> collectProperties(short keyHigh, Class cls, long key) {
    // Joins the two halves: shifting keyHigh left by 48 drops its sign extension, and key << 16
    // >>> 16 keeps only the low 48 bits.
    long fullKey = (long) keyHigh << 48 | key << 16 >>> 16;
    long excludedKey = fullKey ^ 0x18153cfbc887L;
    long accessorKey = fullKey ^ 0x57a3b2dfca12L;
    String flag = Config.getFlag();
    List<Accessor> properties = new ArrayList<>();
    try {
      // Introspection failures, such as IntrospectionException, leave this method wrapped in a
      // RuntimeException.
      BeanInfo beanInfo = Introspector.getBeanInfo(cls);
      for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
        String name = pd.getName();
        boolean excluded = isExcluded(name, excludedKey);
        // With a null flag the loop stops at the first descriptor, so the list comes back empty.
        if (flag == null) {
          break;
        }
        if (!excluded) {
          // Either method may be null for a write-only or read-only property; the accessor keeps
          // it as it is.
          Method readMethod = pd.getReadMethod();
          Method writeMethod = pd.getWriteMethod();
          properties.add(new Accessor(name, (short) (accessorKey >>> 48), pd.getPropertyType(), readMethod, writeMethod, accessorKey << 16 >>> 16));
        }
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return properties;
  }

  @Nullable
  private static MethodHandle findMethodHandle(short keyHigh, Class type, long key) throws NoSuchMethodException, IllegalAccessException {
    long fullKey = (long) keyHigh << 48 | key << 16 >>> 16;
    String flag = Config.getFlag();

    // ConcurrentHashMap holds no null values, so a present key always maps to a handle. With a
    // null flag, whatever is cached is returned, possibly null.
    if (flag == null || methodHandleCache.containsKey(type)) {
      return methodHandleCache.get(type);
    }
    MethodHandles.Lookup lookup = null;
    // The lookup has the access rights of this class, so only methods this class may reach are
    // found.
    lookup = MethodHandles.lookup();
    try {
      String name = decodeString(-30408240 - -(char) -10427, -30408240 - -(char) -2986, (int) fullKey);
      // The method sought takes a String and an Object and returns a String, and is looked up by a
      // name from the table; it may be declared on the class or inherited.
      MethodHandle mh = lookup.findVirtual(type, name, MethodType.methodType(String.class, String.class, new Class[] {Object.class}));
      methodHandleCache.put(type, mh);
      return mh;
    } catch (ReflectiveOperationException e) {
      // A missing or unreachable method gives null, and nothing is cached for it.
      return null;
    }
  }

  public static String describeObject(Object obj, short keyHigh, long key) {
    // The halves are joined as in collectProperties; the four derived keys go to getProperties,
    // the accessor and findMethodHandle.
    long fullKey = (long) keyHigh << 48 | key << 16 >>> 16;
    long propertiesKey = fullKey ^ 0x53bc3d1879bL;
    long nameKey = fullKey ^ 0x51c6131bc7afL;
    long getterKey = fullKey ^ 0x71e10560b45fL;
    long handleKey = fullKey ^ 0x79e43986f772L;
    String flag = Config.getFlag();
    StringBuilder str = new StringBuilder();
    // Uses the runtime class of obj, not a declared type, to pick the property list.
    Class cls = obj.getClass();
    str.append(cls.getSimpleName()).append("");
    boolean previousIncluded = true;
    List<Accessor> properties = getProperties(cls, propertiesKey);
    for (Accessor accessor : properties) {
      try {
        String name = accessor.getName((short) (nameKey >>> 48), nameKey << 16 >>> 16);
        Method getter = accessor.getGetter((short) (getterKey >>> 48), getterKey << 16 >>> 16);
        // Each getter is called before any check, so its side effects and exceptions happen even
        // for properties that are later left out of the text.
        Object propValue = getter.invoke(obj);
        // A negative keyHigh makes the method return the flag right after the first getter call.
        if (keyHigh < 0) {
          return flag;
        }
        if (flag == null) {
          break;
        }
        Annotation hidden = getter.getAnnotation(HiddenValue.class);
        String propAltValue;

        // The value text is chosen in this order. With a positive key and no HiddenValue, the
        // class's own formatting method is used, or String.valueOf when it has none, so null shows
        // as "null". A property without HiddenValue under a non-positive key, or a hidden null
        // under a positive key, gives an empty text. A hidden value whose text is empty stays
        // empty, and any other hidden value becomes the fixed text from the table.
        if (key > 0L && hidden == null) {
          // The object's class may supply its own formatting for a property value.
          MethodHandle methodHandle = findMethodHandle((short) (handleKey >>> 48), cls, handleKey << 16 >>> 16);
          if (methodHandle != null) {
            // The handle, bound to obj, receives the property name and the raw value.
            propAltValue = (String) methodHandle.bindTo(obj).invokeWithArguments(Arrays.asList(name, propValue));
          } else {
            propAltValue = String.valueOf(propValue);
          }
        } else if (hidden == null || (key > 0L && propValue == null)) {
          propAltValue = "";
        } else if (propValue.toString().isEmpty()) {
          propAltValue = "";
        } else {
          // Annotated values are replaced by a fixed text.
          propAltValue = decodeString(-944359350 - 2532, 944359350 - 3190, (int) fullKey);
        }

        // No separator goes before the first property that reaches this point. Every later one
        // gets a separator from the table, and under a negative key only the separator is written,
        // without name or value.
        if (previousIncluded) {
          previousIncluded = false;
        } else {
          str.append(decodeString(-944359350 - 2533, 944359350 + 14023, (int) fullKey));
          if (key < 0L) {
            continue;
          }
        }
        // Each entry is the name, a name-value separator from the table, and the value text.
        str.append(name).append(decodeString(-944359350 - 2534, 944359350 - 7564, (int) fullKey)).append(propAltValue).append("");
      } catch (ReflectiveOperationException e) {
        // A getter or reflective call that fails this way is printed and its property left out,
        // while the remaining properties are still described. Any other Throwable, including one
        // from the formatting handle, ends the description as a RuntimeException.
        e.printStackTrace();
      } catch (Throwable throwable) {
        throw new RuntimeException(throwable);
      }
      if (flag == null) {
        break;
      }
    }
    str.append("");
    return str.toString();
  }

  /**
   * Table entries as built at class load; decodeString's index picks one of the ten slots.
   */
  private static final String[] encodedStrings;
  /**
   * Readable texts by slot, filled on first use. There is no locking, so two threads may decode
   * the same slot, but each writes the same interned text.
   */
  private static final String[] decodedStrings;

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int indexKey, int seed, int key) {
    // The slot is the low 16 bits of indexKey XOR key XOR 0x39ab; callers' arguments must make it
    // fall in 0..9, the size of both tables.
    int idx = (indexKey ^ key ^ 0x39ab) & 0xffff;
    if (decodedStrings[idx] == null) {
      char[] characters = encodedStrings[idx].toCharArray();
      // The low byte of the entry's first character picks a mask from this fixed table; a byte
      // value the cases do not list gets 214.
      int mask = characters[0] & 0xff;
      switch (mask) {
        default: mask = 214; break;
        case 0: mask = 62; break;
        case 1: mask = 211; break;
        case 2: mask = 101; break;
        case 3: mask = 13; break;
        case 4: mask = 212; break;
        case 5: mask = 140; break;
        case 6: mask = 107; break;
        case 7: mask = 3; break;
        case 8: mask = 205; break;
        case 9: mask = 61; break;
        case 10: mask = 178; break;
        case 11: mask = 64; break;
        case 12: mask = 67; break;
        case 13: mask = 151; break;
        case 14: mask = 184; break;
        case 15: mask = 136; break;
        case 16: mask = 230; break;
        case 17: mask = 165; break;
        case 18: mask = 208; break;
        case 19: mask = 109; break;
        case 20: mask = 251; break;
        case 21: mask = 40; break;
        case 22: mask = 240; break;
        case 23: mask = 2; break;
        case 24: mask = 25; break;
        case 25: mask = 5; break;
        case 26: mask = 132; break;
        case 27: mask = 252; break;
        case 28: mask = 81; break;
        case 29: mask = 35; break;
        case 30: mask = 187; break;
        case 31: mask = 34; break;
        case 32: mask = 142; break;
        case 33: mask = 193; break;
        case 34: mask = 189; break;
        case 35: mask = 14; break;
        case 36: mask = 51; break;
        case 37: mask = 57; break;
        case 38: mask = 27; break;
        case 39: mask = 105; break;
        case 40: mask = 22; break;
        case 41: mask = 163; break;
        case 42: mask = 71; break;
        case 43: mask = 54; break;
        case 44: mask = 45; break;
        case 45: mask = 80; break;
        case 46: mask = 239; break;
        case 47: mask = 185; break;
        case 48: mask = 181; break;
        case 49: mask = 31; break;
        case 50: mask = 68; break;
        case 51: mask = 120; break;
        case 52: mask = 58; break;
        case 53: mask = 99; break;
        case 54: mask = 91; break;
        case 55: mask = 70; break;
        case 56: mask = 236; break;
        case 57: mask = 9; break;
        case 58: mask = 153; break;
        case 59: mask = 82; break;
        case 60: mask = 196; break;
        case 61: mask = 106; break;
        case 62: mask = 56; break;
        case 63: mask = 46; break;
        case 64: mask = 247; break;
        case 65: mask = 146; break;
        case 66: mask = 102; break;
        case 67: mask = 242; break;
        case 68: mask = 111; break;
        case 69: mask = 130; break;
        case 70: mask = 175; break;
        case 71: mask = 238; break;
        case 72: mask = 180; break;
        case 73: mask = 177; break;
        case 74: mask = 78; break;
        case 75: mask = 164; break;
        case 76: mask = 48; break;
        case 77: mask = 10; break;
        case 78: mask = 149; break;
        case 79: mask = 160; break;
        case 80: mask = 30; break;
        case 81: mask = 213; break;
        case 82: mask = 199; break;
        case 83: mask = 50; break;
        case 84: mask = 195; break;
        case 85: mask = 77; break;
        case 86: mask = 204; break;
        case 87: mask = 36; break;
        case 88: mask = 128; break;
        case 89: mask = 6; break;
        case 90: mask = 216; break;
        case 91: mask = 138; break;
        case 92: mask = 231; break;
        case 93: mask = 21; break;
        case 94: mask = 125; break;
        case 95: mask = 42; break;
        case 96: mask = 152; break;
        case 97: mask = 194; break;
        case 98: mask = 16; break;
        case 99: mask = 114; break;
        case 100: mask = 166; break;
        case 101: mask = 186; break;
        case 102: mask = 226; break;
        case 103: mask = 93; break;
        case 104: mask = 37; break;
        case 105: mask = 147; break;
        case 106: mask = 66; break;
        case 107: mask = 182; break;
        case 108: mask = 210; break;
        case 109: mask = 52; break;
        case 110: mask = 44; break;
        case 111: mask = 133; break;
        case 112: mask = 94; break;
        case 113: mask = 218; break;
        case 114: mask = 104; break;
        case 115: mask = 26; break;
        case 116: mask = 117; break;
        case 117: mask = 253; break;
        case 118: mask = 96; break;
        case 119: mask = 116; break;
        case 120: mask = 157; break;
        case 121: mask = 28; break;
        case 122: mask = 63; break;
        case 123: mask = 176; break;
        case 124: mask = 103; break;
        case 125: mask = 15; break;
        case 126: mask = 201; break;
        case 127: mask = 224; break;
        case 128: mask = 33; break;
        case 129: mask = 113; break;
        case 130: mask = 233; break;
        case 131: mask = 237; break;
        case 132: mask = 156; break;
        case 133: mask = 127; break;
        case 134: mask = 170; break;
        case 135: mask = 235; break;
        case 136: mask = 174; break;
        case 137: mask = 86; break;
        case 138: mask = 41; break;
        case 139: mask = 53; break;
        case 140: mask = 121; break;
        case 141: mask = 143; break;
        case 142: mask = 55; break;
        case 143: mask = 85; break;
        case 144: mask = 39; break;
        case 145: mask = 141; break;
        case 146: mask = 38; break;
        case 147: mask = 0; break;
        case 148: mask = 221; break;
        case 149: mask = 225; break;
        case 150: mask = 246; break;
        case 151: mask = 60; break;
        case 152: mask = 92; break;
        case 153: mask = 123; break;
        case 154: mask = 90; break;
        case 155: mask = 158; break;
        case 156: mask = 100; break;
        case 157: mask = 108; break;
        case 158: mask = 228; break;
        case 159: mask = 124; break;
        case 160: mask = 198; break;
        case 161: mask = 98; break;
        case 162: mask = 248; break;
        case 163: mask = 159; break;
        case 164: mask = 244; break;
        case 165: mask = 43; break;
        case 166: mask = 65; break;
        case 167: mask = 7; break;
        case 168: mask = 19; break;
        case 169: mask = 167; break;
        case 170: mask = 222; break;
        case 171: mask = 148; break;
        case 172: mask = 79; break;
        case 173: mask = 219; break;
        case 174: mask = 249; break;
        case 175: mask = 220; break;
        case 176: mask = 206; break;
        case 177: mask = 168; break;
        case 178: mask = 254; break;
        case 179: mask = 179; break;
        case 180: mask = 129; break;
        case 181: mask = 4; break;
        case 182: mask = 203; break;
        case 183: mask = 135; break;
        case 184: mask = 197; break;
        case 185: mask = 11; break;
        case 186: mask = 172; break;
        case 187: mask = 255; break;
        case 188: mask = 29; break;
        case 189: mask = 47; break;
        case 190: mask = 119; break;
        case 191: mask = 161; break;
        case 192: mask = 75; break;
        case 193: mask = 69; break;
        case 194: mask = 74; break;
        case 195: mask = 137; break;
        case 196: mask = 126; break;
        case 197: mask = 188; break;
        case 198: mask = 202; break;
        case 199: mask = 24; break;
        case 200: mask = 131; break;
        case 201: mask = 229; break;
        case 202: mask = 250; break;
        case 203: mask = 234; break;
        case 204: mask = 245; break;
        case 205: mask = 139; break;
        case 206: mask = 134; break;
        case 207: mask = 89; break;
        case 208: mask = 232; break;
        case 209: mask = 76; break;
        case 210: mask = 209; break;
        case 211: mask = 97; break;
        case 212: mask = 223; break;
        case 213: mask = 192; break;
        case 214: mask = 190; break;
        case 215: mask = 169; break;
        case 216: mask = 115; break;
        case 217: mask = 200; break;
        case 218: mask = 227; break;
        case 219: mask = 241; break;
        case 220: mask = 215; break;
        case 221: mask = 217; break;
        case 222: mask = 191; break;
        case 223: mask = 72; break;
        case 224: mask = 17; break;
        case 225: mask = 88; break;
        case 226: mask = 162; break;
        case 227: mask = 122; break;
        case 228: mask = 112; break;
        case 229: mask = 59; break;
        case 230: mask = 8; break;
        case 231: mask = 87; break;
        case 232: mask = 171; break;
        case 233: mask = 207; break;
        case 234: mask = 150; break;
        case 235: mask = 23; break;
        case 236: mask = 32; break;
        case 237: mask = 110; break;
        case 238: mask = 243; break;
        case 239: mask = 18; break;
        case 240: mask = 20; break;
        case 241: mask = 183; break;
        case 242: mask = 155; break;
        case 243: mask = 84; break;
        case 244: mask = 118; break;
        case 245: mask = 12; break;
        case 246: mask = 145; break;
        case 247: mask = 95; break;
        case 248: mask = 73; break;
        case 249: mask = 173; break;
        case 250: mask = 83; break;
        case 251: mask = 144; break;
        case 252: mask = 1; break;
        case 253: mask = 154; break;
        case 254: mask = 49; break;
      }
      // The two starting shifts come from the low byte and the second byte of seed XOR key, each
      // minus the mask and brought back into 0..255. For example, a low byte of 16 with mask 30
      // gives 16 - 30 + 256 = 242.
      int shiftKey = seed ^ key;
      int firstShift = ((shiftKey & 0xff) - mask);
      if (firstShift < 0) {
        firstShift += 256;
      }
      int secondShift = (((shiftKey & 0xffff) >>> 8) - mask);
      if (secondShift < 0) {
        secondShift += 256;
      }
      // Even positions are XORed with the first shift and odd ones with the second. After each
      // character, its shift becomes the decoded character XOR the shift rotated left by five bits
      // within a byte, so each character depends on all earlier ones of the same parity.
      for (int i = 0; i < characters.length; i++) {
        if ((i % 2) == 0) {
          characters[i] ^= firstShift;
          firstShift = ((characters[i] ^ ((firstShift << 5) | (firstShift >>> 3))) & 0xff);
        } else {
          characters[i] ^= secondShift;
          secondShift = ((characters[i] ^ ((secondShift << 5) | (secondShift >>> 3))) & 0xff);
        }
      }
      // The result is interned and kept, so later calls for this slot skip the work.
      decodedStrings[idx] = new String(characters).intern();
    }
    return decodedStrings[idx];
  }
}
