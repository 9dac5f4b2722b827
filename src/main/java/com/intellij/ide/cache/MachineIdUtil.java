/*
 * Builds a machine identifier string from a caller-supplied machine id: the id is anonymized
 * through MachineIdManager, hashed and converted to text through reflectively resolved methods,
 * and prefixed with one of two decoded strings chosen by a reflectively resolved boolean check.
 * The private helpers read a pair of platform identifiers per operating system (WMI on Windows,
 * IOKit on macOS, two files on Linux) and test them against decoded value sets and prefixes. A
 * single long key is threaded through every call and is either XORed with a per-callee constant or
 * split into a short and a 48-bit long before being passed on. Every literal string is stored
 * encoded; decode turns it into text on demand and caches it, so the static initializer that fills
 * encodedStrings must finish before any method runs.
 */
package com.intellij.ide.cache;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Static-only helper with no instances; buildMachineId is the only non-private method, and every
 * method that does work rethrows any failure unchanged through sneakyThrow.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "unchecked"})
final class MachineIdUtil {
  // Assigned as the last step of the static initializer, after the encoded string table is built.
  private static final Logger LOG;

  // The key arrives split into a 16-bit high part and a long whose low 48 bits are used; both are
  // recombined here before any string is decoded.
  static String buildMachineId(short keyHigh, long keyLow, String machineId) {
    try {
      // Packs keyHigh into bits 48 to 63 and the low 48 bits of keyLow below it, dropping keyLow's
      // top 16 bits. For example, keyHigh 1 and keyLow 0xFFFF000000000005 give 0x0001000000000005.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      // This derived key, not key itself, is what the boolean check at the end receives.
      long vmKey = key ^ 0x4dd3840ecc23L;
      // When this flag is set, the empty check and the anonymization are both skipped, so the raw
      // machineId becomes the suffix unchanged.
      boolean bypass = FeatureFlags.bypassChecks();
      String anonymizedId = machineId;
      if (!bypass) {
        // An empty id fails with IllegalArgumentException before anonymization is attempted.
        if (machineId.isEmpty()) {
          throw new IllegalArgumentException(decode(1183664436, 1183656451, (int) key));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineId);
      }
      String uuid = anonymizedId;
      if (!bypass) {
        // A null anonymized id is not hashed; a fixed decoded string is used as the suffix
        // instead.
        if (anonymizedId == null) {
          uuid = decode(1183664437, 1183671200, (int) key);
        }
        else {
          // The UTF-8 bytes of the anonymized id are the single argument to a static method
          // resolved by id; its result is then turned into the suffix text by an instance method
          // called with no arguments.
          Object[] hashArgs = ReflectionCache.args(anonymizedId.getBytes(StandardCharsets.UTF_8));
          Method hashMethod = ReflectionCache.getMethod(7930927479630583889L, key);
          Object digest;
          try {
            digest = hashMethod.invoke(null, hashArgs);
          }
          catch (InvocationTargetException e) {
            // Unwrapping the reflective wrapper means the outer catch rethrows the callee's own
            // exception rather than InvocationTargetException; every reflective call in this class
            // follows the same pattern.
            throw e.getTargetException();
          }
          Object[] noArgs = ReflectionCache.noArgs();
          Method toStringMethod = ReflectionCache.getMethod(7803208496212650812L, key);
          try {
            uuid = (String) toStringMethod.invoke(digest, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] vmArgs = ReflectionCache.args(vmKey);
      Method vmCheck = ReflectionCache.getMethod(7931020819279523655L, key);
      boolean virtual;
      try {
        virtual = (Boolean) vmCheck.invoke(null, vmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The boolean result picks one of two decoded prefixes, so the returned value is always a
      // prefix followed by the suffix text.
      var prefix = virtual ? decode(1183664438, 1183665499, (int) key) : decode(1183664439, 1183660338, (int) key);
      return prefix + uuid;
    }
    catch (Throwable ex) {
      // Rethrows the original Throwable, checked or not, without declaring it on the method.
      throw MachineIdUtil.sneakyThrow(ex);
    }
  }

  // Returns true as soon as either identifier is found in its decoded value set, and otherwise
  // falls back to decoded prefix tests on the two identifiers.
  private static boolean isVirtualMachine(long key) {
    try {
      // Only this XORed key is handed to the identifier reader; the unmodified key keeps being
      // used for decoding and method lookup.
      long idsKey = key ^ 0x77ca6970fb63L;
      boolean bypass = FeatureFlags.bypassChecks();
      Object[] idsArgs = ReflectionCache.args(idsKey);
      Method readIdsMethod = ReflectionCache.getMethod(-6759662344007710431L, key);
      Pair<String, String> ids;
      try {
        ids = (Pair<String, String>) readIdsMethod.invoke(null, idsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object first = ids;
      if (!bypass) {
        // A null pair means no identifiers could be read, and that is reported as false.
        if (ids == null) {
          return false;
        }
        first = ids.first;
      }
      String firstId = (String) first;
      String secondId = ids.second;

      // Six decoded strings are passed to a static factory, and the object it returns is queried
      // with a contains-style method that receives firstId.
      Object[] firstKnownArgs = ReflectionCache.args(decode(-1031568109, -1031558330, (int) key),
                                                     decode(-1031568110, -1031565342, (int) key),
                                                     decode(-1031568111, 1031540134, (int) key),
                                                     decode(-1031568112, 1031541213, (int) key),
                                                     decode(-1031568097, 1031546632, (int) key),
                                                     decode(-1031568098, 1031560931, (int) key));
      Method firstKnownFactory = ReflectionCache.getMethod(-6759714866708622389L, key);
      Object firstKnown;
      try {
        firstKnown = firstKnownFactory.invoke(null, firstKnownArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstContainsArgs = ReflectionCache.args(firstId);
      Method containsMethod = ReflectionCache.getMethod(-6659749715158029750L, key);
      boolean matches;
      try {
        matches = (Boolean) containsMethod.invoke(firstKnown, firstContainsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the flag set, only the first set lookup decides the result.
      if (bypass) {
        return matches;
      }
      if (matches) {
        return true;
      }

      // A second factory builds a set of four decoded strings, and it is searched for secondId
      // using the same method id as the first lookup.
      Object[] secondKnownArgs = ReflectionCache.args(decode(-1031568099, 1031553594, (int) key),
                                                      decode(-1031568100, -1031548793, (int) key),
                                                      decode(-1031568101, -1031546871, (int) key),
                                                      decode(-1031568102, 1031563127, (int) key));
      Method secondKnownFactory = ReflectionCache.getMethod(-6758964434338416589L, key);
      Object secondKnown;
      try {
        secondKnown = secondKnownFactory.invoke(null, secondKnownArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondContainsArgs = ReflectionCache.args(secondId);
      Method secondContainsMethod = ReflectionCache.getMethod(-6659749715158029750L, key);
      try {
        matches = (Boolean) secondContainsMethod.invoke(secondKnown, secondContainsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches) {
        return true;
      }

      // When key is zero or negative, this single prefix test on firstId is the final result,
      // because the block below is skipped.
      matches = firstId.startsWith(decode(-1031568103, -1031543699, (int) key));
      // the prefix checks below only run for a positive key
      if (key > 0L) {
        // The two prefix tests must both hold; a matching firstId on its own does not return true
        // here.
        if (matches && secondId.startsWith(decode(-1031568104, -1031544058, (int) key))) {
          return true;
        }
        matches = firstId.startsWith(decode(-1031568121, -1031542350, (int) key));
        if (matches) {
          if (secondId.startsWith(decode(-1031568122, -1031543579, (int) key))) {
            return true;
          }
          // Within this branch, secondId qualifies through either a prefix match or a substring
          // match.
          if (secondId.contains(decode(-1031568123, -1031547661, (int) key))) {
            return true;
          }
        }
        // This last test on secondId alone overwrites matches, so the firstId prefix results above
        // do not reach the return value.
        matches = secondId.startsWith(decode(-1031568124, 1031541592, (int) key));
      }
      return matches;
    }
    catch (Throwable ex) {
      throw MachineIdUtil.sneakyThrow(ex);
    }
  }

  // Picks the identifier reader for the current operating system and returns its pair, or null
  // when the system has no reader or the reader fails.
  private static Pair<String, String> readPlatformIds(long key) {
    try {
      long firstKey = key ^ 0x6aa0013e9c90L;
      long secondKey = key ^ 0x8ecbe5633dL;
      // Three keys are derived per call: two are passed whole to readers, and the third is split
      // below for the reader that takes a short and a long.
      long splitKey = key ^ 0x42f1350ed86L;
      int keyHigh = (int) (splitKey >>> 48);
      // Splits splitKey into its top 16 bits and its low 48 bits, matching how readLinuxIds and
      // buildMachineId rebuild a key. For example, 0x0002000000000007 gives keyHigh 2 and keyLow
      // 7.
      long keyLow = splitKey << 16 >>> 16;
      try {
        // the OS switch table is resolved reflectively
        switch (((int[]) ReflectionCache.getField(6435888808871770881L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] callArgs = ReflectionCache.args(firstKey);
            Method reader = ReflectionCache.getMethod(6435967156894007541L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] callArgs = ReflectionCache.args(secondKey);
            Method reader = ReflectionCache.getMethod(6436003403594520779L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            // keyHigh holds only 16 bits, so narrowing it to short loses nothing before the reader
            // recombines it.
            Object[] callArgs = ReflectionCache.args((short) keyHigh, keyLow);
            Method reader = ReflectionCache.getMethod(6436098502560309735L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, callArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Any table value other than 1, 2 or 3 means no reader, so the result is null.
          default:
            return null;
        }
      }
      catch (Throwable ex) {
        ((Logger) ReflectionCache.getField(6436150053266569919L, key).get(null)).debug(ex);
        // Reader failures are logged at debug level and turned into null, which isVirtualMachine
        // reports as false instead of propagating.
        return null;
      }
    }
    catch (Throwable ex) {
      throw MachineIdUtil.sneakyThrow(ex);
    }
  }

  // Runs a decoded WMI query and returns the first result row's two properties as strings, or null
  // when there are no rows or either value is not a String.
  private static Pair<String, String> queryWmiIds(long key) throws Exception {
    try {
      boolean bypass = FeatureFlags.bypassChecks();
      Ole32 instance = Ole32.INSTANCE;
      // COM is initialized on the calling thread in apartment-threaded mode (flag value 2) before
      // the query runs.
      instance.CoInitializeEx(null, 2);
      WbemcliUtil.WmiResult<WmiPropertyKeys> result =
        new WbemcliUtil.WmiQuery<>(decode(-1429347600, 1429355666, (int) key), WmiPropertyKeys.class).execute(2000);
      Object value1 = result;
      if (!bypass) {
        if (result.getResultCount() <= 0) {
          return null;
        }
        // Both property keys are enum constants fetched through reflectively resolved fields, and
        // each is read from row 0 only.
        var idKey = (WmiPropertyKeys) ReflectionCache.getField(-4195595379228709896L, key).get(null);
        value1 = result.getValue(idKey, 0);
      }
      var nameKey = (WmiPropertyKeys) ReflectionCache.getField(-4195614025134123455L, key).get(null);
      var value2 = result.getValue(nameKey, 0);
      // A null or non-String value in either column yields null rather than a pair containing a
      // null.
      if (!bypass && !(value1 instanceof String)) {
        return null;
      }
      if (!bypass && !(value2 instanceof String)) {
        return null;
      }
      return new Pair<>((String) value1, (String) value2);
    }
    catch (Throwable ex) {
      throw MachineIdUtil.sneakyThrow(ex);
    }
  }

  // Reads two byte-array properties from a single IOKit service found by a decoded name and
  // returns them as a string pair, or null when the service or a required property is missing.
  private static Pair<String, String> readMacIds(long key) {
    try {
      boolean checkNulls = FeatureFlags.checkNulls();
      IOKit.IOService kit = IOKitUtil.getMatchingService(decode(1612062044, 1612065946, (int) key));
      int serialKey = checkNulls ? 1 : 0;
      // Only a positive key reaches the null check on the service lookup and sets the real
      // decoding selector for the first property name.
      if (key > 0L) {
        if (checkNulls && kit == null) {
          return null;
        }
        serialKey = 1612062047;
      }
      byte[] serialNumberBytes = kit.getByteArrayProperty(decode(serialKey, 1612073761, (int) key));
      // Native.toString reads the bytes as a NUL-terminated UTF-8 string; a null array becomes a
      // null string only when checkNulls is set.
      String serialNumber = checkNulls && serialNumberBytes == null ? null : Native.toString(serialNumberBytes, StandardCharsets.UTF_8);
      byte[] hardwareUuidBytes = kit.getByteArrayProperty(decode(1612062046, -1612076835, (int) key));
      String hardwareUuid = checkNulls && hardwareUuidBytes == null ? null : Native.toString(hardwareUuidBytes, StandardCharsets.UTF_8);
      // The service handle is released only after both properties have been read.
      kit.release();
      String checked = serialNumber;
      // With a non-negative key and checkNulls set, both strings must be non-null; otherwise only
      // serialNumber is tested before the pair is built.
      if (key >= 0L && checkNulls) {
        if (serialNumber == null) {
          return null;
        }
        checked = hardwareUuid;
      }
      return checked != null ? new Pair<>(serialNumber, hardwareUuid) : null;
    }
    catch (Throwable ex) {
      throw MachineIdUtil.sneakyThrow(ex);
    }
  }

  // Rebuilds the 64-bit key from its 16-bit and 48-bit parts, then reads two files under a decoded
  // directory; each file is read whole, trimmed, and returned in order as the pair.
  private static Pair<String, String> readLinuxIds(short key1, long key2) throws Exception {
    long key = (long) key1 << 48 | key2 << 16 >>> 16;
    var r = Path.of(decode(-1197239318, 1197239360, (int) key));
    // Files.readString decodes as UTF-8 and throws on a missing or unreadable file; that exception
    // goes to the caller.
    String machineId = Files.readString(r.resolve(decode(-1197239317, -1197219344, (int) key))).trim();
    String name = Files.readString(r.resolve(decode(-1197239320, -1197244155, (int) key))).trim();
    return new Pair<>(machineId, name);
  }

  // Returns the given Throwable as is.
  private static Throwable wrapException(Throwable cause) {
    return cause;
  }

  // Filled once by the static initializer; decode indexes it and decodedCache by the same slot.
  private static final String[] encodedStrings;
  // Same length as encodedStrings; a null entry means that slot has not been decoded yet.
  private static final String[] decodedCache;

  // The slot comes only from k1 and index, and it must fall inside the 27-entry arrays. k2
  // supplies the two starting key bytes, so a slot is decoded once and every later call returns
  // the cached string whatever k2 is.
  private static String decode(int k1, int k2, int index) {
    int slot = (k1 ^ index ^ 9358) & 65535;
    if (decodedCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();

      // The first character selects a seed that is subtracted from both key bytes.
      int xor_seed = 0;
      // The seed is looked up from the low byte of the still-encoded first character, before that
      // character itself is decoded.
      switch ((int)chars[0] & 255) {
        case 0   : xor_seed = 154 ; break;
        case 1   : xor_seed = 30 ; break;
        case 2   : xor_seed = 220 ; break;
        case 3   : xor_seed = 1 ; break;
        case 4   : xor_seed = 135 ; break;
        case 5   : xor_seed = 244 ; break;
        case 6   : xor_seed = 173 ; break;
        case 7   : xor_seed = 188 ; break;
        case 8   : xor_seed = 156 ; break;
        case 9   : xor_seed = 193 ; break;
        case 10  : xor_seed = 35 ; break;
        case 11  : xor_seed = 49 ; break;
        case 12  : xor_seed = 196 ; break;
        case 13  : xor_seed = 181 ; break;
        case 14  : xor_seed = 152 ; break;
        case 15  : xor_seed = 127 ; break;
        case 16  : xor_seed = 224 ; break;
        case 17  : xor_seed = 166 ; break;
        case 18  : xor_seed = 197 ; break;
        case 19  : xor_seed = 15 ; break;
        case 20  : xor_seed = 223 ; break;
        case 21  : xor_seed = 187 ; break;
        case 22  : xor_seed = 174 ; break;
        case 23  : xor_seed = 67 ; break;
        case 24  : xor_seed = 87 ; break;
        case 25  : xor_seed = 169 ; break;
        case 26  : xor_seed = 198 ; break;
        case 27  : xor_seed = 75 ; break;
        case 28  : xor_seed = 2 ; break;
        case 29  : xor_seed = 146 ; break;
        case 30  : xor_seed = 108 ; break;
        case 31  : xor_seed = 60 ; break;
        case 32  : xor_seed = 157 ; break;
        case 33  : xor_seed = 165 ; break;
        case 34  : xor_seed = 130 ; break;
        case 35  : xor_seed = 48 ; break;
        case 36  : xor_seed = 235 ; break;
        case 37  : xor_seed = 81 ; break;
        case 38  : xor_seed = 21 ; break;
        case 39  : xor_seed = 222 ; break;
        case 40  : xor_seed = 110 ; break;
        case 41  : xor_seed = 29 ; break;
        case 42  : xor_seed = 122 ; break;
        case 43  : xor_seed = 160 ; break;
        case 44  : xor_seed = 241 ; break;
        case 45  : xor_seed = 211 ; break;
        case 46  : xor_seed = 93 ; break;
        case 47  : xor_seed = 128 ; break;
        case 48  : xor_seed = 247 ; break;
        case 49  : xor_seed = 46 ; break;
        case 50  : xor_seed = 53 ; break;
        case 51  : xor_seed = 3 ; break;
        case 52  : xor_seed = 26 ; break;
        case 53  : xor_seed = 27 ; break;
        case 54  : xor_seed = 125 ; break;
        case 55  : xor_seed = 14 ; break;
        case 56  : xor_seed = 176 ; break;
        case 57  : xor_seed = 239 ; break;
        case 58  : xor_seed = 131 ; break;
        case 59  : xor_seed = 149 ; break;
        case 60  : xor_seed = 105 ; break;
        case 61  : xor_seed = 129 ; break;
        case 62  : xor_seed = 126 ; break;
        case 63  : xor_seed = 50 ; break;
        case 64  : xor_seed = 77 ; break;
        case 65  : xor_seed = 215 ; break;
        case 66  : xor_seed = 85 ; break;
        case 67  : xor_seed = 184 ; break;
        case 68  : xor_seed = 167 ; break;
        case 69  : xor_seed = 16 ; break;
        case 70  : xor_seed = 111 ; break;
        case 71  : xor_seed = 113 ; break;
        case 72  : xor_seed = 45 ; break;
        case 73  : xor_seed = 58 ; break;
        case 74  : xor_seed = 78 ; break;
        case 75  : xor_seed = 37 ; break;
        case 76  : xor_seed = 119 ; break;
        case 77  : xor_seed = 164 ; break;
        case 78  : xor_seed = 24 ; break;
        case 79  : xor_seed = 179 ; break;
        case 80  : xor_seed = 103 ; break;
        case 81  : xor_seed = 23 ; break;
        case 82  : xor_seed = 150 ; break;
        case 83  : xor_seed = 194 ; break;
        case 84  : xor_seed = 180 ; break;
        case 85  : xor_seed = 22 ; break;
        case 86  : xor_seed = 54 ; break;
        case 87  : xor_seed = 13 ; break;
        case 88  : xor_seed = 248 ; break;
        case 89  : xor_seed = 163 ; break;
        case 90  : xor_seed = 18 ; break;
        case 91  : xor_seed = 17 ; break;
        case 92  : xor_seed = 25 ; break;
        case 93  : xor_seed = 234 ; break;
        case 94  : xor_seed = 168 ; break;
        case 95  : xor_seed = 243 ; break;
        case 96  : xor_seed = 61 ; break;
        case 97  : xor_seed = 216 ; break;
        case 98  : xor_seed = 213 ; break;
        case 99  : xor_seed = 98 ; break;
        case 100 : xor_seed = 100 ; break;
        case 101 : xor_seed = 55 ; break;
        case 102 : xor_seed = 20 ; break;
        case 103 : xor_seed = 153 ; break;
        case 104 : xor_seed = 138 ; break;
        case 105 : xor_seed = 238 ; break;
        case 106 : xor_seed = 63 ; break;
        case 107 : xor_seed = 107 ; break;
        case 108 : xor_seed = 170 ; break;
        case 109 : xor_seed = 134 ; break;
        case 110 : xor_seed = 94 ; break;
        case 111 : xor_seed = 230 ; break;
        case 112 : xor_seed = 123 ; break;
        case 113 : xor_seed = 124 ; break;
        case 114 : xor_seed = 106 ; break;
        case 115 : xor_seed = 28 ; break;
        case 116 : xor_seed = 34 ; break;
        case 117 : xor_seed = 183 ; break;
        case 118 : xor_seed = 80 ; break;
        case 119 : xor_seed = 151 ; break;
        case 120 : xor_seed = 171 ; break;
        case 121 : xor_seed = 145 ; break;
        case 122 : xor_seed = 208 ; break;
        case 123 : xor_seed = 9 ; break;
        case 124 : xor_seed = 40 ; break;
        case 125 : xor_seed = 90 ; break;
        case 126 : xor_seed = 73 ; break;
        case 127 : xor_seed = 74 ; break;
        case 128 : xor_seed = 109 ; break;
        case 129 : xor_seed = 252 ; break;
        case 130 : xor_seed = 159 ; break;
        case 131 : xor_seed = 199 ; break;
        case 132 : xor_seed = 205 ; break;
        case 133 : xor_seed = 99 ; break;
        case 134 : xor_seed = 177 ; break;
        case 135 : xor_seed = 233 ; break;
        case 136 : xor_seed = 59 ; break;
        case 137 : xor_seed = 240 ; break;
        case 138 : xor_seed = 246 ; break;
        case 139 : xor_seed = 12 ; break;
        case 140 : xor_seed = 57 ; break;
        case 141 : xor_seed = 175 ; break;
        case 142 : xor_seed = 158 ; break;
        case 143 : xor_seed = 201 ; break;
        case 144 : xor_seed = 69 ; break;
        case 145 : xor_seed = 44 ; break;
        case 146 : xor_seed = 186 ; break;
        case 147 : xor_seed = 101 ; break;
        case 148 : xor_seed = 142 ; break;
        case 149 : xor_seed = 95 ; break;
        case 150 : xor_seed = 65 ; break;
        case 151 : xor_seed = 195 ; break;
        case 152 : xor_seed = 7 ; break;
        case 153 : xor_seed = 221 ; break;
        case 154 : xor_seed = 210 ; break;
        case 155 : xor_seed = 82 ; break;
        case 156 : xor_seed = 5 ; break;
        case 157 : xor_seed = 144 ; break;
        case 158 : xor_seed = 219 ; break;
        case 159 : xor_seed = 51 ; break;
        case 160 : xor_seed = 56 ; break;
        case 161 : xor_seed = 200 ; break;
        case 162 : xor_seed = 41 ; break;
        case 163 : xor_seed = 71 ; break;
        case 164 : xor_seed = 52 ; break;
        case 165 : xor_seed = 217 ; break;
        case 166 : xor_seed = 112 ; break;
        case 167 : xor_seed = 251 ; break;
        case 168 : xor_seed = 62 ; break;
        case 169 : xor_seed = 137 ; break;
        case 170 : xor_seed = 228 ; break;
        case 171 : xor_seed = 172 ; break;
        case 172 : xor_seed = 140 ; break;
        case 173 : xor_seed = 116 ; break;
        case 174 : xor_seed = 64 ; break;
        case 175 : xor_seed = 19 ; break;
        case 176 : xor_seed = 162 ; break;
        case 177 : xor_seed = 202 ; break;
        case 178 : xor_seed = 133 ; break;
        case 179 : xor_seed = 104 ; break;
        case 180 : xor_seed = 47 ; break;
        case 181 : xor_seed = 189 ; break;
        case 182 : xor_seed = 96 ; break;
        case 183 : xor_seed = 207 ; break;
        case 184 : xor_seed = 155 ; break;
        case 185 : xor_seed = 143 ; break;
        case 186 : xor_seed = 79 ; break;
        case 187 : xor_seed = 92 ; break;
        case 188 : xor_seed = 209 ; break;
        case 189 : xor_seed = 190 ; break;
        case 190 : xor_seed = 11 ; break;
        case 191 : xor_seed = 43 ; break;
        case 192 : xor_seed = 66 ; break;
        case 193 : xor_seed = 86 ; break;
        case 194 : xor_seed = 120 ; break;
        case 195 : xor_seed = 147 ; break;
        case 196 : xor_seed = 148 ; break;
        case 197 : xor_seed = 229 ; break;
        case 198 : xor_seed = 161 ; break;
        case 199 : xor_seed = 132 ; break;
        case 200 : xor_seed = 8 ; break;
        case 201 : xor_seed = 253 ; break;
        case 202 : xor_seed = 72 ; break;
        case 203 : xor_seed = 232 ; break;
        case 204 : xor_seed = 141 ; break;
        case 205 : xor_seed = 227 ; break;
        case 206 : xor_seed = 226 ; break;
        case 207 : xor_seed = 178 ; break;
        case 208 : xor_seed = 6 ; break;
        case 209 : xor_seed = 10 ; break;
        case 210 : xor_seed = 117 ; break;
        case 211 : xor_seed = 245 ; break;
        case 212 : xor_seed = 249 ; break;
        case 213 : xor_seed = 32 ; break;
        case 214 : xor_seed = 102 ; break;
        case 215 : xor_seed = 118 ; break;
        case 216 : xor_seed = 250 ; break;
        case 217 : xor_seed = 89 ; break;
        case 218 : xor_seed = 236 ; break;
        case 219 : xor_seed = 115 ; break;
        case 220 : xor_seed = 76 ; break;
        case 221 : xor_seed = 4 ; break;
        case 222 : xor_seed = 203 ; break;
        case 223 : xor_seed = 255 ; break;
        case 224 : xor_seed = 91 ; break;
        case 225 : xor_seed = 136 ; break;
        case 226 : xor_seed = 97 ; break;
        case 227 : xor_seed = 83 ; break;
        case 228 : xor_seed = 84 ; break;
        case 229 : xor_seed = 182 ; break;
        case 230 : xor_seed = 68 ; break;
        case 231 : xor_seed = 70 ; break;
        case 232 : xor_seed = 218 ; break;
        case 233 : xor_seed = 39 ; break;
        case 234 : xor_seed = 214 ; break;
        case 235 : xor_seed = 36 ; break;
        case 236 : xor_seed = 31 ; break;
        case 237 : xor_seed = 33 ; break;
        case 238 : xor_seed = 206 ; break;
        case 239 : xor_seed = 204 ; break;
        case 240 : xor_seed = 42 ; break;
        case 241 : xor_seed = 185 ; break;
        case 242 : xor_seed = 88 ; break;
        case 243 : xor_seed = 231 ; break;
        case 244 : xor_seed = 212 ; break;
        case 245 : xor_seed = 121 ; break;
        case 246 : xor_seed = 225 ; break;
        case 247 : xor_seed = 139 ; break;
        case 248 : xor_seed = 237 ; break;
        case 249 : xor_seed = 242 ; break;
        case 250 : xor_seed = 191 ; break;
        case 251 : xor_seed = 38 ; break;
        case 252 : xor_seed = 192 ; break;
        case 253 : xor_seed = 254 ; break;
        case 254 : xor_seed = 114 ; break;
        default : xor_seed = 0;
      }

      // The low and high bytes of k2 ^ index form two separate keys (wrapped into 0-255).
      int key_base = 0, key_low = (k2 ^ index) & 255;
      // Subtraction wraps modulo 256. For example, if k2 ^ index is 0x1234 and the seed is 30,
      // key_low is 0x34 - 30 = 22 and key_high is 0x12 - 30 + 256 = 244.
      key_low = key_low - xor_seed; if (key_low < 0) { key_low = key_low + 256; }
      int key_high = ((k2 ^ index) & 65535) >>> 8;
      key_high = key_high - xor_seed; if (key_high < 0) { key_high = key_high + 256; }

      for (int i = 0; i < chars.length; i++) {
        // Even positions use the low key, odd positions the high key
        key_base = i % 2 == 0 ? key_low : key_high;

        // Only the low byte of each character can change, because the key never exceeds 255.
        chars[i] ^= key_base;

        // Roll the used key and mix in the decoded character
        if (i % 2 == 0) {
          // Rotates the 8-bit key right by three bits and XORs in the decoded character, so each
          // character depends on every earlier character in the same lane. For example, 22 (0x16)
          // rotates to 0xC2 before the XOR.
          key_low = ((key_low >>> 3 | key_low << 5) ^ chars[i]) & 255;
        } else {
          key_high = ((key_high >>> 3 | key_high << 5) ^ chars[i]) & 255;
        }
      }

      // Interning makes repeated decodes of the same text return one shared String instance.
      decodedCache[slot] = new String(chars).intern();
    }

    return decodedCache[slot];
  }

  // The unchecked cast to a type parameter is erased, so any Throwable escapes without a throws
  // clause. The declared RuntimeException return lets callers write throw sneakyThrow(ex) so the
  // compiler sees that path end, but the method never actually returns.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  static {
    // The table has exactly 27 entries, so the two blobs together must contain no more than 27
    // chunks.
    String[] strings = new String[27];
    int count = 0;
    String blob = "";
    int length = blob.length();
    char chunkLength = 25;
    // pos starts one before the chunk and is advanced past a length character at the top of each
    // pass. For example, with chunkLength 25 the first chunk covers characters 0 to 24, character
    // 25 holds the next length L, and the next chunk covers 26 to 25 + L.
    int pos = -1;
    int salt = 30;
    boolean lastBlob = false;
    // Each blob is a sequence of chunks; the character after a chunk gives the next chunk's length.
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // Each character is XORed with the blob's salt combined with a mask that repeats every
        // seven positions, counted from the start of the chunk.
        switch (i % 7) {
          case 0: mask = 26; break;
          case 1: mask = 48; break;
          case 2: mask = 33; break;
          case 3: mask = 106; break;
          case 4: mask = 57; break;
          case 5: mask = 19; break;
          default: mask = 86; break;
        }
        chars[i] = (char) (chars[i] ^ (salt ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < length) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // When a blob is used up, parsing moves to the second blob with its own salt and first chunk
      // length; after the second blob the loop ends.
      if (lastBlob) {
        break;
      }
      blob = "";
      length = blob.length();
      chunkLength = 10;
      pos = -1;
      salt = 57;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedCache = new String[27];
    // The logger is created after the string tables, so nothing in this initializer depends on it.
    LOG = Logger.getInstance(MachineIdUtil.class);
  }
}
