/*
 * Converts between XML text and Java objects by reflection. Parsing borrows a DocumentBuilder from
 * a pool, parses, gives the builder back in a finally block, then walks the DOM: element names
 * select classes and child elements are matched to accessors by name. Serialization walks the same
 * accessor lists the other way, recursing into nested objects and collections. Values of simple
 * types (enums and classes listed in a map) are written as element text and parsed back by a fixed
 * chain of type tests. Most steps call methods and fields resolved through ReflectionCache by a
 * numeric id and a long key. Each entry point derives per-step keys by XORing its key with
 * constants and splitting them into a 16-bit high part and a 48-bit low part, and a null
 * Config.getValue() changes the branch taken in most methods.
 */
package com.jetbrains.blake2b;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.util.beans.Accessor;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Holds only static members. The string table, its cache, the builder pool and the simple-name map
 * are all built in the static initializer, which the JVM runs before any static method here can
 * execute, so methods may assume these fields are set.
 */
public class ResponseParser {

    /**
     * Created once in the static initializer with a new Allocator and a key derived from two
     * constants; what the first constructor argument and the key control is decided inside
     * ObjectPool.
     */
    private static final ObjectPool<DocumentBuilder> builderPool;
    /**
     * Maps each class's simple name to the class, for example "Long" to Long.class and "long" to
     * long.class, so boxed and primitive types stay distinct entries. The sixteen entries are
     * String, Date, and seven primitive types (long, int, short, float, double, byte, boolean)
     * with their wrappers; char and Character are not present.
     */
    private static final Map<String, Class<?>> classesBySimpleName;

    /**
     * Encrypted entries filled once by the static initializer. decodeString only reads from this
     * array and never writes to it, and it uses the same slot number for this array and
     * decodeCache, so both must have the same length, thirteen.
     */
    private static final String[] decodedStrings;

    /**
     * Decoded, interned strings indexed exactly like decodedStrings. A null slot means that entry
     * has not been requested yet, and a filled slot is returned as-is on every later request.
     */
    private static final String[] decodeCache;

    // Lazily decrypts one entry of the string table and caches it.
    private static String decodeString(int type, int index, int key) {
        // The slot is chosen from type and key only, masked to 16 bits, so the result must fall in
        // 0 to 12 or the array access throws ArrayIndexOutOfBoundsException. Every caller passes a
        // constant expression for type. Once a slot is filled, later calls return the cached
        // string and index has no further effect.
        int cacheKey = (type ^ key ^ 0xfffff661) & 0xffff;

        if (decodeCache[cacheKey] == null) {
            // toCharArray returns a new array, so decoding works on a copy and the encrypted entry
            // in decodedStrings is never changed, even if the same slot is decoded again.
            char[] s = decodedStrings[cacheKey].toCharArray();
            int salt = 0;
            // The low byte of the encrypted entry's first character selects one salt byte from a
            // fixed table of 256 choices. Values 0 to 254 are listed explicitly and 255 falls to
            // the default. The salt therefore depends on the stored data, not on the arguments.
            switch (s[0] & 0xff) {
                case 0:
                    salt = 0xb4;
                    break;
                case 1:
                    salt = 0xaf;
                    break;
                case 2:
                    salt = 0xfb;
                    break;
                case 3:
                    salt = 0xdd;
                    break;
                case 4:
                    salt = 0x11;
                    break;
                case 5:
                    salt = 0x98;
                    break;
                case 6:
                    salt = 0x34;
                    break;
                case 7:
                    salt = 0x00;
                    break;
                case 8:
                    salt = 0x57;
                    break;
                case 9:
                    salt = 0x63;
                    break;
                case 10:
                    salt = 0x0d;
                    break;
                case 11:
                    salt = 0xba;
                    break;
                case 12:
                    salt = 0x40;
                    break;
                case 13:
                    salt = 0xa2;
                    break;
                case 14:
                    salt = 0x43;
                    break;
                case 15:
                    salt = 0xd2;
                    break;
                case 16:
                    salt = 0x78;
                    break;
                case 17:
                    salt = 0x86;
                    break;
                case 18:
                    salt = 0x02;
                    break;
                case 19:
                    salt = 0xd1;
                    break;
                case 20:
                    salt = 0xa1;
                    break;
                case 21:
                    salt = 0xbd;
                    break;
                case 22:
                    salt = 0xe1;
                    break;
                case 23:
                    salt = 0x0c;
                    break;
                case 24:
                    salt = 0x6d;
                    break;
                case 25:
                    salt = 0x08;
                    break;
                case 26:
                    salt = 0x5c;
                    break;
                case 27:
                    salt = 0xad;
                    break;
                case 28:
                    salt = 0x60;
                    break;
                case 29:
                    salt = 0x9e;
                    break;
                case 30:
                    salt = 0xc1;
                    break;
                case 31:
                    salt = 0x9d;
                    break;
                case 32:
                    salt = 0xd5;
                    break;
                case 33:
                    salt = 0xeb;
                    break;
                case 34:
                    salt = 0x95;
                    break;
                case 35:
                    salt = 0x76;
                    break;
                case 36:
                    salt = 0xcb;
                    break;
                case 37:
                    salt = 0x03;
                    break;
                case 38:
                    salt = 0x01;
                    break;
                case 39:
                    salt = 0xdc;
                    break;
                case 40:
                    salt = 0xf5;
                    break;
                case 41:
                    salt = 0x7c;
                    break;
                case 42:
                    salt = 0x6f;
                    break;
                case 43:
                    salt = 0x21;
                    break;
                case 44:
                    salt = 0xf7;
                    break;
                case 45:
                    salt = 0xe5;
                    break;
                case 46:
                    salt = 0xd3;
                    break;
                case 47:
                    salt = 0xa5;
                    break;
                case 48:
                    salt = 0x0b;
                    break;
                case 49:
                    salt = 0x3d;
                    break;
                case 50:
                    salt = 0x49;
                    break;
                case 51:
                    salt = 0x67;
                    break;
                case 52:
                    salt = 0x96;
                    break;
                case 53:
                    salt = 0x7d;
                    break;
                case 54:
                    salt = 0x26;
                    break;
                case 55:
                    salt = 0x91;
                    break;
                case 56:
                    salt = 0x0f;
                    break;
                case 57:
                    salt = 0x1f;
                    break;
                case 58:
                    salt = 0x37;
                    break;
                case 59:
                    salt = 0xef;
                    break;
                case 60:
                    salt = 0x36;
                    break;
                case 61:
                    salt = 0xf8;
                    break;
                case 62:
                    salt = 0x0a;
                    break;
                case 63:
                    salt = 0x8d;
                    break;
                case 64:
                    salt = 0x42;
                    break;
                case 65:
                    salt = 0x5d;
                    break;
                case 66:
                    salt = 0x05;
                    break;
                case 67:
                    salt = 0x12;
                    break;
                case 68:
                    salt = 0xf6;
                    break;
                case 69:
                    salt = 0x7a;
                    break;
                case 70:
                    salt = 0xde;
                    break;
                case 71:
                    salt = 0x8b;
                    break;
                case 72:
                    salt = 0x32;
                    break;
                case 73:
                    salt = 0xa6;
                    break;
                case 74:
                    salt = 0xe0;
                    break;
                case 75:
                    salt = 0x65;
                    break;
                case 76:
                    salt = 0xcd;
                    break;
                case 77:
                    salt = 0x85;
                    break;
                case 78:
                    salt = 0x47;
                    break;
                case 79:
                    salt = 0x87;
                    break;
                case 80:
                    salt = 0x20;
                    break;
                case 81:
                    salt = 0xbb;
                    break;
                case 82:
                    salt = 0x3b;
                    break;
                case 83:
                    salt = 0x73;
                    break;
                case 84:
                    salt = 0xa4;
                    break;
                case 85:
                    salt = 0x61;
                    break;
                case 86:
                    salt = 0x23;
                    break;
                case 87:
                    salt = 0x55;
                    break;
                case 88:
                    salt = 0xf0;
                    break;
                case 89:
                    salt = 0xb8;
                    break;
                case 90:
                    salt = 0x50;
                    break;
                case 91:
                    salt = 0xc3;
                    break;
                case 92:
                    salt = 0xd4;
                    break;
                case 93:
                    salt = 0x44;
                    break;
                case 94:
                    salt = 0x17;
                    break;
                case 95:
                    salt = 0xbc;
                    break;
                case 96:
                    salt = 0x0e;
                    break;
                case 97:
                    salt = 0x81;
                    break;
                case 98:
                    salt = 0x4b;
                    break;
                case 99:
                    salt = 0xee;
                    break;
                case 100:
                    salt = 0x16;
                    break;
                case 101:
                    salt = 0x2b;
                    break;
                case 102:
                    salt = 0x83;
                    break;
                case 103:
                    salt = 0x7b;
                    break;
                case 104:
                    salt = 0xb7;
                    break;
                case 105:
                    salt = 0x1c;
                    break;
                case 106:
                    salt = 0xdf;
                    break;
                case 107:
                    salt = 0x5b;
                    break;
                case 108:
                    salt = 0xf9;
                    break;
                case 109:
                    salt = 0xea;
                    break;
                case 110:
                    salt = 0x04;
                    break;
                case 111:
                    salt = 0x14;
                    break;
                case 112:
                    salt = 0x45;
                    break;
                case 113:
                    salt = 0xa3;
                    break;
                case 114:
                    salt = 0xce;
                    break;
                case 115:
                    salt = 0x2e;
                    break;
                case 116:
                    salt = 0x09;
                    break;
                case 117:
                    salt = 0xb2;
                    break;
                case 118:
                    salt = 0x74;
                    break;
                case 119:
                    salt = 0x7f;
                    break;
                case 120:
                    salt = 0x2c;
                    break;
                case 121:
                    salt = 0x92;
                    break;
                case 122:
                    salt = 0x9c;
                    break;
                case 123:
                    salt = 0x3e;
                    break;
                case 124:
                    salt = 0x52;
                    break;
                case 125:
                    salt = 0xe2;
                    break;
                case 126:
                    salt = 0x35;
                    break;
                case 127:
                    salt = 0x19;
                    break;
                case 128:
                    salt = 0x27;
                    break;
                case 129:
                    salt = 0xd7;
                    break;
                case 130:
                    salt = 0x2a;
                    break;
                case 131:
                    salt = 0x9f;
                    break;
                case 132:
                    salt = 0x10;
                    break;
                case 133:
                    salt = 0x99;
                    break;
                case 134:
                    salt = 0x66;
                    break;
                case 135:
                    salt = 0xd0;
                    break;
                case 136:
                    salt = 0xfe;
                    break;
                case 137:
                    salt = 0x9a;
                    break;
                case 138:
                    salt = 0x68;
                    break;
                case 139:
                    salt = 0x07;
                    break;
                case 140:
                    salt = 0x5e;
                    break;
                case 141:
                    salt = 0x3a;
                    break;
                case 142:
                    salt = 0xb5;
                    break;
                case 143:
                    salt = 0xb3;
                    break;
                case 144:
                    salt = 0xed;
                    break;
                case 145:
                    salt = 0x18;
                    break;
                case 146:
                    salt = 0x3c;
                    break;
                case 147:
                    salt = 0xb6;
                    break;
                case 148:
                    salt = 0x88;
                    break;
                case 149:
                    salt = 0x4c;
                    break;
                case 150:
                    salt = 0xca;
                    break;
                case 151:
                    salt = 0xa8;
                    break;
                case 152:
                    salt = 0xa0;
                    break;
                case 153:
                    salt = 0x29;
                    break;
                case 154:
                    salt = 0xd8;
                    break;
                case 155:
                    salt = 0x97;
                    break;
                case 156:
                    salt = 0x4f;
                    break;
                case 157:
                    salt = 0x06;
                    break;
                case 158:
                    salt = 0xc5;
                    break;
                case 159:
                    salt = 0x59;
                    break;
                case 160:
                    salt = 0x71;
                    break;
                case 161:
                    salt = 0x79;
                    break;
                case 162:
                    salt = 0x41;
                    break;
                case 163:
                    salt = 0x4d;
                    break;
                case 164:
                    salt = 0xe6;
                    break;
                case 165:
                    salt = 0x1e;
                    break;
                case 166:
                    salt = 0x4a;
                    break;
                case 167:
                    salt = 0x33;
                    break;
                case 168:
                    salt = 0xc9;
                    break;
                case 169:
                    salt = 0x77;
                    break;
                case 170:
                    salt = 0x90;
                    break;
                case 171:
                    salt = 0xb1;
                    break;
                case 172:
                    salt = 0x5f;
                    break;
                case 173:
                    salt = 0x56;
                    break;
                case 174:
                    salt = 0x6c;
                    break;
                case 175:
                    salt = 0xbe;
                    break;
                case 176:
                    salt = 0x8a;
                    break;
                case 177:
                    salt = 0xc8;
                    break;
                case 178:
                    salt = 0x9b;
                    break;
                case 179:
                    salt = 0x30;
                    break;
                case 180:
                    salt = 0x2d;
                    break;
                case 181:
                    salt = 0xe9;
                    break;
                case 182:
                    salt = 0xf1;
                    break;
                case 183:
                    salt = 0xb9;
                    break;
                case 184:
                    salt = 0xfc;
                    break;
                case 185:
                    salt = 0x38;
                    break;
                case 186:
                    salt = 0x1d;
                    break;
                case 187:
                    salt = 0x94;
                    break;
                case 188:
                    salt = 0xd9;
                    break;
                case 189:
                    salt = 0x1b;
                    break;
                case 190:
                    salt = 0x46;
                    break;
                case 191:
                    salt = 0x39;
                    break;
                case 192:
                    salt = 0x72;
                    break;
                case 193:
                    salt = 0xda;
                    break;
                case 194:
                    salt = 0x15;
                    break;
                case 195:
                    salt = 0xae;
                    break;
                case 196:
                    salt = 0x25;
                    break;
                case 197:
                    salt = 0xc0;
                    break;
                case 198:
                    salt = 0xff;
                    break;
                case 199:
                    salt = 0x80;
                    break;
                case 200:
                    salt = 0xdb;
                    break;
                case 201:
                    salt = 0x7e;
                    break;
                case 202:
                    salt = 0xf2;
                    break;
                case 203:
                    salt = 0xec;
                    break;
                case 204:
                    salt = 0xf4;
                    break;
                case 205:
                    salt = 0xa9;
                    break;
                case 206:
                    salt = 0x84;
                    break;
                case 207:
                    salt = 0x13;
                    break;
                case 208:
                    salt = 0xb0;
                    break;
                case 209:
                    salt = 0xfa;
                    break;
                case 210:
                    salt = 0x8c;
                    break;
                case 211:
                    salt = 0x51;
                    break;
                case 212:
                    salt = 0xa7;
                    break;
                case 213:
                    salt = 0x1a;
                    break;
                case 214:
                    salt = 0xc6;
                    break;
                case 215:
                    salt = 0x24;
                    break;
                case 216:
                    salt = 0x5a;
                    break;
                case 217:
                    salt = 0xac;
                    break;
                case 218:
                    salt = 0x48;
                    break;
                case 219:
                    salt = 0xc4;
                    break;
                case 220:
                    salt = 0x70;
                    break;
                case 221:
                    salt = 0x58;
                    break;
                case 222:
                    salt = 0xcf;
                    break;
                case 223:
                    salt = 0x75;
                    break;
                case 224:
                    salt = 0x6b;
                    break;
                case 225:
                    salt = 0x4e;
                    break;
                case 226:
                    salt = 0xd6;
                    break;
                case 227:
                    salt = 0x31;
                    break;
                case 228:
                    salt = 0x89;
                    break;
                case 229:
                    salt = 0x93;
                    break;
                case 230:
                    salt = 0x6a;
                    break;
                case 231:
                    salt = 0x8e;
                    break;
                case 232:
                    salt = 0x2f;
                    break;
                case 233:
                    salt = 0xcc;
                    break;
                case 234:
                    salt = 0x62;
                    break;
                case 235:
                    salt = 0xc7;
                    break;
                case 236:
                    salt = 0xab;
                    break;
                case 237:
                    salt = 0xe8;
                    break;
                case 238:
                    salt = 0x54;
                    break;
                case 239:
                    salt = 0xc2;
                    break;
                case 240:
                    salt = 0x22;
                    break;
                case 241:
                    salt = 0x3f;
                    break;
                case 242:
                    salt = 0xe7;
                    break;
                case 243:
                    salt = 0x82;
                    break;
                case 244:
                    salt = 0x53;
                    break;
                case 245:
                    salt = 0xf3;
                    break;
                case 246:
                    salt = 0x28;
                    break;
                case 247:
                    salt = 0x6e;
                    break;
                case 248:
                    salt = 0x8f;
                    break;
                case 249:
                    salt = 0x69;
                    break;
                case 250:
                    salt = 0xfd;
                    break;
                case 251:
                    salt = 0xe3;
                    break;
                case 252:
                    salt = 0xbf;
                    break;
                case 253:
                    salt = 0xe4;
                    break;
                case 254:
                    salt = 0x64;
                    break;
                default:
                    salt = 0xaa;
                    break;
            }
            // Starting key for even positions: the low byte of index XOR key, minus the salt,
            // wrapped back into 0 to 255. For example a low byte of 0x10 with salt 0x20 gives -16,
            // which the wrap turns into 240.
            int xor0 = ((index ^ key) & 0xff) - salt;
            if (xor0 < 0) {
                xor0 = xor0 + 256;
            }
            // Odd positions start from the second byte (bits 8 to 15) of index XOR key, minus the
            // same salt and wrapped the same way. Bits above 16 of index and key never affect
            // decoding.
            int xor1 = (((index ^ key) & 0xffff) >>> 8) - salt;
            if (xor1 < 0) {
                xor1 = xor1 + 256;
            }

            // Even and odd characters use two independent running keys. After each character is
            // XORed, its key is rotated right by three bits within one byte and then mixed with
            // the character just decoded. For example a key of 0x01 rotates to 0x20. Each output
            // character thus depends on all earlier characters of the same parity, so decoding
            // must always run from the first character.
            for (int i = 0; i < s.length; i++) {
                if (i % 2 == 0) {
                    s[i] = (char) (s[i] ^ xor0);
                    xor0 = (((xor0 >>> 3) | (xor0 << 5)) ^ s[i]) & 0xff;
                } else {
                    s[i] = (char) (s[i] ^ xor1);
                    xor1 = (((xor1 >>> 3) | (xor1 << 5)) ^ s[i]) & 0xff;
                }
            }
            // Interning makes every caller that receives this entry share one String instance. The
            // slot is only written after the whole string is decoded.
            decodeCache[cacheKey] = new String(s).intern();
        }

        return decodeCache[cacheKey];
    }

    static {
        // Derived once by XORing two constants and handed to the ObjectPool constructor below; it
        // is not used anywhere else in this class.
        long poolKey = 0x3b35c09e2d4aL ^ 0x5edf50daed05L;
        // Unpacks the length-prefixed, encrypted string table.
        String[] strings = new String[13];
        // count is the next free slot in strings. Each decoded part fills one slot in order, so
        // the two blocks together may hold at most thirteen parts before the array index
        // overflows.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first part, held as a char. Later lengths are read from the packed text
        // itself, where one length character sits before each following part.
        char partLength = '\u001a';
        // Starts at -1 because the loop increments position before reading. In later rounds the
        // same increment steps over the length character.
        int position = -1;
        // Each character of a part is XORed with partKey combined with a mask that cycles by
        // position. The second block switches to a different partKey, so equal stored characters
        // can decode differently in the two blocks.
        int partKey = 82;
        // The table is stored as two blocks handled by the same loop. This flag records that the
        // second block is running, so the loop stops after it rather than restarting.
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask is chosen by index modulo 7. Positions 0 and 7 share the first mask and
                // position 6 uses the default, so the XOR pattern repeats every seven characters
                // inside a part and restarts at zero for each new part.
                switch (index % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 112;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 58;
                        break;
                }
                // XOR is its own inverse, so applying the same partKey ^ mask value restores the
                // stored character in place in the copied array.
                chars[index] = (char) (chars[index] ^ (partKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so the strings handed out later share one instance per distinct text.
            strings[count++] = new String(chars).intern();
            // Advances past the part just read. If data remains, the character at the new position
            // is the next part's length, and the position++ at the top of the loop then skips over
            // it before reading.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // End of data in the second block ends unpacking; end of data in the first block falls
            // through to the switch below.
            if (lastBlock) {
                break;
            }
            // Switches to the second block: new source text, a first part length of '4' (char
            // value 52), position reset to -1 and a different partKey.
            packed = "";
            packedLength = "".length();
            partLength = '4';
            position = -1;
            partKey = 58;
            lastBlock = true;
        }
        // The table is published only after every part is decoded, and the cache is created empty
        // with the same size, so decodeString sees null slots until an entry is first requested.
        decodedStrings = strings;
        decodeCache = new String[13];
        builderPool = new ObjectPool<>(1, new Allocator(), poolKey);
        // Collectors.toMap throws IllegalStateException on a duplicate key. Adding a class whose
        // simple name matches an existing entry, such as a second class named Date, would
        // therefore make class initialization fail with ExceptionInInitializerError.
        classesBySimpleName = Stream.of(String.class, long.class, Long.class, int.class, Integer.class,
                        short.class, Short.class, float.class, Float.class, double.class, Double.class,
                        byte.class, Byte.class, boolean.class, Boolean.class, Date.class)
                .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
    }

    /**
     * Finds the first field declared on AbstractResponse whose type is ResponseCode and reads that
     * code from xml. It returns null when no such field exists, when the text found for it is
     * null, or when anything thrown on the way is caught below.
     */
    public static ResponseCode toResponseCode(long key, String xml) {
        // Derived key passed only to the text extraction step; the raw key is used to resolve
        // methods and to choose branches.
        long extractKey = key ^ 0x20d87ba496fL;
        // When this configuration value is null, the method returns null at the first field it
        // inspects, without touching the XML.
        String flag = Config.getValue();
        try {
            // The platform does not specify any order for getDeclaredFields, so if more than one
            // field has type ResponseCode, which one is used may vary.
            Field[] fields = AbstractResponse.class.getDeclaredFields();
            int index = 0;
            while (index < fields.length) {
                Field field = fields[index];
                if (flag == null) {
                    return null;
                }
                if (key < 0L) {
                    continue;
                }
                Object[] typeArgs = ReflectionCache.emptyArgs();
                Method typeMethod = ReflectionCache.findMethod(4865228521802186903L, key);
                // A no-argument method resolved through ReflectionCache is invoked on the Field to
                // obtain the field's type. The result is compared by equals, so a subclass of
                // ResponseCode does not match.
                Class<?> fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
                if (ResponseCode.class.equals(fieldType)) {
                    Object[] nameArgs = ReflectionCache.emptyArgs();
                    Method nameMethod = ReflectionCache.findMethod(4932051717946533097L, key);
                    // The name obtained from the field, the raw XML and extractKey go to a
                    // resolved static method that returns the text for that field, or null.
                    Object codeName = nameMethod.invoke(field, nameArgs);
                    Object[] extractArgs = ReflectionCache.packArgs(xml, extractKey, codeName);
                    Method extractMethod = ReflectionCache.findMethod(4932123192529302336L, key);
                    String extracted = (String) extractMethod.invoke(null, extractArgs);
                    Object code = extracted;
                    // For a positive key the text is converted into a ResponseCode by another
                    // resolved static method. Null text ends the search with null instead of
                    // trying further fields.
                    if (key > 0L) {
                        if (code == null) {
                            return null;
                        }
                        Object[] valueArgs = ReflectionCache.packArgs(code);
                        Method valueMethod = ReflectionCache.findMethod(4932172540398884294L, key);
                        code = valueMethod.invoke(null, valueArgs);
                    }
                    return (ResponseCode) code;
                }
                index++;
            }
            return null;
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Decides whether clazz is carried as plain element text rather than as nested elements. Enums
     * always qualify. Otherwise the class must be one of the values of a static Map field resolved
     * through ReflectionCache.
     */
    private static boolean isSimpleType(short keyHigh, Class<?> clazz, long keyLow) {
        try {
            // Rebuilds one 64-bit key from a 16-bit high part and the low 48 bits of keyLow. For
            // example keyHigh 0x0001 and keyLow 0x0000123456789ABC give 0x0001123456789ABC. The
            // shift pair discards bits 48 to 63 of keyLow. A negative keyHigh sets the top bits,
            // because the cast sign-extends and the shift by 48 pushes the extra bits out. Every
            // method here that takes a (short, long) pair recombines it this way.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            String flag = Config.getValue();
            boolean isEnum = clazz.isEnum();
            // When the configuration value is null the map is not consulted, so only enums count
            // as simple.
            if (flag == null || isEnum) {
                return isEnum;
            }
            // containsValue scans the map's values, so the check is linear in the map's size. A
            // class that is neither an enum nor among the values, such as an ordinary bean, yields
            // false.
            return ((Map<?, ?>) ReflectionCache.findField(-8692958073886694620L, key).get(null)).containsValue(clazz);
        } catch (Throwable ex) {
            // Rethrows the original exception unchecked, so a failed lookup reaches the caller as
            // itself instead of being turned into false.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Turns a simple value into text. Date values go through the format returned by
     * DateFormats.getFormat() when the configuration value is present; every other value, and a
     * Date when it is absent, uses toString. value must not be null, or toString throws
     * NullPointerException.
     */
    private static String formatValue(@NotNull Object value, long key) {
        String flag = Config.getValue();
        if (flag != null && value instanceof Date) {
            return DateFormats.getFormat().format(value);
        } else {
            return value.toString();
        }
    }

    /**
     * Converts element text into a value of clazz by testing the class against a fixed sequence of
     * types. matches carries the outcome of one test into the next guarded block, which returns
     * the parsed value when it is set. For a positive key and a non-null configuration value the
     * order is String, enum, long, Long, int, Integer, short, Short, float, Float, double, Double,
     * byte, Byte, boolean, Boolean, Date.
     */
    public static Object parseValue(String valueStr, Class clazz, long key) {
        String flag = Config.getValue();
        int matches = String.class.equals(clazz) ? 1 : 0;
        if (key >= 0L && flag != null) {
            if (matches != 0) {
                // A String target receives the text unchanged, with no trimming or unescaping.
                return valueStr;
            }
            matches = clazz.isEnum() ? 1 : 0;
        }
        if (key > 0L && flag != null) {
            if (matches != 0) {
                // Enum.valueOf needs the exact constant name, case included; any other text throws
                // IllegalArgumentException, which is not caught here.
                return Enum.valueOf(clazz, valueStr);
            }
            matches = long.class.equals(clazz) ? 1 : 0;
        }
        if (key >= 0L && flag != null) {
            if (matches != 0) {
                // This and the other numeric parse calls below throw NumberFormatException on text
                // that is not a valid number in range. For example "128" fails for a byte, and
                // "1.5" fails for an int. Those exceptions propagate to the caller.
                return Long.parseLong(valueStr);
            }
            matches = Long.class.equals(clazz) ? 1 : 0;
        }
        if (key > 0L && flag != null) {
            if (matches != 0) {
                return Long.parseLong(valueStr);
            }
            matches = int.class.equals(clazz) ? 1 : 0;
        }
        if (flag == null) {
            return matches;
        }

        if (matches != 0) {
            return Integer.parseInt(valueStr);
        }
        matches = Integer.class.equals(clazz) ? 1 : 0;
        // Worked example: "42" with Integer.class and key 5 fails the String, enum, long, Long and
        // int tests in turn. matches becomes 1 at the Integer test, and this branch returns
        // Integer.parseInt("42"), which is 42.
        if (key >= 0L) {
            if (matches != 0) {
                return Integer.parseInt(valueStr);
            }
            matches = short.class.equals(clazz) ? 1 : 0;
        }
        if (matches != 0) {
            return Short.parseShort(valueStr);
        }
        matches = Short.class.equals(clazz) ? 1 : 0;
        if (key > 0L) {
            if (matches != 0) {
                return Short.parseShort(valueStr);
            }
            matches = float.class.equals(clazz) ? 1 : 0;
        }

        if (key > 0L) {
            if (matches != 0) {
                return Float.parseFloat(valueStr);
            }
            matches = Float.class.equals(clazz) ? 1 : 0;
        }
        if (key > 0L) {
            if (matches != 0) {
                return Float.parseFloat(valueStr);
            }
            matches = double.class.equals(clazz) ? 1 : 0;
        }
        if (key > 0L) {
            if (matches != 0) {
                return Double.parseDouble(valueStr);
            }
            matches = Double.class.equals(clazz) ? 1 : 0;
        }
        if (key > 0L) {
            if (matches != 0) {
                return Double.parseDouble(valueStr);
            }
            matches = byte.class.equals(clazz) ? 1 : 0;
        }

        if (matches != 0) {
            return Byte.parseByte(valueStr);
        }
        matches = Byte.class.equals(clazz) ? 1 : 0;
        if (key >= 0L) {
            if (matches != 0) {
                return Byte.parseByte(valueStr);
            }
            matches = boolean.class.equals(clazz) ? 1 : 0;
        }

        if (matches != 0) {
            // Boolean.parseBoolean never throws. Only "true" in any letter case gives true; every
            // other text, including null, gives false.
            return Boolean.parseBoolean(valueStr);
        }
        matches = Boolean.class.equals(clazz) ? 1 : 0;
        if (key >= 0L) {
            if (matches != 0) {
                return Boolean.parseBoolean(valueStr);
            }
            matches = Date.class.equals(clazz) ? 1 : 0;
        }

        // Dates are parsed with the DateFormats format. A ParseException is swallowed here and
        // replaced by the RuntimeException below, whose message is a decoded table string followed
        // by the text that failed.
        if (matches != 0) {
            try {
                return DateFormats.getFormat().parse(valueStr);
            } catch (ParseException e) {
            }
            throw new RuntimeException(decodeString(-1492494090 - -(char) -32695, -1492494090 - -22387, (int) key)
                    + valueStr + "");
        }
        // Reached when clazz matches none of the supported types. The message joins decoded table
        // strings with the class name and the value, so the failing type can be seen in logs.
        throw new RuntimeException(decodeString(-1492494090 - -(char) -32696, -1492494090 - -27815, (int) key)
                + clazz.getName() + decodeString(-1492494090 - -(char) -32697, -1492494090 - -18508, (int) key)
                + valueStr);
    }

    private static String lastSegment(String name) {
        int idx = name.lastIndexOf("");
        return name.substring(idx + 1);
    }

    private static String prefixWith(String value, String prefix) {
        return prefix + "" + value;
    }

    /**
     * Forwards expression to a static method resolved through ReflectionCache. The method receives
     * a key derived from key, split into a 16-bit high part and the low 48 bits, plus a decoded
     * table string.
     */
    public static Object callStatic(long key, String expression) {
        try {
            // The XOR constant gives the callee a key of its own. Passing (short) high bits and
            // the low 48 bits matches the (short, long) parameter pairs that methods here
            // recombine, as shown in isSimpleType.
            long parseKey = key ^ 0x39e10504fe4cL;
            Object[] args = ReflectionCache.packArgs((short) (parseKey >>> 48), parseKey << 16 >>> 16, expression,
                    decodeString(945276840 + 27067, 945276840 + 18023, (int) key));
            Method method = ReflectionCache.findMethod(-4375158001229021480L, key);
            try {
                // Method.invoke wraps any exception thrown by the target in
                // InvocationTargetException. Unwrapping it here means callers see the target's own
                // exception, which sneakyThrow then rethrows without a further wrapper.
                return method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Public entry for turning value into XML text. It recombines the split key, derives a new key
     * by XOR, splits that again, and hands value, both key parts and options to a resolved static
     * method that returns the text.
     */
    public static String serialize(Object value, short keyHigh, Options options, long keyLow) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long serializeKey = key ^ 0x79b949b10778L;
            Object[] args = ReflectionCache.packArgs(value, (short) (serializeKey >>> 48), serializeKey << 16 >>> 16,
                    options);
            Method method = ReflectionCache.findMethod(7830979017792100480L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Builds the XML for one object: an element named from the class name. The element holds
     * either the formatted text of a simple value or one child element per accessor accepted by
     * options, and collections and nested objects are serialized recursively.
     */
    private static String serializeObject(Object value, short keyHigh, long keyLow, Options options) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            // Each step gets its own key, derived by XORing the combined key with a distinct
            // constant. Steps whose callee takes a (short, long) pair also have that key split
            // into high and low parts.
            long simpleKey = key ^ 0x2a08a1a6ec87L;
            int simpleHigh = (int) (simpleKey >>> 48);
            long simpleLow = simpleKey << 16 >>> 16;
            long formatKey = key ^ 0x26609c392eafL;
            long escapeKey = key ^ 0x48a5f4acc39cL;
            int escapeHigh = (int) (escapeKey >>> 48);
            long escapeLow = escapeKey << 16 >>> 16;
            long accessorsKey = key ^ 0x2299b77affcaL;
            long getterKey = key ^ 0x564371cbcc0eL;
            int getterHigh = (int) (getterKey >>> 48);
            long getterLow = getterKey << 16 >>> 16;
            long nameKey = key ^ 0x766467b0bffeL;
            int nameHigh = (int) (nameKey >>> 48);
            long nameLow = nameKey << 16 >>> 16;
            long collectionKey = key ^ 0x7beac567c15cL;
            // XOR with zero leaves the key unchanged, so nested objects and collection items are
            // serialized with the same key parts as their parent, and the same branches are taken
            // at every depth.
            long childKey = key ^ 0L;
            int childHigh = (int) (childKey >>> 48);
            long childLow = childKey << 16 >>> 16;
            long typeKey = key ^ 0x24081bd62ccaL;
            String flag = Config.getValue();
            try {
                StringBuilder builder = new StringBuilder();
                // value.getClass() needs a non-null value. A null here throws
                // NullPointerException, which the catch below wraps in RuntimeException.
                Class<?> type = value.getClass();
                Object[] nameArgs = ReflectionCache.packArgs(type.getName());
                Method nameMethod = ReflectionCache.findMethod(7770132436775364902L, key);
                String simpleName;
                try {
                    // The element name comes from a static method applied to the fully qualified
                    // class name. The same name is appended again to close the element at the end,
                    // so opening and closing always agree.
                    simpleName = (String) nameMethod.invoke(null, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                builder.append("").append(simpleName).append("");

                // accessors first holds the Class and is later replaced by the accessor list for
                // that class, so one variable carries both stages.
                Object accessors = value.getClass();
                // Labelled block, so a simple value can leave the accessor handling and go
                // straight to the closing element.
                content:
                {
                    if (keyLow >= 0L) {
                        if (flag != null) {
                            Object[] simpleArgs = ReflectionCache.packArgs((short) simpleHigh, accessors, simpleLow);
                            Method simpleMethod = ReflectionCache.findMethod(7772054831098400019L, key);
                            boolean simple;
                            try {
                                simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // A value of simple type becomes escaped text content. It is first
                            // formatted with formatKey, then escaped with the split escape key,
                            // and no accessor is visited.
                            if (simple) {
                                Object[] formatArgs = ReflectionCache.packArgs(value, formatKey);
                                Method formatMethod = ReflectionCache.findMethod(7770376161372658321L, key);
                                Object formatted;
                                try {
                                    formatted = formatMethod.invoke(null, formatArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] escapeArgs = ReflectionCache.packArgs((short) escapeHigh, formatted, escapeLow);
                                Method escapeMethod = ReflectionCache.findMethod(7770274900667653639L, key);
                                String escaped;
                                try {
                                    escaped = (String) escapeMethod.invoke(null, escapeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(escaped);
                                if (keyLow <= 0L) {
                                    return builder.toString();
                                }
                                // Leaves the labelled block, so the closing element is still
                                // appended after the text.
                                break content;
                            }
                            accessors = type;
                        }
                        // Fetches the accessor list for the class from a resolved static method.
                        // The loop below casts the result to a List of Accessor.
                        Object[] accessorArgs = ReflectionCache.packArgs(accessors, accessorsKey);
                        Method accessorMethod = ReflectionCache.findMethod(7873358308781040817L, key);
                        try {
                            accessors = accessorMethod.invoke(null, accessorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    for (Accessor field : (List<Accessor>) accessors) {
                        if (keyLow <= 0L) {
                            return flag;
                        }
                        if (flag == null) {
                            return builder.toString();
                        }
                        Object[] filterArgs = ReflectionCache.packArgs(field);
                        Method filterMethod = ReflectionCache.findMethod(7769957536218758873L, key);
                        boolean included;
                        try {
                            // The filter method is invoked on options with the accessor, so
                            // options decides which properties are written. A rejected accessor
                            // produces no output at all, not even an empty element.
                            included = (Boolean) filterMethod.invoke(options, filterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!included) {
                            continue;
                        }
                        Object[] getterArgs = ReflectionCache.packArgs((short) getterHigh, getterLow);
                        Method getterMethod = ReflectionCache.findMethod(7872948439996064586L, key);
                        Object getter;
                        try {
                            getter = getterMethod.invoke(field, getterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] readArgs = ReflectionCache.packArgs(value, new Object[0]);
                        Method readMethod = ReflectionCache.findMethod(7894919566019583336L, key);
                        Object fieldValue;
                        try {
                            // Reading a property takes two reflective steps. First an object is
                            // obtained from the accessor with the split getter key; then a method
                            // is invoked on that object with value as the first argument and an
                            // empty argument array as the second.
                            fieldValue = readMethod.invoke(getter, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // When keyHigh is not negative, a null property value is left out
                        // entirely. A reader then finds no element for it and leaves that property
                        // at its default.
                        if (keyHigh >= 0 && fieldValue == null) {
                            continue;
                        }
                        // Class-valued properties are skipped, so a Class object is never written
                        // as a property.
                        if (fieldValue instanceof Class) {
                            continue;
                        }

                        // append returns the same builder, so openTag and later closeTag are the
                        // same object as builder, and everything goes into one output string in
                        // order.
                        StringBuilder openTag = builder.append("");
                        Object[] fieldNameArgs = ReflectionCache.packArgs((short) nameHigh, nameLow);
                        Method fieldNameMethod = ReflectionCache.findMethod(7873332661105991594L, key);
                        String fieldName;
                        try {
                            fieldName = (String) fieldNameMethod.invoke(field, fieldNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        openTag.append(fieldName).append("");
                        Object[] collectionArgs = ReflectionCache.packArgs(collectionKey, field);
                        Method collectionMethod = ReflectionCache.findMethod(7771526370737304322L, key);
                        boolean isCollection;
                        try {
                            // Whether the property is a collection is decided from the accessor by
                            // a resolved static method. A collection's items are then written one
                            // after another inside the property element.
                            isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        fieldContent:
                        {
                            Object fieldType;
                            if (isCollection) {
                                // The cast expects fieldValue to be a Collection. Items are
                                // written in iteration order, and an empty collection gives a
                                // property element with no children.
                                for (Object item : (Collection<?>) fieldValue) {
                                    Object[] itemArgs = ReflectionCache.packArgs(item, (short) childHigh, childLow, options);
                                    Method itemMethod = ReflectionCache.findMethod(7770187463476649976L, key);
                                    String serializedItem;
                                    try {
                                        serializedItem = (String) itemMethod.invoke(null, itemArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    builder.append(serializedItem);
                                }
                                if (keyHigh >= 0) {
                                    break fieldContent;
                                }
                                fieldType = flag;
                            } else {
                                Object[] typeArgs = ReflectionCache.packArgs(typeKey);
                                Method typeMethod = ReflectionCache.findMethod(7771792167663990191L, key);
                                try {
                                    // For a property that is not a collection, the type obtained
                                    // from the accessor decides between text and a nested element;
                                    // the runtime class of the value does not.
                                    fieldType = typeMethod.invoke(field, typeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] simpleArgs = ReflectionCache.packArgs((short) simpleHigh, fieldType, simpleLow);
                            Method simpleMethod = ReflectionCache.findMethod(7772054831098400019L, key);
                            boolean simple;
                            try {
                                simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Simple property values go through the same format and escape steps
                            // as a simple top-level value.
                            if (simple) {
                                Object[] formatArgs = ReflectionCache.packArgs(fieldValue, formatKey);
                                Method formatMethod = ReflectionCache.findMethod(7770376161372658321L, key);
                                Object formatted;
                                try {
                                    formatted = formatMethod.invoke(null, formatArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] escapeArgs = ReflectionCache.packArgs((short) escapeHigh, formatted, escapeLow);
                                Method escapeMethod = ReflectionCache.findMethod(7770274900667653639L, key);
                                String escaped;
                                try {
                                    escaped = (String) escapeMethod.invoke(null, escapeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(escaped);
                            } else {
                                Object[] nestedArgs = ReflectionCache.packArgs(fieldValue, (short) childHigh, childLow, options);
                                Method nestedMethod = ReflectionCache.findMethod(7770187463476649976L, key);
                                String nested;
                                try {
                                    // Other values are serialized recursively with the unchanged
                                    // child key parts and the same options. This yields a nested
                                    // element named after the value's own class.
                                    nested = (String) nestedMethod.invoke(null, nestedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(nested);
                            }
                        }
                        // Closes the property element with a decoded table string followed by the
                        // accessor's name, which is read from the accessor a second time.
                        StringBuilder closeTag = builder.append(decodeString(1289859870 + (char) -6432,
                                -1289990940 - -(char) -9531, (int) key));
                        Object[] closingNameArgs = ReflectionCache.packArgs((short) nameHigh, nameLow);
                        Method closingNameMethod = ReflectionCache.findMethod(7873332661105991594L, key);
                        String closingName;
                        try {
                            closingName = (String) closingNameMethod.invoke(field, closingNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        closeTag.append(closingName).append("");
                    }
                }
                // Closes the object's element with a decoded table string and the simple name
                // obtained at the start.
                builder.append(decodeString(1289859870 + (char) -6431, 1289990940 - (char) -3400, (int) key))
                        .append(simpleName).append("");
                return builder.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Rethrows ex unchanged as if unchecked. The cast to T is erased at run time, so checked
     * exceptions escape without a throws clause. It never returns normally; the RuntimeException
     * return type only lets callers write throw sneakyThrow(ex), so the compiler treats the call
     * site as ending the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }

    private static Throwable passThrough(Throwable ex) {
        return ex;
    }

    /**
     * Reads the text of the element named fieldName. It first tries a lookup whose source is a
     * decoded table string. Only if that gives null does it fall back to text obtained through the
     * single String-typed field declared on AbstractResponse.
     */
    public static String getFieldValue(String fieldName, long key) {
        try {
            long extractKey = key ^ 0x3279405a8374L;
            String flag = Config.getValue();
            Object[] args = ReflectionCache.packArgs(fieldName, extractKey,
                    decodeString(-986170680 + -(char) -16770, -986170680 + -(char) -2825, (int) key));
            Method method = ReflectionCache.findMethod(-8184910114800764581L, key);
            String check;
            try {
                check = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With a null configuration value, the first result is returned even when it is null,
            // and the fallback is skipped.
            if (flag == null || check != null) {
                return check;
            }
            String elementText = null;
            Field[] fields = AbstractResponse.class.getDeclaredFields();
            int index = 0;
            while (index < fields.length) {
                Field field = fields[index];
                if (key <= 0L) {
                    continue;
                }
                Object[] typeArgs = ReflectionCache.emptyArgs();
                Method typeMethod = ReflectionCache.findMethod(-8529831006373508468L, key);
                Class<?> fieldType;
                try {
                    fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (String.class.equals(fieldType)) {
                    // only a single String field is accepted
                    if (elementText != null) {
                        // Finding a second String field makes the whole lookup return null rather
                        // than choosing between the fields.
                        return null;
                    }
                    Object[] valueArgs = ReflectionCache.emptyArgs();
                    Method valueMethod = ReflectionCache.findMethod(-8184981587198333198L, key);
                    try {
                        elementText = (String) valueMethod.invoke(field, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                index++;
            }
            // No String field at all also gives null.
            if (elementText == null) {
                return null;
            }
            // The fallback uses the same resolved method and extractKey as the first attempt; only
            // the source text differs.
            Object[] extractArgs = ReflectionCache.packArgs(fieldName, extractKey, elementText);
            Method extractMethod = ReflectionCache.findMethod(-8184910114800764581L, key);
            try {
                return (String) extractMethod.invoke(null, extractArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns the raw text between the first opening tag for tagName and the next closing tag
     * after it, without parsing the XML. Only the first occurrence counts, entities stay
     * unresolved, and null means one of the two tags is missing.
     */
    private static String extractBetween(String xml, long key, String tagName) {
        String openingTag = "" + tagName + "";

        int startIndex = xml.indexOf(openingTag);
        if (startIndex >= 0) {
            String closingTag = decodeString(-2056357230 - 31576, -2056357230 + -(char) -11279, (int) key) + tagName + "";
            // The search for the closing tag starts after the opening tag, so a closing tag
            // earlier in the text is never matched. Example: an opening tag found at 10 with
            // length 6 puts the content at 16; a closing tag found at 30 then returns characters
            // 16 to 29.
            int endIndex = xml.indexOf(closingTag, startIndex + openingTag.length());
            if (endIndex > startIndex) {
                return xml.substring(startIndex + openingTag.length(), endIndex);
            }
        }
        return null;
    }

    private static DocumentBuilder createDocumentBuilder(long key) {
        // newDefaultInstance always returns the platform's built-in parser implementation and
        // ignores any system property that would select another one.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setIgnoringComments(true);
        // Whitespace between elements is treated as ignorable only when the parser validates
        // against a grammar; without validation such text nodes stay in the tree.
        factory.setIgnoringElementContentWhitespace(true);
        try {
            // Five parser features, named by decoded table strings, are set. A feature the
            // implementation does not support throws ParserConfigurationException, which the catch
            // turns into IllegalStateException.
            factory.setFeature(decodeString(-1804833900 - 16958, 1804833900 - 2994, (int) key), true);
            factory.setFeature(decodeString(-1804833900 - 16957, 1804833900 + 15377, (int) key), false);
            factory.setFeature(decodeString(-1804833900 - 16960, 1804833900 - 4879, (int) key), false);
            factory.setFeature(decodeString(-1804833900 - 16959, -1804833900 - -5054, (int) key), true);
            factory.setFeature(decodeString(-1804833900 - 16962, 1804833900 + 1444, (int) key), false);
            // XInclude processing and entity-reference expansion are both turned off, so included
            // files and entity references are not pulled into the parsed document.
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);

            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses xml into a DOM and maps the root element to an object. rootNodeName is passed on
     * unchanged to the mapping step.
     */
    public static Object parseDocument(short keyHigh, long keyLow, String xml, String rootNodeName) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long acquireKey = key ^ 0x587db46b55cfL;
            long builderKey = key ^ 0x36a340a1fe58L;
            int builderHigh = (int) (builderKey >>> 48);
            long builderLow = builderKey << 16 >>> 16;
            long releaseKey = key ^ 0x4a881c4902f5L;
            long mapKey = key ^ 0x485dd8b3ed85L;
            try {
                Object pool = ReflectionCache.findField(4396682071393516988L, key).get(null);
                Object[] acquireArgs = ReflectionCache.packArgs(acquireKey);
                Method acquireMethod = ReflectionCache.findMethod(4396914956614317195L, key);
                PoolEntry entry;
                try {
                    // The pool object comes from a static field resolved through ReflectionCache.
                    // The entry is acquired before the inner try, so the finally block runs only
                    // for an entry actually obtained.
                    entry = (PoolEntry) acquireMethod.invoke(pool, acquireArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Document doc;
                try {
                    Object[] builderArgs = ReflectionCache.packArgs((short) builderHigh, builderLow);
                    Method builderMethod = ReflectionCache.findMethod(4396823023821048181L, key);
                    Object documentBuilder;
                    try {
                        documentBuilder = builderMethod.invoke(entry, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The text is read through a StringReader, so no byte decoding takes place and
                    // any encoding named in the XML declaration is not used. Malformed XML throws
                    // SAXException, which the outer catch wraps in RuntimeException after the
                    // entry is released.
                    doc = ((DocumentBuilder) documentBuilder).parse(new InputSource(new StringReader(xml)));
                } finally {
                    // Release runs whether parsing succeeds or fails, so a failed parse never
                    // keeps the entry out of the pool.
                    Object[] releaseArgs = ReflectionCache.packArgs(releaseKey);
                    Method releaseMethod = ReflectionCache.findMethod(4397057629427129524L, key);
                    try {
                        releaseMethod.invoke(entry, releaseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Mapping runs after the entry has been released and needs only the parsed
                // Document.
                Object[] args = ReflectionCache.packArgs(mapKey, doc.getDocumentElement(), rootNodeName);
                Method mapMethod = ReflectionCache.findMethod(4398810027740838741L, key);
                try {
                    return mapMethod.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Returns null for null input. Otherwise it invokes an instance method on the object stored in
     * a resolved static field, passing a derived key and s.
     */
    private static String lookupString(short keyHigh, String s, long keyLow) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long lookupKey = key ^ 0x349459633d92L;
            if (s == null) {
                return null;
            }
            Object target = ReflectionCache.findField(-6320725734276866374L, key).get(null);
            Object[] args = ReflectionCache.packArgs(lookupKey, s);
            Method method = ReflectionCache.findMethod(-6320623327063495644L, key);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Same pattern as lookupString, with its own XOR constant and resolved target: null type gives
     * null, and any other value is passed with the derived key to an instance method.
     */
    public static String resolveString(short keyHigh, long keyLow, String type) {
        try {
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long resolveKey = key ^ 0x1e78f99efc9L;
            if (type == null) {
                return null;
            }
            Object target = ReflectionCache.findField(-3918915371622547601L, key).get(null);
            Object[] args = ReflectionCache.packArgs(resolveKey, type);
            Method method = ReflectionCache.findMethod(-3918831474311766575L, key);
            try {
                return (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Turns one DOM element into an object. The element name selects the class; simple classes are
     * parsed from the element's text; other classes are instantiated and filled accessor by
     * accessor from child elements, recursing for nested objects and collection items.
     */
    private static Object mapElement(long key, Element el, String type) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, InvocationTargetException {
        try {
            long simpleKey = key ^ 0x6a6f08ab57d1L;
            int simpleHigh = (int) (simpleKey >>> 48);
            long simpleLow = simpleKey << 16 >>> 16;
            long textKey = key ^ 0x7a9729fe191fL;
            int textHigh = (int) (textKey >>> 48);
            long textLow = textKey << 16 >>> 16;
            long parseKey = key ^ 0x249342e5fb91L;
            long accessorsKey = key ^ 0x62fe1e77449cL;
            long nameKey = key ^ 0x3603cebd04a8L;
            int nameHigh = (int) (nameKey >>> 48);
            long nameLow = nameKey << 16 >>> 16;
            long collectionKey = key ^ 0x3b8d6c6a7a0aL;
            long childKey = key ^ 0L;
            long typeKey = key ^ 0x646fb2db979cL;
            long setterKey = key ^ 0x48b4eaeea0d6L;
            String flag = Config.getValue();
            String nodeName = el.getNodeName();

            // Element names are first looked up in a map held in a resolved static field. Only
            // names missing from it fall back to building a class name from nodeName and type and
            // loading it with Class.forName, which throws ClassNotFoundException when no such
            // class exists.
            Map classes = (Map) ReflectionCache.findField(-3419073383454345995L, key).get(null);
            Class clazz;
            if (flag != null && !classes.containsKey(nodeName)) {
                Object[] classNameArgs = ReflectionCache.packArgs(nodeName, type);
                Method classNameMethod = ReflectionCache.findMethod(-3418979524731766398L, key);
                String className;
                try {
                    className = (String) classNameMethod.invoke(null, classNameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                clazz = Class.forName(className);
            } else {
                if (flag != null) {
                    classes = (Map) ReflectionCache.findField(-3419073383454345995L, key).get(null);
                }
                clazz = (Class) classes.get(nodeName);
            }

            Object instance = clazz;
            if (flag != null) {
                Object[] simpleArgs = ReflectionCache.packArgs((short) simpleHigh, clazz, simpleLow);
                Method simpleMethod = ReflectionCache.findMethod(-3418897495664150971L, key);
                boolean simple;
                try {
                    simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A simple class is read from the element's whole text content, which includes the
                // text of every descendant. The value is returned at once, and no instance is
                // created.
                if (simple) {
                    Object[] textArgs = ReflectionCache.packArgs((short) textHigh, textLow, el.getTextContent());
                    Method textMethod = ReflectionCache.findMethod(-3418852685932646706L, key);
                    Object text;
                    try {
                        text = textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] parseArgs = ReflectionCache.packArgs(text, clazz, parseKey);
                    Method parseMethod = ReflectionCache.findMethod(-3419343378703479426L, key);
                    try {
                        return parseMethod.invoke(null, parseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // newInstance needs an accessible no-argument constructor. Anything the
                // constructor throws, checked exceptions included, propagates.
                instance = clazz.newInstance();
            }

            Object[] accessorArgs = ReflectionCache.packArgs(clazz, accessorsKey);
            Method accessorMethod = ReflectionCache.findMethod(-3020356459754020889L, key);
            List accessors;
            try {
                // The accessor list for the class comes from a resolved static method. The order
                // of that list is the order in which properties are filled.
                accessors = (List) accessorMethod.invoke(null, accessorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = accessors.iterator();
            while (iterator.hasNext()) {
                Accessor field = (Accessor) iterator.next();
                Node fieldNode = null;
                Node child = el.getFirstChild();
                if (flag == null) {
                    return child;
                }
                // find the first child element named like the accessor
                while (child != null) {
                    if (key <= 0L) {
                        continue;
                    }
                    String childName = child.getNodeName();
                    Object[] nameArgs = ReflectionCache.packArgs((short) nameHigh, nameLow);
                    Method nameMethod = ReflectionCache.findMethod(-3020241684849384196L, key);
                    String fieldName;
                    try {
                        fieldName = (String) nameMethod.invoke(field, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Only the first child with a matching name is used; later siblings with the
                    // same name are ignored. Text and comment children are compared by their DOM
                    // node names, such as #text.
                    if (childName.equals(fieldName)) {
                        fieldNode = child;
                        break;
                    }
                    child = child.getNextSibling();
                }

                Object isCollection = fieldNode;
                if (key > 0L) {
                    // A property with no matching child is skipped and keeps the value the
                    // constructor gave it.
                    if (fieldNode == null) {
                        continue;
                    }
                    Object[] collectionArgs = ReflectionCache.packArgs(collectionKey, field);
                    Method collectionMethod = ReflectionCache.findMethod(-3419284999492532140L, key);
                    try {
                        isCollection = collectionMethod.invoke(null, collectionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object value;
                // Collections are rebuilt as an ArrayList whatever collection type is declared.
                // Each Element child of the property element becomes one item, mapped recursively
                // with the same key and type, while text and comment nodes between items are
                // skipped.
                if ((Boolean) isCollection) {
                    ArrayList listElements = new ArrayList<>();
                    Node childNode = fieldNode.getFirstChild();
                    while (childNode != null) {
                        if (childNode instanceof Element) {
                            Object[] itemArgs = ReflectionCache.packArgs(childKey, (Element) childNode, type);
                            Method itemMethod = ReflectionCache.findMethod(-3418515551572928816L, key);
                            Object item;
                            try {
                                item = itemMethod.invoke(null, itemArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            listElements.add(item);
                        }
                        childNode = childNode.getNextSibling();
                    }
                    value = listElements;
                } else {
                    Object[] typeArgs = ReflectionCache.packArgs(typeKey);
                    Method typeMethod = ReflectionCache.findMethod(-3419160469711368455L, key);
                    Object fieldType;
                    try {
                        fieldType = typeMethod.invoke(field, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] simpleArgs = ReflectionCache.packArgs((short) simpleHigh, fieldType, simpleLow);
                    Method simpleMethod = ReflectionCache.findMethod(-3418897495664150971L, key);
                    boolean simple;
                    try {
                        simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Simple property types are parsed from the property element's text after a
                    // resolved text step. The type obtained from the accessor is read a second
                    // time and used as the target class.
                    if (simple) {
                        Object[] textArgs = ReflectionCache.packArgs((short) textHigh, textLow, fieldNode.getTextContent());
                        Method textMethod = ReflectionCache.findMethod(-3418852685932646706L, key);
                        String text;
                        try {
                            text = (String) textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueTypeArgs = ReflectionCache.packArgs(typeKey);
                        Method valueTypeMethod = ReflectionCache.findMethod(-3419160469711368455L, key);
                        Object valueType;
                        try {
                            valueType = valueTypeMethod.invoke(field, valueTypeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] parseArgs = ReflectionCache.packArgs(text, valueType, parseKey);
                        Method parseMethod = ReflectionCache.findMethod(-3419343378703479426L, key);
                        try {
                            value = parseMethod.invoke(null, parseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        // A nested object must be the first child node of the property element. An
                        // empty element throws the RuntimeException below, which names the node. A
                        // first child that is not an Element, such as whitespace text, fails the
                        // cast with ClassCastException.
                        Node firstChild = fieldNode.getChildNodes().item(0);
                        if (firstChild == null) {
                            throw new RuntimeException(decodeString(-437249520 + -(char) -2203,
                                    -437249520 + -(char) -21198, (int) key) + fieldNode);
                        }
                        Object[] nestedArgs = ReflectionCache.packArgs(childKey,
                                (Element) fieldNode.getChildNodes().item(0), type);
                        Method nestedMethod = ReflectionCache.findMethod(-3418515551572928816L, key);
                        try {
                            value = nestedMethod.invoke(null, nestedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }

                Object[] setterArgs = ReflectionCache.packArgs(setterKey);
                Method setterMethod = ReflectionCache.findMethod(-3419109037278142899L, key);
                Object setter;
                try {
                    setter = setterMethod.invoke(field, setterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] invokeArgs = ReflectionCache.packArgs(instance, new Object[]{});
                Method invokeMethod = ReflectionCache.findMethod(-2970647443925014978L, key);
                try {
                    invokeMethod.invoke(setter, invokeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Returns the filled instance. Properties without matching children keep their
            // constructor defaults.
            return instance;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * True when the type obtained from the accessor is Collection or any subtype, such as List,
     * Set or ArrayList. Map and array types give false because neither implements Collection.
     */
    private static boolean isCollectionType(long key, Accessor f) {
        try {
            long typeKey = key ^ 0x5fe2deb1ed96L;
            Class collectionType = Collection.class;
            Object[] args = ReflectionCache.packArgs(typeKey);
            Method method = ReflectionCache.findMethod(-6159085741568576269L, key);
            Class fieldType;
            try {
                fieldType = (Class) method.invoke(f, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return collectionType.isAssignableFrom(fieldType);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Serializes object through a resolved static method. The method receives a value read from a
     * resolved static field together with a key derived by XOR and split into a 16-bit high part
     * and the low 48 bits.
     */
    public static String describe(Object object, long key) {
        try {
            long serializeKey = key ^ 0x7185a01053b0L;
            Object[] args = ReflectionCache.packArgs(object, (short) (serializeKey >>> 48),
                    ReflectionCache.findField(4548142565789368877L, key).get(null), serializeKey << 16 >>> 16);
            Method method = ReflectionCache.findMethod(4548344470359297754L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }
}
