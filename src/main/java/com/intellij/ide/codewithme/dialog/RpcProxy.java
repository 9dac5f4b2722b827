/*
 * Implements RemoteService by chaining reflective calls. Each method XORs or splits its long key
 * into per-step keys. It then obtains each Method from com.jetbrains.codeWithMe.model.i.d, given a
 * constant and the key, and invokes it on this instance, on the ActionPair, on a property map read
 * from a Marker pair, or statically. User-facing text is built from patterns that decode takes
 * from the table the static initializer fills, caching each decoded slot. Null arguments and
 * missing results go to a static call carrying a numeric code (in most methods only when the level
 * code is zero), and throwFailure turns such a code into an exception. Any throwable, including a
 * target's own exception unwrapped from InvocationTargetException, leaves through sneakyThrow
 * without wrapping.
 */
package com.intellij.ide.codewithme.dialog;

import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.cache.ActionRequest;
import com.intellij.ide.cache.Comparison;
import com.intellij.ide.cache.EmptyMarker;
import com.intellij.ide.cache.Filter;
import com.intellij.ide.cache.KeyedValue;
import com.intellij.ide.cache.Marker;
import com.intellij.ide.codewithme.cache.PropertyMap;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.account.action.ActionPair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Calls go through key-derived reflective lookups; the long parameters carry those keys.
public class RpcProxy implements RemoteService {
   /**
    * Set only by the constructor, which never stores null because a null argument makes
    * throwFailure(0) throw before the assignment is reached.
    */
   @NotNull
   private final AccessLevel target;
   /**
    * Filled once by the static initializer with the 33 raw entries that decode reads. decode
    * indexes it by a 16-bit slot, so every slot computed there has to fall within 0..32.
    */
   private static final String[] encodedStrings;
   /**
    * Lazy cache parallel to encodedStrings. A null slot means not yet decoded; once decode fills a
    * slot, it returns that same interned string on every later call, whatever key and seed are
    * passed.
    */
   private static final String[] decodedStrings;

   // Unpacks the encoded string table from two packed blocks, each masked with its own key.
   static {
      // Entries are stored in order across both blocks through the shared counter, so the first
      // block's strings take the lowest slots.
      String[] strings = new String[33];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0018';
      // Starts at -1 because the loop increments before each substring. The first chunk therefore
      // begins at position 0 with the preset length, and every later chunk begins one past the
      // length character read before it.
      int offset = -1;
      int blockKey = 78;
      boolean lastBlock = false;
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // Each character's mask is the block key XORed with one of seven values chosen by
            // position modulo 7. For position 8 the case is 1, giving 78 ^ 26 = 84 in the first
            // block.
            switch (index % 7) {
               case 0:
                  mask = 53;
                  break;
               case 1:
                  mask = 26;
                  break;
               case 2:
                  mask = 113;
                  break;
               case 3:
                  mask = 83;
                  break;
               case 4:
                  mask = 124;
                  break;
               case 5:
                  mask = 47;
                  break;
               default:
                  mask = 84;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
            index++;
         } while (index < chars.length);
         // Interning makes each table entry reference-equal to any identical string constant in
         // the JVM.
         strings[count++] = new String(chars).intern();
         // Advancing by the chunk length lands on the next length character. While that position
         // is still inside the block, its char value becomes the next chunk's length and the loop
         // repeats.
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         // Reaching the end of the second block ends the loop. Reaching the end of the first
         // resets offset, length, a chunk length of 12 and block key 54 for the second block.
         if (lastBlock) {
            break;
         }
         lastBlock = true;
         packed = "";
         packedLength = "".length();
         chunkLength = '\f';
         offset = -1;
         blockKey = 54;
      }
      // Only the raw table is kept here; decoded entries start empty and are filled on demand by
      // decode.
      encodedStrings = strings;
      decodedStrings = new String[33];
   }

   public RpcProxy(@NotNull AccessLevel target, long key) {
      // A null target goes to throwFailure(0), which always throws an IllegalArgumentException
      // because 0 is neither 2 nor 9.
      if (target == null) {
         throwFailure(0);
      }

      this.target = target;
   }

   /**
    * Reads an owner object from this instance, invokes a method on it with the connection info and
    * returns the String it yields. A missing info is reported with code 1, and a null result with
    * code 2 when key is positive.
    */
   @Override
   @NlsSafe
   @NotNull
   public String resolveName(@NotNull ConnectionInfo info, short keyPrefix, long key) {
      try {
         // Packs keyPrefix into the top 16 bits and keeps the low 48 bits of key: keyPrefix 2 with
         // key 0x0000123456789ABC gives 0x0002123456789ABC. A negative prefix sign-extends only
         // into bits the shift discards, so it occupies exactly bits 48 to 63.
         long combinedKey = (long) keyPrefix << 48 | key << 16 >>> 16;
         try {
            if (info == null) {
               // The report is a static call, made with a null receiver, to a method looked up
               // from the same constant used for the null-name case further down.
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(1);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(8569980535570466492L, combinedKey);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  // The target's own exception is unwrapped from InvocationTargetException, so
                  // callers see the original throwable rather than the reflection wrapper.
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            // passThrough returns its argument unchanged, so an IllegalArgumentException leaves
            // this inner block as is and is then rethrown by the outer Throwable handler through
            // sneakyThrow.
            throw passThrough(e);
         }
         try {
            // The owner is the result of calling get(this) on the value from i.c, and it becomes
            // the receiver of the invoke that follows.
            Object owner = com.jetbrains.codeWithMe.model.i.c(8568108181110810844L, combinedKey).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(info);
            Method method = com.jetbrains.codeWithMe.model.i.d(8599201054753457248L, combinedKey);
            String name;
            try {
               name = (String) method.invoke(owner, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // With a non-positive key a null name is returned as is; only a positive key sends a
            // null result to the report call with code 2.
            if (key > 0L && name == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(2);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(8569980535570466492L, combinedKey);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return name;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns. Writing throw in front lets the compiler treat this as the
         // end of the method while checked throwables escape undeclared.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Delegates to a method on an owner read from this instance, passing the connection info
    * between the two halves of a derived key.
    */
   @Override
   @Nullable
   public String formatValue(@NotNull long key, @NotNull ConnectionInfo info) {
      try {
         long valueKey = key ^ 0x6335e67012L;
         // XORing with the constant and then splitting gives the 16-bit prefix and the 48-bit
         // remainder, passed as (short, info, long). For a derived key of 0x0003000000000010 the
         // prefix is 3 and the remainder is 0x10.
         int valuePrefix = (int) (valueKey >>> 48);
         long valueLow = valueKey << 16 >>> 16;
         try {
            if (info == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(3);
               // Method and owner lookups here use the original key; the derived halves go only
               // into the argument array.
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(5211952943143237638L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object owner = com.jetbrains.codeWithMe.model.i.c(5211285498824250982L, key).get(this);
         // The (short) cast keeps the low 16 bits of the prefix, and since the prefix was taken
         // from bits 48 to 63, no bits are lost.
         Object[] args = com.jetbrains.codeWithMe.model.i.a((short) valuePrefix, info, valueLow);
         Method method = com.jetbrains.codeWithMe.model.i.d(5211484634010797318L, key);
         try {
            return (String) method.invoke(owner, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Runs up to three Boolean checks, each invoked on this instance with the pair, and formats one
    * of two decoded patterns depending on which check passed. Returns null when none of the checks
    * that ran passed.
    */
   @Override
   @Nullable
   public String findMessage(@NotNull ActionPair pair, long key) {
      try {
         long firstKey = key ^ 0x5323de74e5d6L;
         long secondKey = key ^ 0x69299522c970L;
         long formatKey = key ^ 0x1907188a39c6L;
         long kindKey = key ^ 0x10a7f50d6aebL;
         // The level code is read once and steers every branch below; the null check on pair in
         // this method runs regardless of it.
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(4);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(-7092890711900459582L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // Arguments come as (derived key, pair), the same order checkFlag and checkState take.
         // The Boolean result is unboxed, so a null return would throw NullPointerException.
         Object[] firstArgs = com.jetbrains.codeWithMe.model.i.a(firstKey, pair);
         Method firstMethod = com.jetbrains.codeWithMe.model.i.d(-7092691976899930702L, key);
         boolean matched;
         try {
            matched = (Boolean) firstMethod.invoke(this, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Breaking out of this block skips to the pattern formatted after it; completing it
         // returns the pattern inside when matched, or null otherwise. With a zero level code, a
         // pass from the first or second check breaks out, while a pass only from the third check
         // stays inside. With a nonzero code no further check runs, and the first result alone
         // decides.
         firstMessage: {
            // The second check runs only for a positive key, so with key 0 or below a failed first
            // check goes straight to the third.
            if (key > 0L && flag == 0) {
               if (matched) {
                  break firstMessage;
               }
               Object[] secondArgs = com.jetbrains.codeWithMe.model.i.a(secondKey, pair);
               Method secondMethod = com.jetbrains.codeWithMe.model.i.d(-7092629157230309234L, key);
               try {
                  matched = (Boolean) secondMethod.invoke(this, secondArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            if (flag == 0) {
               if (matched) {
                  break firstMessage;
               }
               // The third check takes (pair, derived key), the same order matchesKind uses.
               Object[] kindArgs = com.jetbrains.codeWithMe.model.i.a(pair, kindKey);
               Method kindMethod = com.jetbrains.codeWithMe.model.i.d(-7091439707603057582L, key);
               try {
                  matched = (Boolean) kindMethod.invoke(this, kindArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            if (matched) {
               // Both format calls are static and pass the derived formatKey, a decoded pattern
               // and an empty argument array, so the pattern is used without placeholders being
               // filled.
               Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey,
                     decode(-330951750 - -(char) -29100, 330951750 - 30667, (int) key), new Object[0]);
               Method formatMethod = com.jetbrains.codeWithMe.model.i.d(-6954020836203583778L, key);
               try {
                  return (String) formatMethod.invoke(null, formatArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return null;
         }
         // Reached only by breaking out of the block above, that is, when the first or second
         // check passed under a zero level code.
         Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey,
               decode(-330951750 - -(char) -29099, 330951750 - (char) -27483, (int) key), new Object[0]);
         Method formatMethod = com.jetbrains.codeWithMe.model.i.d(-6954020836203583778L, key);
         try {
            return (String) formatMethod.invoke(null, formatArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Asks the pair itself for a Boolean by invoking the resolved method on the pair with one
    * derived key.
    */
   protected boolean checkFlag(@NotNull long key, @NotNull ActionPair pair) {
      try {
         long flagKey = key ^ 0x50b9d26f9c21L;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            // Unlike the null checks in the public methods resolveName and findMessage, this one
            // applies only when the level code is zero.
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(5);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(8666806234239043604L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] args = com.jetbrains.codeWithMe.model.i.a(flagKey);
         Method method = com.jetbrains.codeWithMe.model.i.d(8781833105832170177L, key);
         try {
            // The Boolean is unboxed on return, so a null from the pair's method becomes a
            // NullPointerException here.
            return (Boolean) method.invoke(pair, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Same shape as checkFlag, but the derived key is split into a 16-bit prefix and a 48-bit
    * remainder passed as (short, long). For a derived key of 0xFFFF000000000005 the prefix is
    * 0xFFFF, which casts to short -1, and the remainder is 5.
    */
   protected boolean checkState(@NotNull long key, @NotNull ActionPair pair) {
      try {
         long stateKey = key ^ 0x510de786fccbL;
         int statePrefix = (int) (stateKey >>> 48);
         long stateLow = stateKey << 16 >>> 16;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(6);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(6116051381320393906L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] args = com.jetbrains.codeWithMe.model.i.a((short) statePrefix, stateLow);
         Method method = com.jetbrains.codeWithMe.model.i.d(6159012835845765116L, key);
         try {
            return (Boolean) method.invoke(pair, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns true only when the property map read from a Marker pair yields exactly Boolean.TRUE
    * for a lookup made with a new ActionRequest.
    */
   protected boolean matchesKind(@NotNull ActionPair pair, long key) {
      try {
         long propertiesKey = key ^ 0x3408f3dcea4eL;
         long requestKey = key ^ 0x74003f8662eL;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(7);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(-613635387078998231L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // Under a zero level code a non-Marker pair gives false; with a nonzero code the
         // instanceof test is skipped and the pair is cast directly.
         if (flag == 0 && !(pair instanceof Marker)) {
            return false;
         }
         Marker marker = (Marker) pair;
         // Comparing with expected.equals(value) instead of casting means a null or non-Boolean
         // value yields false rather than throwing.
         Boolean expected = Boolean.TRUE;
         Object[] propertiesArgs = com.jetbrains.codeWithMe.model.i.a(propertiesKey);
         Method propertiesMethod = com.jetbrains.codeWithMe.model.i.d(-753369110242520335L, key);
         Object properties;
         try {
            properties = propertiesMethod.invoke(marker, propertiesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // A new ActionRequest is built on every call and passed after the derived key as the
         // lookup argument.
         Object[] valueArgs = com.jetbrains.codeWithMe.model.i.a(requestKey, new ActionRequest());
         Method valueMethod = com.jetbrains.codeWithMe.model.i.d(-753363730390677963L, key);
         Object value;
         try {
            value = valueMethod.invoke(properties, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return expected.equals(value);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds a description, either from two property values of a Marker pair or from a method on
    * the pair, then formats a decoded pattern with that description as its single argument. A
    * negative key returns the unformatted pattern, and a null formatted result is reported with
    * code 9.
    */
   @Override
   @NlsSafe
   @NotNull
   public String buildMessage(@NotNull short keyPrefix, @NotNull ActionPair pair, long key) {
      try {
         // Same packing as resolveName. All derived keys and every method lookup below use
         // combinedKey, while the sign tests use key and keyPrefix.
         long combinedKey = (long) keyPrefix << 48 | key << 16 >>> 16;
         long propertiesKey = combinedKey ^ 0x1e467181058bL;
         long valueKey = combinedKey ^ 0x2d0e81a589ebL;
         long fallbackKey = combinedKey ^ 0x2a28044b4bd4L;
         int fallbackPrefix = (int) (fallbackKey >>> 48);
         long fallbackLow = fallbackKey << 16 >>> 16;
         long formatKey = combinedKey ^ 0x23ee6fdabce8L;
         // A nonzero level code skips the null check, the Marker branch and the formatting step,
         // and leaves the final report call with code 1.
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(8);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(1783081938166343916L, combinedKey);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         String description;
         int messageIndex;
         // The property route needs all three conditions: a non-negative keyPrefix, a zero level
         // code and a Marker pair. Otherwise the description comes from the pair's own method.
         if (keyPrefix >= 0 && flag == 0 && pair instanceof Marker) {
            Marker marker = (Marker) pair;
            Object[] propertiesArgs = com.jetbrains.codeWithMe.model.i.a(propertiesKey);
            Method propertiesMethod = com.jetbrains.codeWithMe.model.i.d(1895545434741669172L, combinedKey);
            PropertyMap properties;
            try {
               properties = (PropertyMap) propertiesMethod.invoke(marker, propertiesArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Suffix and prefix come from the same method and the same derived key, told apart
            // only by whether a Comparison or an EmptyMarker is passed with it.
            Object[] suffixArgs = com.jetbrains.codeWithMe.model.i.a(valueKey, new Comparison());
            Method suffixMethod = com.jetbrains.codeWithMe.model.i.d(1895639286619531760L, combinedKey);
            Object suffixValue;
            try {
               suffixValue = suffixMethod.invoke(properties, suffixArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // String.valueOf turns a null value into the text "null", which StringUtil.isEmpty
            // does not count as empty, so it is appended like any other suffix.
            String suffix = String.valueOf(suffixValue);
            Object[] prefixArgs = com.jetbrains.codeWithMe.model.i.a(valueKey, new EmptyMarker());
            Method prefixMethod = com.jetbrains.codeWithMe.model.i.d(1895639286619531760L, combinedKey);
            Object prefixValue;
            try {
               prefixValue = prefixMethod.invoke(properties, prefixArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            String prefix = String.valueOf(prefixValue);
            // The separator is added only in front of a non-empty suffix: prefix "A" with suffix
            // "" gives "A", while suffix "B" gives "A", then the separator, then "B".
            description = prefix + (StringUtil.isEmpty(suffix)
                  ? ""
                  : decode(-1693031190 - 15815, 1693031190 + 20357, (int) combinedKey) + suffix);
            // The level code is zero in this branch, so a non-positive key selects index 0 and a
            // positive key selects the same index as the fallback branch.
            messageIndex = key <= 0L ? flag : -1693031190 - 15816;
         } else {
            // With a negative keyPrefix, the level code replaces the derived prefix as the short
            // argument; the derived remainder is passed either way.
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.i.a((short) (keyPrefix < 0 ? flag : fallbackPrefix),
                  fallbackLow);
            Method fallbackMethod = com.jetbrains.codeWithMe.model.i.d(1921832894657563345L, combinedKey);
            try {
               description = (String) fallbackMethod.invoke(pair, fallbackArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            messageIndex = -1693031190 - 15816;
         }
         // The seed is combinedKey's low 32 bits, and decode uses only their low 16. Keys that
         // differ in those bits can therefore select different slots for the same messageIndex.
         String message = decode(messageIndex, 1693031190 + 11409, (int) combinedKey);
         // A negative key returns the raw pattern, skipping both the formatting and the report
         // call.
         if (key < 0L) {
            return message;
         }
         int failureCode = 1;
         if (flag == 0) {
            Object[] values = new Object[1];
            values[0] = description;
            // The description is the only element of the values array passed with the pattern to a
            // static format method.
            Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey, message, values);
            Method formatMethod = com.jetbrains.codeWithMe.model.i.d(1896121055533802480L, combinedKey);
            try {
               message = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (message != null) {
               return message;
            }
            // A null formatted message changes the reported code from 1 to 9, the code
            // throwFailure groups with 2.
            failureCode = 9;
         }
         Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(failureCode);
         Method failureMethod = com.jetbrains.codeWithMe.model.i.d(1783081938166343916L, combinedKey);
         try {
            failureMethod.invoke(null, failureArgs);
            // If the report call returns normally, the method still returns the message: the raw
            // pattern under a nonzero level code, or null after a failed format.
            return message;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads a start date and an end date for the pair through methods invoked on this instance,
    * then compares a reference date with the end date. The Boolean result picks one of two decoded
    * patterns to format, and the method returns null when a required date is missing.
    */
   @Override
   @NlsSafe
   @Nullable
   public String getDateStatus(@NotNull long key, @NotNull ActionPair pair) {
      try {
         long startKey = key ^ 0x2008d2943052L;
         long endKey = key ^ 0x4306114849eaL;
         long formatKey = key ^ 0x386fcfb6ad41L;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(10);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(655234244863195461L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // Both reads take (pair, derived key), the order readDate and lookupDate use, and either
         // may return null.
         Object[] startArgs = com.jetbrains.codeWithMe.model.i.a(pair, startKey);
         Method startMethod = com.jetbrains.codeWithMe.model.i.d(654757165332859347L, key);
         Date start;
         try {
            start = (Date) startMethod.invoke(this, startArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] endArgs = com.jetbrains.codeWithMe.model.i.a(pair, endKey);
         Method endMethod = com.jetbrains.codeWithMe.model.i.d(654801302114850123L, key);
         Date end;
         try {
            end = (Date) endMethod.invoke(this, endArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Under a zero level code the receiver of the comparison becomes the current time. A
         // positive key first requires start and then end to be non-null, while a non-positive key
         // requires only start. With a nonzero code start itself is the receiver.
         Object reference = start;
         if (key > 0L && flag == 0) {
            if (start == null) {
               return null;
            }
            reference = end;
         }
         if (flag == 0) {
            if (reference == null) {
               return null;
            }
            reference = new Date();
         }
         // The end date is the only argument, invoked on the reference date. The Boolean result
         // selects the pattern, and both patterns are formatted with an empty argument array.
         Object[] compareArgs = com.jetbrains.codeWithMe.model.i.a(end);
         Method compareMethod = com.jetbrains.codeWithMe.model.i.d(625116453937872198L, key);
         boolean passed;
         try {
            passed = (Boolean) compareMethod.invoke(reference, compareArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         try {
            if (passed) {
               Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey,
                     decode(997835910 + 29190, -997835910 - 20387, (int) key),
                     new Object[]{});
               Method formatMethod = com.jetbrains.codeWithMe.model.i.d(862856646695006809L, key);
               try {
                  return (String) formatMethod.invoke(null, formatArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey,
               decode(997835910 + 29191, -997835910 - 27009, (int) key),
               new Object[]{});
         Method formatMethod = com.jetbrains.codeWithMe.model.i.d(862856646695006809L, key);
         try {
            return (String) formatMethod.invoke(null, formatArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the Date that the pair yields for one derived key.
    */
   @Nullable
   protected Date readDate(@NotNull ActionPair pair, long key) {
      try {
         long dateKey = key ^ 0x25ff24fb6463L;
         // Unlike the other methods, this one reads getLevel() rather than computeLevelCode(), and
         // it checks pair for null only when that value is nonzero.
         int flag = ReflectiveNotificationBridge.getLevel();
         try {
            if (flag != 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(11);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(4126981822878435607L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] args = com.jetbrains.codeWithMe.model.i.a(dateKey);
         Method method = com.jetbrains.codeWithMe.model.i.d(4090392647660213404L, key);
         try {
            return (Date) method.invoke(pair, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks a Date up in a Marker pair's property map, using a KeyedValue built from a derived key
    * and the marker's name.
    */
   @Nullable
   protected Date lookupDate(@NotNull ActionPair pair, long key) {
      try {
         long propertiesKey = key ^ 0x46c1c0a55dc8L;
         long nameKey = key ^ 0x1e0ad94f3520L;
         long entryKey = key ^ 0x6cc4367aed06L;
         long lookupKey = key ^ 0x75893081d1a8L;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(12);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(4683074099691761839L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // A non-Marker pair gives null under a zero level code; with a nonzero code the pair is
         // cast without the test.
         if (flag == 0 && !(pair instanceof Marker)) {
            return null;
         }
         Marker marker = (Marker) pair;
         Object[] propertiesArgs = com.jetbrains.codeWithMe.model.i.a(propertiesKey);
         Method propertiesMethod = com.jetbrains.codeWithMe.model.i.d(4759473575680255351L, key);
         PropertyMap properties;
         try {
            properties = (PropertyMap) propertiesMethod.invoke(marker, propertiesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The marker's name is read before the lookup because it is part of the KeyedValue passed
         // to the property map.
         Object[] nameArgs = com.jetbrains.codeWithMe.model.i.a(nameKey);
         Method nameMethod = com.jetbrains.codeWithMe.model.i.d(4758094443768983485L, key);
         String name;
         try {
            name = (String) nameMethod.invoke(marker, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = com.jetbrains.codeWithMe.model.i.a(lookupKey, new KeyedValue(entryKey, name));
         Method valueMethod = com.jetbrains.codeWithMe.model.i.d(4759725795350360499L, key);
         Object value;
         try {
            value = valueMethod.invoke(properties, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // A null value passes through as null, and a non-Date value makes the cast throw
         // ClassCastException.
         return (Date) value;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the String the pair yields for the derived key, split into a 16-bit prefix and a
    * 48-bit remainder as in checkState. The null check on pair applies only under a zero level
    * code.
    */
   @Override
   @NlsSafe
   @Nullable
   public String getLabel(@NotNull long key, @NotNull ActionPair pair) {
      try {
         long labelKey = key ^ 0x6be30424475eL;
         int labelPrefix = (int) (labelKey >>> 48);
         long labelLow = labelKey << 16 >>> 16;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(13);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(4216385300689832657L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         Object[] args = com.jetbrains.codeWithMe.model.i.a((short) labelPrefix, labelLow);
         Method method = com.jetbrains.codeWithMe.model.i.d(4268055788852386975L, key);
         try {
            return (String) method.invoke(pair, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads a value from a Marker pair's property map using a new Filter. For a positive key it
    * formats a decoded pattern with that text as the single argument, and it returns null when a
    * positive key finds no value under a zero level code.
    */
   @Override
   @NlsSafe
   @Nullable
   public String getTitle(@NotNull ActionPair pair, long key) {
      try {
         long propertiesKey = key ^ 0x73efd9c6fa3L;
         long filterKey = key ^ 0x34760db8e3c3L;
         long formatKey = key ^ 0x3a96e3c7d6c0L;
         int flag = ReflectiveNotificationBridge.computeLevelCode();
         try {
            if (flag == 0 && pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(14);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(8257032071316013764L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         String title = null;
         // Under a zero level code only a Marker pair enters this branch; under a nonzero code
         // every pair enters and is cast to Marker.
         if (flag != 0 || pair instanceof Marker) {
            Marker marker = (Marker) pair;
            Object[] propertiesArgs = com.jetbrains.codeWithMe.model.i.a(propertiesKey);
            Method propertiesMethod = com.jetbrains.codeWithMe.model.i.d(8099246738180577052L, key);
            PropertyMap properties;
            try {
               properties = (PropertyMap) propertiesMethod.invoke(marker, propertiesArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] valueArgs = com.jetbrains.codeWithMe.model.i.a(filterKey, new Filter());
            Method valueMethod = com.jetbrains.codeWithMe.model.i.d(8099355162610893784L, key);
            Object value;
            try {
               value = valueMethod.invoke(properties, valueArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Under a zero level code a null value gives null text without calling toString. The
            // title keeps that text when the key is negative or the level code is zero.
            String text = flag != 0 || value != null ? value.toString() : null;
            title = key < 0L || flag == 0 ? text : null;
         }
         String formatText = title;
         int argCount = flag;
         // For a positive key the pattern is replaced by a decoded one and exactly one argument,
         // the title, is passed. For other keys the title itself serves as the pattern and the
         // level code sets the argument count.
         if (key > 0L) {
            if (flag == 0) {
               if (title == null) {
                  return null;
               }
               formatText = decode(386656500 - (char) -25627, -386656500 - -(char) -20138, (int) key);
            }
            argCount = 1;
         }
         Object[] values = new Object[argCount];
         values[0] = title;
         Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey, formatText, values);
         Method formatMethod = com.jetbrains.codeWithMe.model.i.d(8104361073981147608L, key);
         try {
            return (String) formatMethod.invoke(null, formatArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * For a positive key, checks info for null and runs a Boolean check on this instance. When the
    * check passes, it obtains a service statically, reads a details object from it, asks that
    * object for text built from the connection info, and formats a decoded pattern with that text.
    */
   @Override
   @Nullable
   public String renderDetails(@NotNull long key, @NotNull ActionPair pair, @NotNull ConnectionInfo info) {
      try {
         long checkKey = key ^ 0x3865d7c8f760L;
         long serviceKey = key ^ 0x19cfebfba21aL;
         int servicePrefix = (int) (serviceKey >>> 48);
         long serviceLow = serviceKey << 16 >>> 16;
         long detailsKey = key ^ 0x7600c1241cdL;
         long textKey = key ^ 0x13e735adf069L;
         int textPrefix = (int) (textKey >>> 48);
         long textLow = textKey << 16 >>> 16;
         long formatKey = key ^ 0x484b5a6007d6L;
         try {
            if (pair == null) {
               Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(15);
               Method failureMethod = com.jetbrains.codeWithMe.model.i.d(-6665138098761149486L, key);
               try {
                  failureMethod.invoke(null, failureArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
         // For a positive key, info is overwritten by the check's result before the Boolean cast
         // below; the text request further down still receives info as a separate argument.
         Object state = info;
         if (key > 0L) {
            try {
               if (info == null) {
                  Object[] failureArgs = com.jetbrains.codeWithMe.model.i.a(16);
                  Method failureMethod = com.jetbrains.codeWithMe.model.i.d(-6665138098761149486L, key);
                  try {
                     failureMethod.invoke(null, failureArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch (IllegalArgumentException e) {
               throw passThrough(e);
            }
            // Arguments come in (derived key, pair) order, as in checkFlag and checkState.
            Object[] checkArgs = com.jetbrains.codeWithMe.model.i.a(checkKey, pair);
            Method checkMethod = com.jetbrains.codeWithMe.model.i.d(-6664841394082828642L, key);
            try {
               state = checkMethod.invoke(this, checkArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         boolean enabled = (Boolean) state;
         if (enabled) {
            // The service comes from a static call with the split service key, and the details are
            // read from that service with a further derived key; each result is the receiver of
            // the next call.
            Object[] serviceArgs = com.jetbrains.codeWithMe.model.i.a((short) servicePrefix, serviceLow);
            Method serviceMethod = com.jetbrains.codeWithMe.model.i.d(-6809621586927355917L, key);
            Object service;
            try {
               service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] detailsArgs = com.jetbrains.codeWithMe.model.i.a(detailsKey);
            Method detailsMethod = com.jetbrains.codeWithMe.model.i.d(-6805485452701352609L, key);
            Object details;
            try {
               details = detailsMethod.invoke(service, detailsArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Text is requested with the split text key, the connection info and false as the
            // final argument.
            Object[] textArgs = com.jetbrains.codeWithMe.model.i.a((short) textPrefix, textLow, info, false);
            Method textMethod = com.jetbrains.codeWithMe.model.i.d(-6805701414437266476L, key);
            String text;
            try {
               text = (String) textMethod.invoke(details, textArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] formatArgs = com.jetbrains.codeWithMe.model.i.a(formatKey,
                  decode(-1364438700 - -19140, 1364438700 - (char) -29054, (int) key),
                  new Object[]{text});
            Method formatMethod = com.jetbrains.codeWithMe.model.i.d(-6814496365762996018L, key);
            try {
               return (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // Reached when the check result is false.
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Builds the message for the given failure code and throws it; codes 2 and 9 raise IllegalStateException.
   private static void throwFailure(int code) {
      // The fixed key's low 32 bits are the decode seed for the pattern and every argument below.
      long key = 132254615850970L;
      // The level value changes both the array size and which assignments run; the notes below
      // follow the nonzero case, where each switch stops after its first matching assignment.
      int flag = ReflectiveNotificationBridge.getLevel();
      String pattern;
      // Codes 2 and 9 share one pattern; every other code, including 0 from the constructor, uses
      // the other.
      switch (code) {
         case 2:
         case 9:
            pattern = decode(-312077670 - 7892, -312077670 - 9907, (int) key);
            break;
         default:
            pattern = decode(-312077670 - 7891, 312077670 + 20677, (int) key);
            break;
      }
      // Under a nonzero level the array holds two elements for codes 2 and 9 and three for every
      // other code, matching how many of the switches below fill a slot for that code.
      int argCount = code;
      if (flag != 0) {
         switch (code) {
            case 2:
            case 9:
               argCount = 2;
               break;
            default:
               argCount = 3;
               break;
         }
      }
      Object[] args = new Object[argCount];
      // The first argument depends on the code's group: 1 and 3 share one entry, 2 and 9 another,
      // 4 to 7 with 15 a third, 8 and 10 to 14 a fourth, and 16 its own, while any other code,
      // such as 0, takes the default.
      if (flag != 0) {
         switch (code) {
            case 1:
            case 3:
               args[0] = decode(-312077670 - 7894, -312077670 - 17469, (int) key);
               break;
            case 2:
            case 9:
               args[0] = decode(-312077670 - 7895, 312077670 + 21279, (int) key);
               break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 15:
               args[0] = decode(-312077670 - 7896, 312077670 + 19583, (int) key);
               break;
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
               args[0] = decode(-312077670 - 7897, 312077670 + 9443, (int) key);
               break;
            case 16:
               args[0] = decode(-312077670 - 7898, 312077670 + (char) -29854, (int) key);
               break;
            default:
               args[0] = decode(-312077670 - 7893, 312077670 + 8472, (int) key);
               break;
         }
      }
      // without the flag every following assignment runs as well
      switch (code) {
         // The second argument is the default entry for all codes except 2 and 9, which each get
         // their own.
         default:
            args[1] = decode(-312077670 - 7867, -312077670 - 20463, (int) key);
            if (flag != 0) {
               break;
            }
         case 2:
            args[1] = decode(-312077670 - 7868, 312077670 + 23114, (int) key);
            if (flag != 0) {
               break;
            }
         case 9:
            args[1] = decode(-312077670 - 7869, -312077670 - 15338, (int) key);
      }
      // The third argument is chosen per code, with 15 and 16 sharing one entry and 0 taking the
      // default. For 2 and 9 the nonzero-level path leaves it unset, since their array has only
      // two elements.
      switch (code) {
         default:
            args[2] = decode(-312077670 - 7870, -312077670 - 17249, (int) key);
            if (flag != 0) {
               break;
            }
         case 1:
            args[2] = decode(-312077670 - 7871, 312077670 + 25259, (int) key);
            if (flag != 0) {
               break;
            }
         case 2:
         case 9:
            if (flag != 0) {
               break;
            }
         case 3:
            args[2] = decode(-312077670 - 7872, -312077670 - 6232, (int) key);
            if (flag != 0) {
               break;
            }
         case 4:
            args[2] = decode(-312077670 - 7873, 312077670 + 24870, (int) key);
            if (flag != 0) {
               break;
            }
         case 5:
            args[2] = decode(-312077670 - 7874, 312077670 + 10792, (int) key);
            if (flag != 0) {
               break;
            }
         case 6:
            args[2] = decode(-312077670 - 7875, -312077670 - 12341, (int) key);
            if (flag != 0) {
               break;
            }
         case 7:
            args[2] = decode(-312077670 - 7876, -312077670 - 31470, (int) key);
            if (flag != 0) {
               break;
            }
         case 8:
            args[2] = decode(-312077670 - 7877, 312077670 + 21277, (int) key);
            if (flag != 0) {
               break;
            }
         case 10:
            args[2] = decode(-312077670 - 7878, 312077670 + 8570, (int) key);
            if (flag != 0) {
               break;
            }
         case 11:
            args[2] = decode(-312077670 - 7879, 312077670 + 26416, (int) key);
            if (flag != 0) {
               break;
            }
         case 12:
            args[2] = decode(-312077670 - 7880, 312077670 + 26128, (int) key);
            if (flag != 0) {
               break;
            }
         case 13:
            args[2] = decode(-312077670 - 7881, -312077670 - 19732, (int) key);
            if (flag != 0) {
               break;
            }
         case 14:
            args[2] = decode(-312077670 - 7882, 312077670 + 9426, (int) key);
            if (flag != 0) {
               break;
            }
         case 15:
         case 16:
            args[2] = decode(-312077670 - 7851, 312077670 + 13449, (int) key);
      }
      // String.format fills the pattern's placeholders from args in order. For code 0 under a
      // nonzero level these are the default first, second and third entries.
      String message = String.format(pattern, args);
      RuntimeException failure;
      // Every code other than 2 and 9, including 0, becomes an IllegalArgumentException.
      switch (code) {
         case 2:
         case 9:
            failure = new IllegalStateException(message);
            break;
         default:
            failure = new IllegalArgumentException(message);
            break;
      }
      // The exception is always thrown here, so this method never returns normally.
      throw failure;
   }

   /**
    * Returns the exception unchanged, so each catch block can write throw passThrough(e) and the
    * IllegalArgumentException reaches the outer handler untouched.
    */
   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      return e;
   }

   // Decodes the string in the slot selected by index and seed, caching the result.
   private static String decode(int index, int key, int seed) {
      // Only the low 16 bits of index ^ seed ^ 0x3c15 choose the slot: if that XOR equals
      // 0x00010005, the slot is 5. The result has to land within the 33-entry table.
      int slot = (index ^ seed ^ 0x3c15) & 0xffff;
      // Each slot is decoded at most once; later calls return the cached string directly.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int mask;
         // The low byte of the first raw character picks the mask from a fixed 256-entry table, so
         // strings starting with different bytes use different masks.
         switch (chars[0] & 0xff) {
            case 0: mask = 133; break;
            case 1: mask = 77; break;
            case 2: mask = 242; break;
            case 3: mask = 168; break;
            case 4: mask = 174; break;
            case 5: mask = 166; break;
            case 6: mask = 255; break;
            case 7: mask = 173; break;
            case 8: mask = 182; break;
            case 9: mask = 244; break;
            case 10: mask = 167; break;
            case 11: mask = 223; break;
            case 12: mask = 117; break;
            case 13: mask = 165; break;
            case 14: mask = 212; break;
            case 15: mask = 209; break;
            case 16: mask = 157; break;
            case 17: mask = 51; break;
            case 18: mask = 107; break;
            case 19: mask = 110; break;
            case 20: mask = 233; break;
            case 21: mask = 134; break;
            case 22: mask = 55; break;
            case 23: mask = 164; break;
            case 24: mask = 99; break;
            case 25: mask = 60; break;
            case 26: mask = 177; break;
            case 27: mask = 139; break;
            case 28: mask = 175; break;
            case 29: mask = 191; break;
            case 30: mask = 228; break;
            case 31: mask = 196; break;
            case 32: mask = 179; break;
            case 33: mask = 90; break;
            case 34: mask = 215; break;
            case 35: mask = 226; break;
            case 36: mask = 98; break;
            case 37: mask = 46; break;
            case 38: mask = 129; break;
            case 39: mask = 12; break;
            case 40: mask = 38; break;
            case 41: mask = 120; break;
            case 42: mask = 13; break;
            case 43: mask = 141; break;
            case 44: mask = 29; break;
            case 45: mask = 17; break;
            case 46: mask = 132; break;
            case 47: mask = 39; break;
            case 48: mask = 19; break;
            case 49: mask = 71; break;
            case 50: mask = 231; break;
            case 51: mask = 59; break;
            case 52: mask = 118; break;
            case 53: mask = 70; break;
            case 54: mask = 76; break;
            case 55: mask = 198; break;
            case 56: mask = 218; break;
            case 57: mask = 23; break;
            case 58: mask = 79; break;
            case 59: mask = 185; break;
            case 60: mask = 48; break;
            case 61: mask = 5; break;
            case 62: mask = 11; break;
            case 63: mask = 7; break;
            case 64: mask = 10; break;
            case 65: mask = 148; break;
            case 66: mask = 137; break;
            case 67: mask = 84; break;
            case 68: mask = 222; break;
            case 69: mask = 89; break;
            case 70: mask = 193; break;
            case 71: mask = 229; break;
            case 72: mask = 93; break;
            case 73: mask = 31; break;
            case 74: mask = 240; break;
            case 75: mask = 140; break;
            case 76: mask = 149; break;
            case 77: mask = 114; break;
            case 78: mask = 52; break;
            case 79: mask = 239; break;
            case 80: mask = 116; break;
            case 81: mask = 155; break;
            case 82: mask = 0; break;
            case 83: mask = 40; break;
            case 84: mask = 86; break;
            case 85: mask = 202; break;
            case 86: mask = 34; break;
            case 87: mask = 105; break;
            case 88: mask = 252; break;
            case 89: mask = 206; break;
            case 90: mask = 122; break;
            case 91: mask = 211; break;
            case 92: mask = 243; break;
            case 93: mask = 56; break;
            case 94: mask = 135; break;
            case 95: mask = 197; break;
            case 96: mask = 67; break;
            case 97: mask = 153; break;
            case 98: mask = 216; break;
            case 99: mask = 217; break;
            case 100: mask = 201; break;
            case 101: mask = 33; break;
            case 102: mask = 162; break;
            case 103: mask = 15; break;
            case 104: mask = 97; break;
            case 105: mask = 62; break;
            case 106: mask = 154; break;
            case 107: mask = 57; break;
            case 108: mask = 181; break;
            case 109: mask = 100; break;
            case 110: mask = 124; break;
            case 111: mask = 158; break;
            case 112: mask = 249; break;
            case 113: mask = 1; break;
            case 114: mask = 143; break;
            case 115: mask = 254; break;
            case 116: mask = 161; break;
            case 117: mask = 53; break;
            case 118: mask = 127; break;
            case 119: mask = 224; break;
            case 120: mask = 37; break;
            case 121: mask = 184; break;
            case 122: mask = 121; break;
            case 123: mask = 250; break;
            case 124: mask = 187; break;
            case 125: mask = 200; break;
            case 126: mask = 247; break;
            case 127: mask = 80; break;
            case 128: mask = 61; break;
            case 129: mask = 106; break;
            case 130: mask = 119; break;
            case 131: mask = 113; break;
            case 132: mask = 64; break;
            case 133: mask = 194; break;
            case 134: mask = 236; break;
            case 135: mask = 87; break;
            case 136: mask = 88; break;
            case 137: mask = 44; break;
            case 138: mask = 126; break;
            case 139: mask = 42; break;
            case 140: mask = 104; break;
            case 141: mask = 248; break;
            case 142: mask = 227; break;
            case 143: mask = 230; break;
            case 144: mask = 151; break;
            case 145: mask = 192; break;
            case 146: mask = 103; break;
            case 147: mask = 204; break;
            case 148: mask = 25; break;
            case 149: mask = 172; break;
            case 150: mask = 156; break;
            case 151: mask = 171; break;
            case 152: mask = 50; break;
            case 153: mask = 75; break;
            case 154: mask = 144; break;
            case 155: mask = 183; break;
            case 156: mask = 69; break;
            case 157: mask = 115; break;
            case 158: mask = 65; break;
            case 159: mask = 221; break;
            case 160: mask = 108; break;
            case 161: mask = 6; break;
            case 162: mask = 63; break;
            case 163: mask = 28; break;
            case 164: mask = 180; break;
            case 165: mask = 54; break;
            case 166: mask = 159; break;
            case 167: mask = 112; break;
            case 168: mask = 58; break;
            case 169: mask = 111; break;
            case 170: mask = 147; break;
            case 171: mask = 73; break;
            case 172: mask = 4; break;
            case 173: mask = 94; break;
            case 174: mask = 131; break;
            case 175: mask = 176; break;
            case 176: mask = 30; break;
            case 177: mask = 232; break;
            case 178: mask = 45; break;
            case 179: mask = 169; break;
            case 180: mask = 41; break;
            case 181: mask = 21; break;
            case 182: mask = 189; break;
            case 183: mask = 195; break;
            case 184: mask = 20; break;
            case 185: mask = 35; break;
            case 186: mask = 160; break;
            case 187: mask = 101; break;
            case 188: mask = 208; break;
            case 189: mask = 78; break;
            case 190: mask = 136; break;
            case 191: mask = 128; break;
            case 192: mask = 241; break;
            case 193: mask = 92; break;
            case 194: mask = 178; break;
            case 195: mask = 83; break;
            case 196: mask = 18; break;
            case 197: mask = 235; break;
            case 198: mask = 150; break;
            case 199: mask = 199; break;
            case 200: mask = 16; break;
            case 201: mask = 190; break;
            case 202: mask = 8; break;
            case 203: mask = 152; break;
            case 204: mask = 205; break;
            case 205: mask = 66; break;
            case 206: mask = 210; break;
            case 207: mask = 253; break;
            case 208: mask = 214; break;
            case 209: mask = 225; break;
            case 210: mask = 22; break;
            case 211: mask = 130; break;
            case 212: mask = 146; break;
            case 213: mask = 142; break;
            case 214: mask = 203; break;
            case 215: mask = 49; break;
            case 216: mask = 163; break;
            case 217: mask = 26; break;
            case 218: mask = 72; break;
            case 219: mask = 24; break;
            case 220: mask = 9; break;
            case 221: mask = 85; break;
            case 222: mask = 145; break;
            case 223: mask = 138; break;
            case 224: mask = 123; break;
            case 225: mask = 68; break;
            case 226: mask = 238; break;
            case 227: mask = 245; break;
            case 228: mask = 32; break;
            case 229: mask = 237; break;
            case 230: mask = 81; break;
            case 231: mask = 47; break;
            case 232: mask = 207; break;
            case 233: mask = 109; break;
            case 234: mask = 186; break;
            case 235: mask = 74; break;
            case 236: mask = 2; break;
            case 237: mask = 234; break;
            case 238: mask = 3; break;
            case 239: mask = 188; break;
            case 240: mask = 125; break;
            case 241: mask = 27; break;
            case 242: mask = 251; break;
            case 243: mask = 170; break;
            case 244: mask = 220; break;
            case 245: mask = 102; break;
            case 246: mask = 95; break;
            case 247: mask = 246; break;
            case 248: mask = 43; break;
            case 249: mask = 219; break;
            case 250: mask = 14; break;
            case 251: mask = 96; break;
            case 252: mask = 213; break;
            case 253: mask = 82; break;
            case 254: mask = 36; break;
            default: mask = 91; break;
         }
         // Key and seed are XORed, and the low two bytes of the result seed the running keys for
         // even and odd positions.
         int combined = key ^ seed;
         // Subtracting the mask and adding 256 on underflow keeps each start key within 0..255: a
         // low byte of 40 with a mask of 100 gives -60, raised to 196.
         int evenKey = (combined & 0xff) - mask;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((combined & 0xffff) >>> 8) - mask;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even and odd positions use separate keys that evolve independently, so each key depends
         // only on the characters of its own parity, processed in order from the start.
         for (int position = 0; position < chars.length; position++) {
            char current = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char) (current ^ evenKey);
               // The key rotates right by three bits within a byte and is then XORed with the
               // character just decoded. A key of 9 (00001001) rotates to 33 (00100001) before
               // that XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }
         // Interned before caching, so the returned string is reference-equal to any identical
         // literal.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   /**
    * The unchecked cast to T erases to Throwable, so the original throwable is rethrown without
    * wrapping even when it is checked. The declared RuntimeException return value is never
    * produced.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
