/*
 * Builds a read-only profile of four strings and a list of Callback entries from a DOM NodeList,
 * and returns those values through getters. parse walks the element nodes and compares each tag
 * name, ignoring case, with strings from decodeString. It fills each value through a method found
 * by ReflectionCache, and parseItems turns one element's children into Callback objects. Every
 * decodeString call and reflective lookup takes a 64-bit key built from a 16-bit high part and the
 * low 48 bits of a long. The static initializer fills both string tables, so it has run before any
 * decodeString call.
 */
package com.jetbrains.blake2b;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the parsed values in final fields. Instances come only from parse, through the private
 * constructor, so the four strings and the item list are fixed once built.
 */
public class ConnectionProfile {
    private final String title;
    private final String url;
    private final String token;
    private final String password;
    /**
     * Stored through Collections.unmodifiableList, so callers of getItems cannot add or remove
     * entries through the returned list.
     */
    private final List<Callback> items;

    /**
     * Fifteen intermediate strings from the static block; decodeString reads them by index and
     * never writes to them.
     */
    private static final String[] encodedTable;
    /**
     * Lazy cache running parallel to encodedTable: a null slot means that entry has not been
     * decoded yet, and a filled slot is returned as is on later calls.
     */
    private static final String[] decoded;

    // Builds the encrypted string table from the packed chunks.
    static {
        // The array size caps the block output at 15 strings; any more would overflow
        // strings[count++].
        String[] strings = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Holds the length of the next chunk; after the first chunk, each later length is read
        // from the packed character just past the previous chunk.
        char chunkLength = '\b';
        // Starts at -1 because the loop increments it before each read, which skips the length
        // character ahead of every chunk after the first.
        int position = -1;
        int salt = 22;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The XOR key repeats every seven characters; for example, character 8 uses key 60
                // because 8 % 7 is 1, and with salt 22 it is XORed with 22 ^ 60 = 42.
                switch (index % 7) {
                    case 0: key = 43; break;
                    case 1: key = 60; break;
                    case 2: key = 46; break;
                    case 3: key = 109; break;
                    case 4: key = 30; break;
                    case 5: key = 5; break;
                    default: key = 123;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < chars.length);
            // The result is interned and stored in order, so the string's table index equals the
            // number of chunks decoded before it.
            strings[count++] = new String(chars).intern();
            // Advances past the chunk just read; if data remains, the character there becomes the
            // next chunk length and the loop continues.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Salt 22 marks the first block. Once the second block, with salt 55, runs out, this
            // test ends the loop, so at most two blocks are processed.
            if (salt != 22) {
                break;
            }
            // the second packed block uses another salt
            packed = "";
            packedLength = "".length();
            // The second block's first chunk length is '%', which is 37 characters.
            chunkLength = '%';
            position = -1;
            salt = 55;
        }
        encodedTable = strings;
        decoded = new String[15];
    }

    private ConnectionProfile(String title, String url, String token, String password, List<Callback> items) {
        this.title = title;
        this.url = url;
        this.token = token;
        this.password = password;
        this.items = Collections.unmodifiableList(items);
    }

    /**
     * Builds one Callback for each matching element among the given nodes. It takes the key in two
     * parts and rebuilds it the same way parse does, so parse must split the key to match.
     */
    private static List<Callback> parseItems(NodeList nodes, short keyHigh, long blake2) {
        // Keeps keyHigh as the top 16 bits and the low 48 bits of blake2; for example, keyHigh 1
        // with blake2 0x5 gives 0x0001000000000005. The top 16 bits of blake2 are shifted out.
        long key = (long) keyHigh << 48 | blake2 << 16 >>> 16;
        List<Callback> results = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node current = nodes.item(i);

            // Text, comment and other non-element nodes are skipped.
            if (current instanceof Element) {
                Element element = (Element) current;
                // The id arguments are constant expressions. For example, -(char) -5986 is -59550,
                // because (char) -5986 is 59550, so the first argument is -1928885670.
                if (decodeString(-1928826120 + -(char) -5986, -1928826120 + -(char) -6620, (int) key).equalsIgnoreCase(element.getTagName())) {
                    String flag = element.getAttribute(decodeString(-1928826120 + -(char) -5987, 1928826120 + (char) -19246, (int) key));
                    // a missing or empty flag counts as set
                    if (flag == null || flag.isEmpty() || Boolean.parseBoolean(flag)) {
                        String on = element.getAttribute(decodeString(-1928826120 + -(char) -5984, -1928826120 + -(char) -15722, (int) key));
                        String toggleOff = element.getAttribute(decodeString(-1928826120 + -(char) -5985, 1928826120 + (char) -5660, (int) key));
                        if (on != null && toggleOff != null) {
                            // The Callback arguments come in a fixed order: the "on" attribute,
                            // two more attributes, then the "toggleOff" attribute.
                            results.add(new Callback(
                                    on,
                                    element.getAttribute(decodeString(-1928826120 + -(char) -5990, -1928826120 + -(char) -13326, (int) key)),
                                    element.getAttribute(decodeString(-1928826120 + -(char) -5991, -1928826120 + -(char) -9341, (int) key)),
                                    toggleOff
                            ));
                        }
                    }
                }
            }

        }

        return results;
    }

    /**
     * Reads the four required values and the optional item list from the given nodes, then builds
     * a profile. It throws an Exception with a decoded message if any required value is missing.
     */
    public static ConnectionProfile parse(short keyHigh, long blake2, NodeList nodes) throws Exception {
        long key = (long) keyHigh << 48 | blake2 << 16 >>> 16;
        // Derives a separate key for text reads, passed through packElementArguments instead of
        // the main key.
        long textKey = key ^ 0x4d7b6b3bb336L;
        long itemsKey = key ^ 0x12dd676d9decL;
        // The items key is split into its top 16 bits and low 48 bits, because parseItems takes a
        // short and a long and joins them again.
        int itemsKeyHigh = (int) (itemsKey >>> 48);
        long itemsKeyLow = itemsKey << 16 >>> 16;
        String title = null;
        String url = null;
        String token = null;
        String password = null;
        // Stays an empty list when no items element is present, so the profile is still built.
        List<Callback> items = Collections.emptyList();

        // readText and parseItems are invoked reflectively
        try {
            // If a tag appears more than once, the later element's value replaces the earlier one.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node instanceof Element) {
                    Element element = (Element) node;
                    String current = element.getTagName();
                    // Matching goes through the decoded tags in a fixed order, and only the first
                    // match is used for each element.
                    if (decodeString(-362146410 - -538, 362146410 - 15166, (int) key).equalsIgnoreCase(current)) {
                        Object[] args = ReflectionCache.packElementArguments(element, textKey);
                        title = (String) ReflectionCache.findMethod(-4492003888630848025L, key)
                                .invoke(null, args);
                    } else {
                        if (decodeString(-362146410 - -539, 362146410 - 18972, (int) key).equalsIgnoreCase(current)) {
                            Object[] args = ReflectionCache.packElementArguments(element, textKey);
                            url = (String) ReflectionCache.findMethod(-4492003888630848025L, key)
                                    .invoke(null, args);
                        } else {
                            if (decodeString(-362146410 - -552, -362146410 - -8073, (int) key).equalsIgnoreCase(current)) {
                                Object[] args = ReflectionCache.packElementArguments(element, textKey);
                                token = (String) ReflectionCache.findMethod(-4492003888630848025L, key)
                                        .invoke(null, args);
                            } else {
                                if (decodeString(-362146410 - -553, -362146410 - -20191, (int) key).equalsIgnoreCase(current)) {
                                    Object[] args = ReflectionCache.packElementArguments(element, textKey);
                                    password = (String) ReflectionCache.findMethod(-4492003888630848025L, key)
                                            .invoke(null, args);
                                } else {
                                    if (decodeString(-362146410 - -550, -362146410 - -27078, (int) key).equalsIgnoreCase(current)) {
                                        // Unlike the text branches, this one passes the element's
                                        // child nodes rather than the element itself.
                                        Object[] args = ReflectionCache.packNodeListArguments(element.getChildNodes(),
                                                (short) itemsKeyHigh, itemsKeyLow);
                                        items = (List<Callback>) ReflectionCache.findMethod(-4491934957114822257L, key)
                                                .invoke(null, args);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the reflective call, so callers see the original
            // failure rather than the reflection wrapper. Other reflection errors leave parse
            // through its throws Exception clause.
            throw sneakyThrow(e.getTargetException());
        }

        // The required values are checked in a fixed order, so the message reports only the first
        // missing one.
        if (title == null) {
            throw new Exception(decodeString(-362146410 - -551, 362146410 - 16973, (int) key));
        }
        if (url == null) {
            throw new Exception(decodeString(-362146410 - -548, -362146410 - -15374, (int) key));
        }
        if (token == null) {
            throw new Exception(decodeString(-362146410 - -549, -362146410 - -19839, (int) key));
        }
        if (password == null) {
            throw new Exception(decodeString(-362146410 - -546, -362146410 - -19029, (int) key));
        }
        return new ConnectionProfile(title, url, token, password, items);
    }

    /**
     * Returns the trimmed value of the element's first child, or null if there is no child or its
     * value is null. The blake2 argument is not read here.
     */
    private static String readText(Element e, long blake2) {
        Node child = e.getFirstChild();
        // Only the first child is read, so text split across several child nodes, or preceded by a
        // comment, is not joined.
        String text = child == null ? null : child.getNodeValue();
        return text == null ? null : text.trim();
    }

    /**
     * Reads one field reflectively, using a key joined from keyHigh and the low 48 bits of cl. Any
     * failure is rethrown unchecked.
     */
    public String getToken(short keyHigh, long cl) {
        try {
            return (String) ReflectionCache.findField(-6720555109851595085L, (long) keyHigh << 48 | cl << 16 >>> 16).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes cl to ReflectionCache unchanged, unlike getToken and getItems, which join a short and
     * a long into the key.
     */
    public String getUrl(long cl) {
        try {
            return (String) ReflectionCache.findField(6401802873747135999L, cl).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes cl to ReflectionCache unchanged; any Throwable from the lookup or the read is
     * rethrown unchecked.
     */
    public String getPassword(long cl) {
        try {
            return (String) ReflectionCache.findField(-2533458080304405758L, cl).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes cl to ReflectionCache unchanged; any failure is rethrown unchecked rather than
     * wrapped.
     */
    public String getTitle(long cl) {
        try {
            return (String) ReflectionCache.findField(2285591251452188797L, cl).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the raw List read reflectively. Its key is built the same way as getToken's.
     */
    public List getItems(short keyHigh, long cl) {
        try {
            return (List) ReflectionCache.findField(-723398574559800917L, (long) keyHigh << 48 | cl << 16 >>> 16).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception passThrough(Exception exception) {
        return exception;
    }

    /**
     * Returns the decoded string for a table slot, decoding it once and caching the result. The
     * slot comes from id and key, and the XOR keys come from seed and key.
     */
    private static String decodeString(int id, int seed, int key) {
        // Keeps only the low 16 bits of the mix, but the tables hold 15 entries, so any result
        // above 14 throws ArrayIndexOutOfBoundsException.
        int index = (id ^ key ^ 0xffffd375) & 0xffff;
        // The check runs without locking, so two threads can decode the same slot at once. Both
        // store an interned string built from the same inputs.
        if (decoded[index] == null) {
            char[] chars = encodedTable[index].toCharArray();
            int shift;
            // Picks a shift value from the low 8 bits of the first character. Any value outside 0
            // to 254 falls to the default case.
            switch (chars[0] & 0xff) {
                case 0: shift = 104; break;
                case 1: shift = 130; break;
                case 2: shift = 243; break;
                case 3: shift = 178; break;
                case 4: shift = 176; break;
                case 5: shift = 252; break;
                case 6: shift = 249; break;
                case 7: shift = 219; break;
                case 8: shift = 180; break;
                case 9: shift = 63; break;
                case 10: shift = 203; break;
                case 11: shift = 16; break;
                case 12: shift = 169; break;
                case 13: shift = 152; break;
                case 14: shift = 54; break;
                case 15: shift = 103; break;
                case 16: shift = 30; break;
                case 17: shift = 186; break;
                case 18: shift = 110; break;
                case 19: shift = 211; break;
                case 20: shift = 3; break;
                case 21: shift = 217; break;
                case 22: shift = 229; break;
                case 23: shift = 64; break;
                case 24: shift = 117; break;
                case 25: shift = 94; break;
                case 26: shift = 49; break;
                case 27: shift = 208; break;
                case 28: shift = 67; break;
                case 29: shift = 28; break;
                case 30: shift = 246; break;
                case 31: shift = 245; break;
                case 32: shift = 228; break;
                case 33: shift = 235; break;
                case 34: shift = 225; break;
                case 35: shift = 158; break;
                case 36: shift = 147; break;
                case 37: shift = 156; break;
                case 38: shift = 73; break;
                case 39: shift = 151; break;
                case 40: shift = 14; break;
                case 41: shift = 57; break;
                case 42: shift = 35; break;
                case 43: shift = 18; break;
                case 44: shift = 43; break;
                case 45: shift = 1; break;
                case 46: shift = 166; break;
                case 47: shift = 233; break;
                case 48: shift = 126; break;
                case 49: shift = 112; break;
                case 50: shift = 61; break;
                case 51: shift = 12; break;
                case 52: shift = 56; break;
                case 53: shift = 160; break;
                case 54: shift = 5; break;
                case 55: shift = 167; break;
                case 56: shift = 99; break;
                case 57: shift = 121; break;
                case 58: shift = 177; break;
                case 59: shift = 172; break;
                case 60: shift = 41; break;
                case 61: shift = 212; break;
                case 62: shift = 148; break;
                case 63: shift = 214; break;
                case 64: shift = 29; break;
                case 65: shift = 247; break;
                case 66: shift = 198; break;
                case 67: shift = 7; break;
                case 68: shift = 4; break;
                case 69: shift = 194; break;
                case 70: shift = 202; break;
                case 71: shift = 33; break;
                case 72: shift = 38; break;
                case 73: shift = 182; break;
                case 74: shift = 200; break;
                case 75: shift = 129; break;
                case 76: shift = 86; break;
                case 77: shift = 124; break;
                case 78: shift = 90; break;
                case 79: shift = 135; break;
                case 80: shift = 196; break;
                case 81: shift = 68; break;
                case 82: shift = 42; break;
                case 83: shift = 251; break;
                case 84: shift = 234; break;
                case 85: shift = 107; break;
                case 86: shift = 205; break;
                case 87: shift = 210; break;
                case 88: shift = 153; break;
                case 89: shift = 109; break;
                case 90: shift = 0; break;
                case 91: shift = 80; break;
                case 92: shift = 157; break;
                case 93: shift = 74; break;
                case 94: shift = 102; break;
                case 95: shift = 116; break;
                case 96: shift = 192; break;
                case 97: shift = 127; break;
                case 98: shift = 111; break;
                case 99: shift = 123; break;
                case 100: shift = 22; break;
                case 101: shift = 154; break;
                case 102: shift = 222; break;
                case 103: shift = 181; break;
                case 104: shift = 113; break;
                case 105: shift = 60; break;
                case 106: shift = 31; break;
                case 107: shift = 91; break;
                case 108: shift = 24; break;
                case 109: shift = 134; break;
                case 110: shift = 199; break;
                case 111: shift = 72; break;
                case 112: shift = 174; break;
                case 113: shift = 26; break;
                case 114: shift = 238; break;
                case 115: shift = 237; break;
                case 116: shift = 19; break;
                case 117: shift = 93; break;
                case 118: shift = 78; break;
                case 119: shift = 32; break;
                case 120: shift = 204; break;
                case 121: shift = 48; break;
                case 122: shift = 155; break;
                case 123: shift = 92; break;
                case 124: shift = 184; break;
                case 125: shift = 173; break;
                case 126: shift = 206; break;
                case 127: shift = 179; break;
                case 128: shift = 62; break;
                case 129: shift = 85; break;
                case 130: shift = 11; break;
                case 131: shift = 115; break;
                case 132: shift = 146; break;
                case 133: shift = 79; break;
                case 134: shift = 224; break;
                case 135: shift = 220; break;
                case 136: shift = 239; break;
                case 137: shift = 175; break;
                case 138: shift = 187; break;
                case 139: shift = 240; break;
                case 140: shift = 77; break;
                case 141: shift = 149; break;
                case 142: shift = 218; break;
                case 143: shift = 226; break;
                case 144: shift = 9; break;
                case 145: shift = 215; break;
                case 146: shift = 139; break;
                case 147: shift = 83; break;
                case 148: shift = 253; break;
                case 149: shift = 46; break;
                case 150: shift = 105; break;
                case 151: shift = 98; break;
                case 152: shift = 87; break;
                case 153: shift = 21; break;
                case 154: shift = 170; break;
                case 155: shift = 188; break;
                case 156: shift = 248; break;
                case 157: shift = 163; break;
                case 158: shift = 223; break;
                case 159: shift = 191; break;
                case 160: shift = 2; break;
                case 161: shift = 59; break;
                case 162: shift = 37; break;
                case 163: shift = 25; break;
                case 164: shift = 114; break;
                case 165: shift = 207; break;
                case 166: shift = 13; break;
                case 167: shift = 242; break;
                case 168: shift = 8; break;
                case 169: shift = 162; break;
                case 170: shift = 133; break;
                case 171: shift = 34; break;
                case 172: shift = 95; break;
                case 173: shift = 255; break;
                case 174: shift = 6; break;
                case 175: shift = 55; break;
                case 176: shift = 97; break;
                case 177: shift = 230; break;
                case 178: shift = 39; break;
                case 179: shift = 209; break;
                case 180: shift = 183; break;
                case 181: shift = 45; break;
                case 182: shift = 108; break;
                case 183: shift = 66; break;
                case 184: shift = 197; break;
                case 185: shift = 58; break;
                case 186: shift = 88; break;
                case 187: shift = 140; break;
                case 188: shift = 128; break;
                case 189: shift = 189; break;
                case 190: shift = 122; break;
                case 191: shift = 138; break;
                case 192: shift = 144; break;
                case 193: shift = 23; break;
                case 194: shift = 120; break;
                case 195: shift = 137; break;
                case 196: shift = 171; break;
                case 197: shift = 17; break;
                case 198: shift = 96; break;
                case 199: shift = 143; break;
                case 200: shift = 20; break;
                case 201: shift = 136; break;
                case 202: shift = 150; break;
                case 203: shift = 168; break;
                case 204: shift = 232; break;
                case 205: shift = 195; break;
                case 206: shift = 84; break;
                case 207: shift = 44; break;
                case 208: shift = 241; break;
                case 209: shift = 51; break;
                case 210: shift = 40; break;
                case 211: shift = 15; break;
                case 212: shift = 141; break;
                case 213: shift = 69; break;
                case 214: shift = 236; break;
                case 215: shift = 132; break;
                case 216: shift = 145; break;
                case 217: shift = 76; break;
                case 218: shift = 118; break;
                case 219: shift = 159; break;
                case 220: shift = 36; break;
                case 221: shift = 131; break;
                case 222: shift = 50; break;
                case 223: shift = 71; break;
                case 224: shift = 161; break;
                case 225: shift = 142; break;
                case 226: shift = 106; break;
                case 227: shift = 201; break;
                case 228: shift = 165; break;
                case 229: shift = 75; break;
                case 230: shift = 119; break;
                case 231: shift = 27; break;
                case 232: shift = 53; break;
                case 233: shift = 65; break;
                case 234: shift = 254; break;
                case 235: shift = 216; break;
                case 236: shift = 190; break;
                case 237: shift = 227; break;
                case 238: shift = 164; break;
                case 239: shift = 100; break;
                case 240: shift = 10; break;
                case 241: shift = 244; break;
                case 242: shift = 221; break;
                case 243: shift = 52; break;
                case 244: shift = 101; break;
                case 245: shift = 193; break;
                case 246: shift = 89; break;
                case 247: shift = 125; break;
                case 248: shift = 70; break;
                case 249: shift = 231; break;
                case 250: shift = 47; break;
                case 251: shift = 82; break;
                case 252: shift = 213; break;
                case 253: shift = 185; break;
                case 254: shift = 250; break;
                default: shift = 81; break;
            }

            // Bits 0 to 7 of seed ^ key feed the even-position key, and bits 8 to 15 feed the
            // odd-position key.
            int mixed = seed ^ key;
            // Subtracts the shift modulo 256; for example, a low byte of 16 with shift 104 gives
            // -88, which wraps to 168.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate running keys, and each key is updated from its
            // own position's output.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and then XORs in the newly decoded
                    // character. Every later even character therefore depends on all earlier even
                    // outputs, so decoding must run front to back.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            // Interning makes repeated decodes of a slot return the same String instance.
            decoded[index] = new String(chars).intern();
        }

        return decoded[index];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring a RuntimeException return lets callers write throw sneakyThrow(...), which
        // ends the branch for the compiler. At runtime the unchecked cast is erased, so the
        // original throwable propagates unchanged.
        throw (T) thrown;
    }
}
