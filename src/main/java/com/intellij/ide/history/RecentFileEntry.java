/*
 * Builds a recent-file entry by calling methods on a descriptor object, and stores the results in
 * final fields that the accessors return. Each method is resolved at runtime through
 * ReflectionCache, keyed by a 64-bit value formed from the constructor's keyPart and actionMs.
 * Pattern and message text comes from decodeString, which lazily unmasks slots of encodedStrings
 * filled by the static initializer and caches them in decodedStrings. createEntryFilter returns a
 * predicate whose outcome depends on the entry's type and on CheckState.enabled(), and which
 * signals some outcomes by throwing. Reflective failures are unwrapped from
 * InvocationTargetException and rethrown through sneakyThrow, so checked exceptions pass up
 * undeclared.
 */
package com.intellij.ide.history;

import com.intellij.account.action.ActionPair;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.core.EntryFilterFactory;
import com.intellij.ide.core.RecentEntry;
import com.intellij.ide.cache.AbortException;
import com.intellij.ide.cache.ActionRequest;
import com.intellij.ide.cache.ActiveSession;
import com.intellij.ide.cache.FileBackedStore;
import com.intellij.ide.cache.FileInfoHolder;
import com.intellij.ide.cache.LicenseInfo;
import com.intellij.ide.cache.Marker;
import com.intellij.ide.cache.NameHolder;
import com.intellij.ide.cache.PathLookup;
import com.intellij.ide.cache.ProjectException;
import com.intellij.ide.cache.RecentEvent;
import com.intellij.ide.cache.StateRecord;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every instance field is final and assigned once in the constructor. isEnabled, getFileInfo and
 * getLineNumber ignore their arguments, while getOwner and getTimestamp use theirs only to decide
 * on one extra call when the field is null.
 */
public final class RecentFileEntry implements RecentEntry {
   /**
    * Result of a static reflective call fed with the two values read from the descriptor; it is
    * also the object asked for the file name that builds fileInfo's path.
    */
   private final ConnectionInfo owner;
   /**
    * Date read from the descriptor; when CheckState.enabled() was true at construction a null
    * result is replaced by the current time, otherwise it may stay null.
    */
   private final Date timestamp;
   /**
    * Zero when keyPart is non-negative and checks are off; otherwise the descriptor's value or a
    * value computed from timestamp, as chosen in the constructor.
    */
   private final int lineNumber;
   /**
    * Store built from owner, timestamp, the action type and an absolute path derived from the file
    * argument and owner's file name.
    */
   private final FileInfoHolder fileInfo;
   /**
    * US-locale rendering of the descriptor's own date, not of timestamp, so it is the empty string
    * whenever the descriptor returned null, even if timestamp was filled with the current time.
    */
   private final String formattedDate;
   /**
    * Flag read from the descriptor at construction and returned unchanged by isEnabled.
    */
   private final boolean enabled;
   /**
    * Masked strings indexed by slot, 14 entries once the static initializer finishes; decodeString
    * reads them by slot number.
    */
   private static final String[] encodedStrings;
   /**
    * Cache parallel to encodedStrings; a null entry means that slot has not been decoded yet.
    */
   private static final String[] decodedStrings;

   // Splits the packed string blobs into chunks and unmasks each chunk.
   static {
      // Fixed capacity of 14: count increments once per chunk across both blobs, so more than 14
      // chunks in total would overflow this array.
      String[] decoded = new String[14];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      // Length of the first chunk; each later chunk length is the char stored right after the
      // previous chunk in the blob.
      char chunkLength = '\b';
      // Starts at -1 because each substring call pre-increments it, so the first chunk begins at
      // index 0.
      int position = -1;
      // Each pass of this labeled outer loop unmasks one chunk of the first blob with key 23 and
      // mode -1; continue chunks is how the first blob advances to its next chunk.
      chunks:
      while (true) {
         int chunkKey = 23;
         String chunk = blob.substring(++position, position + chunkLength);
         // Mode -1 marks the first blob and 0 the second; the inner loop handles every chunk of
         // the second blob without returning to the outer loop.
         int mode = -1;
         while (true) {
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
               int mask;
               // The mask cycles with period 7 over character positions and is combined with
               // chunkKey, so position 9 under key 23 is XORed with 23 ^ 58 = 45, and under key 22
               // with 22 ^ 58 = 44.
               switch (index % 7) {
                  case 0:
                     mask = 69;
                     break;
                  case 1:
                     mask = 92;
                     break;
                  case 2:
                     mask = 58;
                     break;
                  case 3:
                     mask = 85;
                     break;
                  case 4:
                     mask = 111;
                     break;
                  case 5:
                     mask = 8;
                     break;
                  default:
                     mask = 23;
                     break;
               }
               chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
               index++;
            } while (index < chars.length);

            // Interned so equal unmasked strings share one instance.
            String value = new String(chars).intern();
            switch (mode) {
               case 0:
                  decoded[count++] = value;
                  // Advances past the chunk; if data remains, the char there is the next chunk's
                  // length and the inner loop continues on the second blob.
                  if ((position += chunkLength) < blobLength) {
                     chunkLength = blob.charAt(position);
                     break;
                  }
                  // Reached only after the last chunk of the second blob; publishes the filled
                  // array and allocates an equally sized cache before leaving both loops.
                  encodedStrings = decoded;
                  decodedStrings = new String[14];
                  break chunks;
               default:
                  decoded[count++] = value;
                  // In the first blob, more data means restarting the outer loop, which resets the
                  // key to 23 and mode to -1.
                  if ((position += chunkLength) < blobLength) {
                     chunkLength = blob.charAt(position);
                     continue chunks;
                  }
                  // First blob exhausted: switch to the second blob, whose first chunk is 21 chars
                  // long, and rewind position to -1 for the pre-increment.
                  blob = "";
                  blobLength = "".length();
                  chunkLength = '\u0015';
                  position = -1;
                  break;
            }
            // Every chunk of the second blob is unmasked with key 22 instead of 23, and mode 0
            // routes its result to the second-blob branch.
            chunkKey = 22;
            chunk = blob.substring(++position, position + chunkLength);
            mode = 0;
         }
      }
   }

   /**
    * Fills the final fields in a fixed order: owner must exist before the file name is read from
    * it, and timestamp must be set before the line-number fallback and fileInfo use it. Any
    * Throwable, including one unwrapped from a reflective call, leaves the constructor unchanged
    * through sneakyThrow.
    */
   public RecentFileEntry(@NotNull com.intellij.ide.M.x.P pluginDescriptorRaw, @Nullable String actionType, @NotNull File file, short keyPart, long actionMs) {
      try {
         // Packs keyPart into the top 16 bits and the low 48 bits of actionMs below it; for
         // keyPart = 1 and actionMs = 5 the key is 0x0001000000000005. Bits of actionMs above bit
         // 47 are dropped by the shift pair.
         long key = (long)keyPart << 48 | actionMs << 16 >>> 16;
         // Each derived key XORs a constant of at most 48 bits, so its top 16 bits always equal
         // keyPart; for keyPart = -1, secondPartHigh is 0xFFFF = 65535, which the short cast below
         // turns back into -1.
         long firstPartKey = key ^ 0x1907ea4fa97fL;
         long secondPartKey = key ^ 0x3cba7819c786L;
         int secondPartHigh = (int)(secondPartKey >>> 48);
         long secondPartLow = secondPartKey << 16 >>> 16;
         long ownerKey = key ^ 0x4b28188c0241L;
         long dateKey = key ^ 0x35fed17fa84fL;
         long enabledKey = key ^ 0x5e7b9102c66dL;
         long lineNumberKey = key ^ 0x61716594ed35L;
         long fallbackLineKey = key ^ 0x1a08ff63f6f4L;
         long fileNameKey = key ^ 0x1447fc0e0b14L;
         long storeKey = key ^ 0x2504fcdea48L;
         // Sampled once, so every branch in this constructor sees the same value.
         boolean checks = CheckState.enabled();
         // reportError always ends by throwing, so a null descriptor or file stops construction
         // before any reflective call.
         if (pluginDescriptorRaw == null) {
            reportError(0);
         }

         if (file == null) {
            reportError(1);
         }

         // Pattern used by every lookup here: packArgs builds the argument array, lookupMethod
         // resolves the target by id and key, and an InvocationTargetException is unwrapped so the
         // caller sees the target's own exception.
         Object[] firstPartArgs = ReflectionCache.packArgs(firstPartKey);
         Method firstPartMethod = ReflectionCache.lookupMethod(6174399691506591059L, key);
         Object firstPart;
         try {
            firstPart = firstPartMethod.invoke(pluginDescriptorRaw, firstPartArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // This call receives the derived key split back into a short and a 48-bit long, the same
         // layout as the constructor's own keyPart and actionMs.
         Object[] secondPartArgs = ReflectionCache.packArgs((short)secondPartHigh, secondPartLow);
         Method secondPartMethod = ReflectionCache.lookupMethod(5779340361368939280L, key);
         Object secondPart;
         try {
            secondPart = secondPartMethod.invoke(pluginDescriptorRaw, secondPartArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The owner comes from a static call (null receiver) that combines both values read above
         // with ownerKey.
         Object[] ownerArgs = ReflectionCache.packArgs(firstPart, ownerKey, secondPart);
         Method ownerMethod = ReflectionCache.lookupMethod(6256479029485463535L, key);
         ConnectionInfo ownerValue;
         try {
            ownerValue = (ConnectionInfo)ownerMethod.invoke(null, ownerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.owner = ownerValue;
         Object[] dateArgs = ReflectionCache.packArgs(dateKey);
         Method dateMethod = ReflectionCache.lookupMethod(5779402197998152063L, key);
         Date providedDate;
         try {
            providedDate = (Date)dateMethod.invoke(pluginDescriptorRaw, dateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // With checks on, a null date becomes the current time; with checks off, timestamp may
         // stay null, which getTimestamp then handles.
         Date tempDate = providedDate;
         if (checks) {
            tempDate = tempDate != null ? providedDate : new Date();
         }

         this.timestamp = tempDate;
         // Formats providedDate rather than tempDate, so a substituted current time never appears
         // in formattedDate.
         this.formattedDate = providedDate != null
            ? new SimpleDateFormat(decodeString(-1396157640 - 11539, 1396157640 + 16978, (int)key), Locale.US).format(providedDate)
            : "";
         Object[] enabledArgs = ReflectionCache.packArgs(enabledKey);
         Method enabledMethod = ReflectionCache.lookupMethod(6173904446241360953L, key);
         boolean enabledValue;
         try {
            // The unboxing cast needs a non-null Boolean; a null result raises
            // NullPointerException, which the outer handler rethrows.
            enabledValue = (Boolean)enabledMethod.invoke(pluginDescriptorRaw, enabledArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.enabled = enabledValue;
         Object[] lineNumberArgs = ReflectionCache.packArgs(lineNumberKey);
         Method lineNumberMethod = ReflectionCache.lookupMethod(5779463085687256853L, key);
         int lineNumberValue;
         try {
            lineNumberValue = (Integer)lineNumberMethod.invoke(pluginDescriptorRaw, lineNumberArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // keyPart >= 0 with checks off pins the line number to 0, even though the descriptor was
         // already queried above.
         if (keyPart >= 0 && !checks) {
            // the line number keeps its default value on this path
            this.lineNumber = 0;
         } else {
            // With keyPart >= 0 (and so checks on), a zero descriptor value triggers the fallback;
            // with negative keyPart the fallback runs only when checks are off. E.g. keyPart = -1
            // with checks off computes from timestamp, while keyPart = 5 with checks on and value
            // 7 keeps 7.
            boolean hasLineNumber = keyPart >= 0 ? lineNumberValue != 0 : checks;
            if (!hasLineNumber) {
               // fall back to a value derived from the timestamp; failures keep the original value
               try {
                  // timestamp is already assigned here, but it can be null when checks are off and
                  // the descriptor returned no date.
                  Object[] fallbackArgs = ReflectionCache.packArgs(this.timestamp, fallbackLineKey);
                  Method fallbackMethod = ReflectionCache.lookupMethod(6178219057736666065L, key);
                  try {
                     lineNumberValue = (Integer)fallbackMethod.invoke(null, fallbackArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable ignored) {
               }
            }

            this.lineNumber = lineNumberValue;
         }

         Object[] fileNameArgs = ReflectionCache.packArgs(fileNameKey);
         Method fileNameMethod = ReflectionCache.lookupMethod(6156565175271601398L, key);
         String fileName;
         try {
            // The file name is asked of owner rather than of the descriptor, which is why owner is
            // assigned before this point.
            fileName = (String)fileNameMethod.invoke(this.owner, fileNameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // Prefix and suffix come from two decoded slots around the name; getAbsolutePath resolves
         // against the working directory only when file is relative.
         String absolutePath = new File(
               file,
               decodeString(-1396157640 - 11540, 1396157640 - 8097, (int)key)
                  + fileName
                  + decodeString(-1396157640 - 11537, -1396157640 - -3978, (int)key)
            )
            .getAbsolutePath();
         // The same timestamp and the same absolute path are each passed twice.
         this.fileInfo = new FileBackedStore(
            this.owner,
            this.timestamp,
            this.timestamp,
            actionType,
            storeKey,
            absolutePath,
            absolutePath
         );
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword tells the compiler this path ends, which
         // keeps the final-field assignment checks satisfied.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the flag read at construction; ms is not consulted.
    */
   @Override
   public boolean isEnabled(long ms) {
      return this.enabled;
   }

   /**
    * Reads a field of this entry through a lookup keyed by ms, asks that object for a name, and
    * wraps it with id and both copies of timestamp in a LicenseInfo. Any Throwable on the way is
    * swallowed and yields null, so callers must handle a null result.
    */
   @Override
   public ActionPair createEntry(String id, long ms) {
      // Both keys are ms XORed with constants; ownerKey goes to the name call and invocationKey to
      // the LicenseInfo.
      long ownerKey = ms ^ 0x44a6a7ed2af3L;
      long invocationKey = ms ^ 0x782b8ba80baeL;
      try {
         Object source = ReflectionCache.lookupField(8200104773613532763L, ms).get(this);
         Object[] args = ReflectionCache.packArgs(ownerKey);
         Method method = ReflectionCache.lookupMethod(8401416216043427089L, ms);
         String name;
         try {
            name = (String)method.invoke(source, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return new LicenseInfo(id, name, invocationKey, this.timestamp, this.timestamp);
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * Forwards all six texts, firstNumber and intValue unchanged to a new ActiveSession; only the
    * key pair is transformed.
    */
   @Override
   public ActiveSession createSession(
      String firstText,
      long firstNumber,
      String secondText,
      short keyPart,
      String thirdText,
      int intValue,
      String fourthText,
      String fifthText,
      String sixthText,
      long keyLow
   ) {
      // Rebuilds the 64-bit key from keyPart and keyLow, XORs a 48-bit constant, and splits it
      // again; the constant has no bits above 47, so the short passed on equals keyPart. For
      // keyPart = 0 and keyLow = 0 the session gets 0 and 0x2b50f116a45d.
      long sessionKey = ((long)keyPart << 48 | keyLow << 16 >>> 16) ^ 0x2b50f116a45dL;
      return new ActiveSession(
         (short)((int)(sessionKey >>> 48)), firstText, firstNumber, secondText, sessionKey << 16 >>> 16, thirdText, intValue, fourthText, fifthText, sixthText
      );
   }

   /**
    * The predicate re-reads CheckState.enabled() on every call. With checks off it just reports
    * whether the entry is a RecentEvent. With checks on it tests RecentEvent, then Marker, then
    * ActiveSession, and may answer by returning or by throwing AbortException, ProjectException or
    * StateRecord, all rethrown unwrapped through sneakyThrow.
    */
   @Override
   public EntryFilterFactory createEntryFilter() {
      return entry -> {
         try {
            // Fixed key below 2^48, and every constant fits in 48 bits, so the high 16 bits of
            // each derived key are 0; errorKeyHigh and sessionKeyHigh are both 0.
            long key = 122617656432547L;
            long acceptKey = key ^ 0x3171b3252904L;
            long contextKey = key ^ 0x4858cf4dc91cL;
            long nameKey = key ^ 0x6cbb751c88b3L;
            long checkKey = key ^ 0x7b103f69457cL;
            long dateKey = key ^ 0x4868e8cf890fL;
            long errorKey = key ^ 0x333fbbcb485dL;
            int errorKeyHigh = (int)(errorKey >>> 48);
            long errorKeyLow = errorKey << 16 >>> 16;
            long sessionKey = key ^ 0x4bfb0f1513ccL;
            int sessionKeyHigh = (int)(sessionKey >>> 48);
            long sessionKeyLow = sessionKey << 16 >>> 16;
            long sessionTextKey = key ^ 0x416373e41fc3L;
            long lookupKey = key ^ 0x43484c468f50L;
            long sourceKey = key ^ 0x4c027f143740L;
            long hashKey = key ^ 0x2dcf411a9076L;
            boolean checks = CheckState.enabled();
            // The first test is always for RecentEvent; later tests overwrite matched only when
            // checks are on.
            boolean matched = entry instanceof RecentEvent;
            if (checks) {
               if (matched) {
                  // With checks on, an accepted RecentEvent aborts the filter with AbortException,
                  // while a rejected one passes with true.
                  Object[] acceptArgs = ReflectionCache.packArgs(acceptKey);
                  Method acceptMethod = ReflectionCache.lookupMethod(-2965530988348730312L, key);
                  boolean accepted;
                  try {
                     accepted = (Boolean)acceptMethod.invoke(entry, acceptArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (!checks) {
                     return accepted;
                  }

                  if (!accepted) {
                     return true;
                  }

                  throw new AbortException();
               }

               // Not a RecentEvent, so test the next type in the chain.
               matched = entry instanceof Marker;
            }

            if (checks) {
               if (matched) {
                  // The marker's context is checked against a NameHolder wrapping a name read from
                  // a field of the enclosing entry; the lambda's this is that RecentFileEntry.
                  Marker marker = (Marker)entry;
                  Object[] contextArgs = ReflectionCache.packArgs(contextKey);
                  Method contextMethod = ReflectionCache.lookupMethod(-2965336023029042781L, key);
                  Object context;
                  try {
                     context = contextMethod.invoke(marker, contextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object source = ReflectionCache.lookupField(-3202983175365487589L, key).get(this);
                  Object[] nameArgs = ReflectionCache.packArgs(nameKey);
                  Method nameMethod = ReflectionCache.lookupMethod(-2965625212272887983L, key);
                  String name;
                  try {
                     name = (String)nameMethod.invoke(source, nameArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] checkArgs = ReflectionCache.packArgs(checkKey, new NameHolder(name));
                  Method checkMethod = ReflectionCache.lookupMethod(-2965057415340907161L, key);
                  Object checkResult;
                  try {
                     checkResult = checkMethod.invoke(context, checkArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  // Boolean.TRUE.equals treats a null or non-Boolean result as failure instead of
                  // throwing on unboxing.
                  boolean valid = Boolean.TRUE.equals(checkResult);
                  if (checks) {
                     if (!valid) {
                        // A failed name check throws ProjectException with a decoded message
                        // rather than returning false.
                        throw new ProjectException(decodeString(635034150 + (char)-13477, -635034150 + -(char)-46, (int)key));
                     }

                     // Once the name check passes, valid is replaced by the entry's own accept
                     // result, and a rejected entry then passes with true.
                     Object[] acceptArgs = ReflectionCache.packArgs(acceptKey);
                     Method acceptMethod = ReflectionCache.lookupMethod(-2965530988348730312L, key);
                     try {
                        valid = (Boolean)acceptMethod.invoke(entry, acceptArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  if (!checks) {
                     return valid;
                  }

                  if (!valid) {
                     return true;
                  }

                  // The context is fetched again for a second check with a fresh ActionRequest; a
                  // TRUE result aborts with AbortException.
                  Object[] requestContextArgs = ReflectionCache.packArgs(contextKey);
                  Method requestContextMethod = ReflectionCache.lookupMethod(-2965336023029042781L, key);
                  Object requestContext;
                  try {
                     requestContext = requestContextMethod.invoke(marker, requestContextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] requestArgs = ReflectionCache.packArgs(checkKey, new ActionRequest());
                  Method requestMethod = ReflectionCache.lookupMethod(-2965057415340907161L, key);
                  Object requestResult;
                  try {
                     requestResult = requestMethod.invoke(requestContext, requestArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (Boolean.TRUE.equals(requestResult)) {
                     throw new AbortException();
                  }

                  // Otherwise the marker's date is read and carried out in a thrown StateRecord
                  // with short 0 and errorKeyLow, so an accepted Marker never returns normally.
                  Object[] dateArgs = ReflectionCache.packArgs(dateKey);
                  Method dateMethod = ReflectionCache.lookupMethod(-3049055801292555792L, key);
                  Date date;
                  try {
                     date = (Date)dateMethod.invoke(entry, dateArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  throw new StateRecord((short)errorKeyHigh, date, errorKeyLow);
               }

               // Only reached for entries that are neither RecentEvent nor Marker.
               matched = entry instanceof ActiveSession;
            }

            if (!checks) {
               return matched;
            }

            // Any other type is rejected with false.
            if (!matched) {
               return false;
            }

            ActiveSession session = (ActiveSession)entry;
            // The validity call receives (short) 0 and the low 48 bits of sessionKey; an invalid
            // session is rejected with false.
            Object[] validArgs = ReflectionCache.packArgs((short)sessionKeyHigh, sessionKeyLow);
            Method validMethod = ReflectionCache.lookupMethod(-3010821658463764747L, key);
            try {
               matched = (Boolean)validMethod.invoke(session, validArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (!checks) {
               return matched;
            }

            if (!matched) {
               return false;
            }

            Object[] textArgs = ReflectionCache.packArgs(sessionTextKey);
            Method textMethod = ReflectionCache.lookupMethod(-3003841565270477351L, key);
            String text;
            try {
               text = (String)textMethod.invoke(session, textArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // The session's text is resolved through PathLookup to an expected string; a null
            // result skips straight to the ProjectException below.
            PathLookup lookup = new PathLookup(text);
            Object[] lookupArgs = ReflectionCache.packArgs(lookupKey);
            Method lookupMethod = ReflectionCache.lookupMethod(-3138773638558997659L, key);
            String expected;
            try {
               expected = (String)lookupMethod.invoke(lookup, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (!checks || expected != null) {
               Object[] sourceArgs = ReflectionCache.packArgs(sourceKey);
               Method sourceMethod = ReflectionCache.lookupMethod(-3201143805847143305L, key);
               Object source;
               try {
                  source = sourceMethod.invoke(this, sourceArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] nameArgs = ReflectionCache.packArgs(nameKey);
               Method nameMethod = ReflectionCache.lookupMethod(-2965625212272887983L, key);
               Object name;
               try {
                  name = nameMethod.invoke(source, nameArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               // actual comes from a static call on the name read from this entry's source object;
               // equal strings make the filter return false, and a mismatch falls through to
               // ProjectException.
               Object[] hashArgs = ReflectionCache.packArgs(name, hashKey);
               Method hashMethod = ReflectionCache.lookupMethod(-3048365857203771315L, key);
               String actual;
               try {
                  actual = (String)hashMethod.invoke(null, hashArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               matched = expected.equals(actual);
               if (!checks) {
                  return matched;
               }

               if (matched) {
                  return false;
               }
            }

            // Reached when expected is null or differs from actual, so a valid session without a
            // match fails by exception.
            throw new ProjectException(decodeString(635034150 + (char)-13472, -635034150 + -(char)-21785, (int)key));
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      };
   }

   /**
    * Returns the store built in the constructor; both arguments are ignored.
    */
   @Override
   public FileInfoHolder getFileInfo(short actionId, long invokerValue) {
      return this.fileInfo;
   }

   /**
    * Returns the value chosen in the constructor; ms is ignored.
    */
   @Override
   public int getLineNumber(long ms) {
      return this.lineNumber;
   }

   @NotNull
   @Override
   public ConnectionInfo getOwner(long ms) {
      try {
         ConnectionInfo tmp = this.owner;
         if (ms > 0L && tmp == null) {
            Object[] args = ReflectionCache.packArgs(2);
            Method method = ReflectionCache.lookupMethod(-1958396140028112137L, ms);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         return tmp;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @NotNull
   @Override
   public Date getTimestamp(long ms) {
      try {
         Date tmp = this.timestamp;
         if (ms >= 0L && tmp == null) {
            Object[] args = ReflectionCache.packArgs(3);
            Method method = ReflectionCache.lookupMethod(-2512321601912182009L, ms);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         return tmp;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds a formatted message and always throws: IllegalStateException for codes 2 and 3,
    * IllegalArgumentException otherwise. The constructor passes 0 for a null descriptor and 1 for
    * a null file. CheckState.strict() decides how many format arguments are prepared and which
    * texts fill them.
    */
   private static void reportError(int errorCode) {
      long key = 80047776181418L;
      boolean strict = CheckState.strict();
      String message;
      switch (errorCode) {
         case 2:
         case 3:
            message = decodeString(-1824232260 + -(char)-29137, 1824232260 + (char)-16453, (int)key);
            break;
         default:
            message = decodeString(-1824232260 + -(char)-29138, 1824232260 + (char)-25358, (int)key);
      }

      // Non-strict mode allocates 3 arguments for codes other than 2 and 3 and 2 for those; strict
      // mode uses the code itself as the array length, e.g. 3 for code 3.
      int descriptor;
      if (strict) {
         descriptor = errorCode;
      } else {
         switch (errorCode) {
            case 2:
            case 3:
               descriptor = 2;
               break;
            default:
               descriptor = 3;
         }
      }

      Object[] descriptorArgs = new Object[descriptor];
      // Slot 0 is filled only in non-strict mode; code 1 gets its own text, codes 2 and 3 share
      // one, and all other codes share a third.
      if (!strict) {
         switch (errorCode) {
            case 1:
               descriptorArgs[0] = decodeString(-1824232260 + -(char)-29127, -1824232260 + -(char)-7676, (int)key);
               break;
            case 2:
            case 3:
               descriptorArgs[0] = decodeString(-1824232260 + -(char)-29126, -1824232260 + -(char)-6624, (int)key);
               break;
            default:
               descriptorArgs[0] = decodeString(-1824232260 + -(char)-29136, -1824232260 + -(char)-21567, (int)key);
         }
      }

      // in strict mode each case falls through to the next one
      switch (errorCode) {
         // Non-strict: default codes take the first text for slot 1, code 2 the second and code 3
         // the third. Strict: each later case overwrites slot 1, so the last text wins, e.g. code
         // 2 ends with the code-3 text.
         default:
            descriptorArgs[1] = decodeString(-1824232260 + -(char)-29125, 1824232260 + 31803, (int)key);
            if (!strict) {
               break;
            }
         case 2:
            descriptorArgs[1] = decodeString(-1824232260 + -(char)-29124, 1824232260 + (char)-31726, (int)key);
            if (!strict) {
               break;
            }
         case 3:
            descriptorArgs[1] = decodeString(-1824232260 + -(char)-29131, 1824232260 + (char)-22271, (int)key);
      }

      // Slot 2 is filled for every code except 2 and 3, matching the 3-element array of non-strict
      // mode.
      switch (errorCode) {
         case 2:
         case 3:
            break;
         default:
            descriptorArgs[2] = decodeString(-1824232260 + -(char)-29130, -1824232260 + -(char)-27963, (int)key);
      }

      // String.format ignores surplus arguments, so the array may hold more values than the
      // pattern uses.
      message = String.format(message, descriptorArgs);
      RuntimeException error;
      switch (errorCode) {
         case 2:
         case 3:
            error = new IllegalStateException(message);
            break;
         default:
            error = new IllegalArgumentException(message);
      }

      throw error;
   }

   // Decodes the string at the slot selected by the keys and caches the result.
   private static String decodeString(int initialKey, int chunkKey, int seed) {
      // Slot index is the XOR of initialKey, seed and 0x7221 masked to 16 bits; it must fall in 0
      // to 13 to index the 14-entry arrays, and callers pass the low 32 bits of their key as seed.
      int hash = (initialKey ^ seed ^ 0x7221) & 0xffff;
      // Decoding happens once per slot; later calls return the cached interned string.
      if (decodedStrings[hash] == null) {
         char[] data = encodedStrings[hash].toCharArray();
         // Only the low 8 bits of the first char choose the table entry; values 0 to 254 have
         // explicit cases, so 255 alone reaches the default, 188.
         int firstComboByte = data[0] & 0xFF;
         int indexKey;
         switch (firstComboByte) {
            case 0:
               indexKey = 90;
               break;
            case 1:
               indexKey = 26;
               break;
            case 2:
               indexKey = 213;
               break;
            case 3:
               indexKey = 149;
               break;
            case 4:
               indexKey = 97;
               break;
            case 5:
               indexKey = 50;
               break;
            case 6:
               indexKey = 128;
               break;
            case 7:
               indexKey = 51;
               break;
            case 8:
               indexKey = 201;
               break;
            case 9:
               indexKey = 198;
               break;
            case 10:
               indexKey = 100;
               break;
            case 11:
               indexKey = 163;
               break;
            case 12:
               indexKey = 160;
               break;
            case 13:
               indexKey = 207;
               break;
            case 14:
               indexKey = 139;
               break;
            case 15:
               indexKey = 215;
               break;
            case 16:
               indexKey = 135;
               break;
            case 17:
               indexKey = 183;
               break;
            case 18:
               indexKey = 238;
               break;
            case 19:
               indexKey = 170;
               break;
            case 20:
               indexKey = 14;
               break;
            case 21:
               indexKey = 236;
               break;
            case 22:
               indexKey = 225;
               break;
            case 23:
               indexKey = 248;
               break;
            case 24:
               indexKey = 112;
               break;
            case 25:
               indexKey = 64;
               break;
            case 26:
               indexKey = 204;
               break;
            case 27:
               indexKey = 159;
               break;
            case 28:
               indexKey = 93;
               break;
            case 29:
               indexKey = 179;
               break;
            case 30:
               indexKey = 114;
               break;
            case 31:
               indexKey = 187;
               break;
            case 32:
               indexKey = 126;
               break;
            case 33:
               indexKey = 191;
               break;
            case 34:
               indexKey = 31;
               break;
            case 35:
               indexKey = 136;
               break;
            case 36:
               indexKey = 89;
               break;
            case 37:
               indexKey = 119;
               break;
            case 38:
               indexKey = 68;
               break;
            case 39:
               indexKey = 185;
               break;
            case 40:
               indexKey = 205;
               break;
            case 41:
               indexKey = 28;
               break;
            case 42:
               indexKey = 12;
               break;
            case 43:
               indexKey = 63;
               break;
            case 44:
               indexKey = 247;
               break;
            case 45:
               indexKey = 83;
               break;
            case 46:
               indexKey = 246;
               break;
            case 47:
               indexKey = 24;
               break;
            case 48:
               indexKey = 60;
               break;
            case 49:
               indexKey = 10;
               break;
            case 50:
               indexKey = 143;
               break;
            case 51:
               indexKey = 110;
               break;
            case 52:
               indexKey = 41;
               break;
            case 53:
               indexKey = 82;
               break;
            case 54:
               indexKey = 253;
               break;
            case 55:
               indexKey = 127;
               break;
            case 56:
               indexKey = 73;
               break;
            case 57:
               indexKey = 164;
               break;
            case 58:
               indexKey = 184;
               break;
            case 59:
               indexKey = 66;
               break;
            case 60:
               indexKey = 206;
               break;
            case 61:
               indexKey = 158;
               break;
            case 62:
               indexKey = 228;
               break;
            case 63:
               indexKey = 16;
               break;
            case 64:
               indexKey = 87;
               break;
            case 65:
               indexKey = 6;
               break;
            case 66:
               indexKey = 180;
               break;
            case 67:
               indexKey = 235;
               break;
            case 68:
               indexKey = 58;
               break;
            case 69:
               indexKey = 202;
               break;
            case 70:
               indexKey = 108;
               break;
            case 71:
               indexKey = 2;
               break;
            case 72:
               indexKey = 200;
               break;
            case 73:
               indexKey = 129;
               break;
            case 74:
               indexKey = 75;
               break;
            case 75:
               indexKey = 237;
               break;
            case 76:
               indexKey = 209;
               break;
            case 77:
               indexKey = 105;
               break;
            case 78:
               indexKey = 162;
               break;
            case 79:
               indexKey = 17;
               break;
            case 80:
               indexKey = 161;
               break;
            case 81:
               indexKey = 92;
               break;
            case 82:
               indexKey = 146;
               break;
            case 83:
               indexKey = 32;
               break;
            case 84:
               indexKey = 78;
               break;
            case 85:
               indexKey = 48;
               break;
            case 86:
               indexKey = 232;
               break;
            case 87:
               indexKey = 77;
               break;
            case 88:
               indexKey = 211;
               break;
            case 89:
               indexKey = 155;
               break;
            case 90:
               indexKey = 59;
               break;
            case 91:
               indexKey = 214;
               break;
            case 92:
               indexKey = 255;
               break;
            case 93:
               indexKey = 35;
               break;
            case 94:
               indexKey = 195;
               break;
            case 95:
               indexKey = 249;
               break;
            case 96:
               indexKey = 19;
               break;
            case 97:
               indexKey = 88;
               break;
            case 98:
               indexKey = 74;
               break;
            case 99:
               indexKey = 107;
               break;
            case 100:
               indexKey = 47;
               break;
            case 101:
               indexKey = 217;
               break;
            case 102:
               indexKey = 7;
               break;
            case 103:
               indexKey = 4;
               break;
            case 104:
               indexKey = 152;
               break;
            case 105:
               indexKey = 154;
               break;
            case 106:
               indexKey = 199;
               break;
            case 107:
               indexKey = 242;
               break;
            case 108:
               indexKey = 103;
               break;
            case 109:
               indexKey = 57;
               break;
            case 110:
               indexKey = 91;
               break;
            case 111:
               indexKey = 252;
               break;
            case 112:
               indexKey = 23;
               break;
            case 113:
               indexKey = 34;
               break;
            case 114:
               indexKey = 79;
               break;
            case 115:
               indexKey = 52;
               break;
            case 116:
               indexKey = 53;
               break;
            case 117:
               indexKey = 85;
               break;
            case 118:
               indexKey = 44;
               break;
            case 119:
               indexKey = 130;
               break;
            case 120:
               indexKey = 29;
               break;
            case 121:
               indexKey = 172;
               break;
            case 122:
               indexKey = 131;
               break;
            case 123:
               indexKey = 118;
               break;
            case 124:
               indexKey = 1;
               break;
            case 125:
               indexKey = 115;
               break;
            case 126:
               indexKey = 124;
               break;
            case 127:
               indexKey = 121;
               break;
            case 128:
               indexKey = 147;
               break;
            case 129:
               indexKey = 234;
               break;
            case 130:
               indexKey = 178;
               break;
            case 131:
               indexKey = 111;
               break;
            case 132:
               indexKey = 169;
               break;
            case 133:
               indexKey = 167;
               break;
            case 134:
               indexKey = 190;
               break;
            case 135:
               indexKey = 151;
               break;
            case 136:
               indexKey = 42;
               break;
            case 137:
               indexKey = 122;
               break;
            case 138:
               indexKey = 98;
               break;
            case 139:
               indexKey = 210;
               break;
            case 140:
               indexKey = 173;
               break;
            case 141:
               indexKey = 192;
               break;
            case 142:
               indexKey = 230;
               break;
            case 143:
               indexKey = 239;
               break;
            case 144:
               indexKey = 81;
               break;
            case 145:
               indexKey = 40;
               break;
            case 146:
               indexKey = 254;
               break;
            case 147:
               indexKey = 13;
               break;
            case 148:
               indexKey = 134;
               break;
            case 149:
               indexKey = 5;
               break;
            case 150:
               indexKey = 71;
               break;
            case 151:
               indexKey = 157;
               break;
            case 152:
               indexKey = 61;
               break;
            case 153:
               indexKey = 219;
               break;
            case 154:
               indexKey = 218;
               break;
            case 155:
               indexKey = 25;
               break;
            case 156:
               indexKey = 220;
               break;
            case 157:
               indexKey = 99;
               break;
            case 158:
               indexKey = 197;
               break;
            case 159:
               indexKey = 140;
               break;
            case 160:
               indexKey = 229;
               break;
            case 161:
               indexKey = 208;
               break;
            case 162:
               indexKey = 216;
               break;
            case 163:
               indexKey = 65;
               break;
            case 164:
               indexKey = 62;
               break;
            case 165:
               indexKey = 37;
               break;
            case 166:
               indexKey = 56;
               break;
            case 167:
               indexKey = 174;
               break;
            case 168:
               indexKey = 227;
               break;
            case 169:
               indexKey = 123;
               break;
            case 170:
               indexKey = 224;
               break;
            case 171:
               indexKey = 120;
               break;
            case 172:
               indexKey = 156;
               break;
            case 173:
               indexKey = 102;
               break;
            case 174:
               indexKey = 165;
               break;
            case 175:
               indexKey = 132;
               break;
            case 176:
               indexKey = 226;
               break;
            case 177:
               indexKey = 30;
               break;
            case 178:
               indexKey = 153;
               break;
            case 179:
               indexKey = 95;
               break;
            case 180:
               indexKey = 141;
               break;
            case 181:
               indexKey = 101;
               break;
            case 182:
               indexKey = 189;
               break;
            case 183:
               indexKey = 117;
               break;
            case 184:
               indexKey = 175;
               break;
            case 185:
               indexKey = 36;
               break;
            case 186:
               indexKey = 46;
               break;
            case 187:
               indexKey = 39;
               break;
            case 188:
               indexKey = 144;
               break;
            case 189:
               indexKey = 21;
               break;
            case 190:
               indexKey = 54;
               break;
            case 191:
               indexKey = 104;
               break;
            case 192:
               indexKey = 33;
               break;
            case 193:
               indexKey = 241;
               break;
            case 194:
               indexKey = 212;
               break;
            case 195:
               indexKey = 94;
               break;
            case 196:
               indexKey = 38;
               break;
            case 197:
               indexKey = 80;
               break;
            case 198:
               indexKey = 181;
               break;
            case 199:
               indexKey = 22;
               break;
            case 200:
               indexKey = 55;
               break;
            case 201:
               indexKey = 233;
               break;
            case 202:
               indexKey = 194;
               break;
            case 203:
               indexKey = 49;
               break;
            case 204:
               indexKey = 3;
               break;
            case 205:
               indexKey = 193;
               break;
            case 206:
               indexKey = 43;
               break;
            case 207:
               indexKey = 11;
               break;
            case 208:
               indexKey = 176;
               break;
            case 209:
               indexKey = 150;
               break;
            case 210:
               indexKey = 243;
               break;
            case 211:
               indexKey = 186;
               break;
            case 212:
               indexKey = 96;
               break;
            case 213:
               indexKey = 231;
               break;
            case 214:
               indexKey = 244;
               break;
            case 215:
               indexKey = 148;
               break;
            case 216:
               indexKey = 133;
               break;
            case 217:
               indexKey = 142;
               break;
            case 218:
               indexKey = 20;
               break;
            case 219:
               indexKey = 245;
               break;
            case 220:
               indexKey = 9;
               break;
            case 221:
               indexKey = 222;
               break;
            case 222:
               indexKey = 240;
               break;
            case 223:
               indexKey = 0;
               break;
            case 224:
               indexKey = 86;
               break;
            case 225:
               indexKey = 45;
               break;
            case 226:
               indexKey = 196;
               break;
            case 227:
               indexKey = 166;
               break;
            case 228:
               indexKey = 109;
               break;
            case 229:
               indexKey = 76;
               break;
            case 230:
               indexKey = 70;
               break;
            case 231:
               indexKey = 113;
               break;
            case 232:
               indexKey = 250;
               break;
            case 233:
               indexKey = 221;
               break;
            case 234:
               indexKey = 15;
               break;
            case 235:
               indexKey = 251;
               break;
            case 236:
               indexKey = 106;
               break;
            case 237:
               indexKey = 69;
               break;
            case 238:
               indexKey = 182;
               break;
            case 239:
               indexKey = 27;
               break;
            case 240:
               indexKey = 203;
               break;
            case 241:
               indexKey = 18;
               break;
            case 242:
               indexKey = 145;
               break;
            case 243:
               indexKey = 125;
               break;
            case 244:
               indexKey = 84;
               break;
            case 245:
               indexKey = 138;
               break;
            case 246:
               indexKey = 168;
               break;
            case 247:
               indexKey = 171;
               break;
            case 248:
               indexKey = 177;
               break;
            case 249:
               indexKey = 116;
               break;
            case 250:
               indexKey = 223;
               break;
            case 251:
               indexKey = 8;
               break;
            case 252:
               indexKey = 67;
               break;
            case 253:
               indexKey = 72;
               break;
            case 254:
               indexKey = 137;
               break;
            default:
               indexKey = 188;
         }

         int combinedKey = indexKey;
         // Starting key for even positions: low byte of chunkKey ^ seed minus indexKey, wrapped
         // into 0 to 255. E.g. low byte 10 with indexKey 90 gives -80 + 256 = 176.
         int hashLow = ((chunkKey ^ seed) & 255) - combinedKey;
         if (hashLow < 0) {
            hashLow += 256;
         }

         // Starting key for odd positions: bits 8 to 15 of seed ^ chunkKey minus the same
         // indexKey, wrapped the same way.
         int hashHigh = ((seed ^ chunkKey) & '\uffff') >>> 8;
         hashHigh -= combinedKey;
         if (hashHigh < 0) {
            hashHigh += 256;
         }

         // Even and odd positions keep separate running keys, and the first char is decoded too.
         // After each char, its key is rotated right by 3 within 8 bits and XORed with the
         // just-decoded char, so each output depends on all earlier ones of the same parity. E.g.
         // key 176 rotates to 22, and a decoded value of 65 makes the next key 22 ^ 65 = 87.
         for (int index = 0; index < data.length; index++) {
            int parityIdx = index % 2;
            int actualIdx = index;
            char rawChar = data[actualIdx];
            if (parityIdx == 0) {
               data[actualIdx] = (char)(rawChar ^ hashLow);
               int calculated = (hashLow >>> 3 | hashLow << 5) ^ data[index];
               hashLow = calculated & 255;
            } else {
               data[actualIdx] = (char)(rawChar ^ hashHigh);
               int calculated = (hashHigh >>> 3 | hashHigh << 5) ^ data[index];
               hashHigh = calculated & 255;
            }
         }

         // Interned and stored, so the next call for this slot skips decoding.
         decodedStrings[hash] = new String(data).intern();
      }

      return decodedStrings[hash];
   }

   /**
    * Throws its argument unchanged; the cast to T is erased, so checked exceptions pass without a
    * throws clause. The RuntimeException return type lets call sites write throw sneakyThrow(x),
    * so the compiler treats the path as ending.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
