/*
 * Runs one license-activation pass when the listener fires. It reads the current status from a Ref
 * holder and, when a boolean gate allows it, fetches a new license through the owner node. It then
 * builds a display string for the outcome and either stores and announces the license or shows the
 * text through the node's flag holder. Every reflective lookup pairs a numeric id with a long key
 * derived from one base value by XOR, and branching also depends on FeatureFlags.isEnabled(), read
 * once per call. retry repeats only the final hand-off of the stored license, and decodeString
 * turns entries of the static table into cached text on demand.
 */
package com.intellij.ide.cache;

import com.intellij.account.remote.client.ConnectionException;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.licensing.LicenseDetails;
import com.intellij.ide.codewithme.dialog.ApplicationListener;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.blake2b.ResultPair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

// Fields and methods are reached through reflection lookups keyed by numeric ids.
class LicenseActivator implements ApplicationListener {
  /**
   * Assigned once in the constructor and never reassigned, like the other four instance fields.
   */
  final LabeledNode labeledNode;
  /**
   * Shared holder: execute returns void, so results are exchanged with the caller through Ref
   * objects rather than return values.
   */
  final Ref errorRef;
  final boolean allowOldTicketReuse;
  final String serverUrl;
  /**
   * Second shared holder; execute writes the fetch result, null included, into a Ref and reads it
   * back later in the same call.
   */
  final Ref newLicenseRef;
  /**
   * Three entries filled once by the static initializer; they are still scrambled and become
   * readable text only inside decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache with the same length as encodedStrings (3); a null slot means that entry has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  // Builds the encrypted string table.
  static {
    // Holds exactly three entries; count grows by one per chunk, so a source with more than three
    // chunks would fail on the store into this array.
    String[] decrypted = new String[3];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // Length of the first chunk is the char value of 'P', which is 80. Each later chunk length is
    // read from the source char that directly follows the previous chunk.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments it before slicing each chunk. That increment also
    // steps over the length char that sits before every chunk after the first.
    int offset = -1;
    decode: while (true) {
      offset++;
      char[] chunk = source.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int position = 0;
      int end = chunkSize;
      char[] chars = chunk;
      // Fixed seed mixed into the mask of every char of every chunk.
      int seed = 76;
      int state;
      // Chunks of at most one char start in the decoding state (0), longer ones in the end-check
      // state (1). From there the two states alternate until position reaches the chunk end.
      if (chunkSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int mixSeed = seed;
          char[] target = chars;
          int targetIndex = position;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int outputSeed = mixSeed;
            char current = target[targetIndex];
            int mask;
            // Mask cycles with period 7 over the position within the chunk. For example, position
            // 3 uses 115, so that char is XORed with 76 ^ 115 = 63, and position 10 uses the same
            // mask again.
            switch (position % 7) {
              case 0:
                mask = 100;
                break;
              case 1:
                mask = 90;
                break;
              case 2:
                mask = 24;
                break;
              case 3:
                mask = 115;
                break;
              case 4:
                mask = 77;
                break;
              case 5:
                mask = 11;
                break;
              default:
                mask = 112;
                break;
            }
            // Decodes in place: the char array of the chunk is overwritten, and position then
            // moves on to the next char.
            output[outputIndex] = (char) (current ^ (outputSeed ^ mask));
            position++;
            // seed is the constant 76 and is never reassigned, so this inner loop always ends
            // after one char and control returns to the end check.
            if (seed != 0) {
              break;
            }
            mixSeed = seed;
            target = chars;
            targetIndex = seed;
          }
          state = 1;
          continue;
        }
        // Once every char of the chunk is decoded, the text is interned and stored in the next
        // free slot of the table.
        if (end <= position) {
          String decoded = new String(chars).intern();
          decrypted[count++] = decoded;
          // Moves past the chunk. If source remains, the next length is read and the outer loop
          // restarts; otherwise both arrays are published and decoding stops.
          if ((offset += chunkLength) < sourceLength) {
            chunkLength = source.charAt(offset);
            break;
          }
          encodedStrings = decrypted;
          // Cache starts empty with the same three slots, so every entry is decoded on its first
          // request.
          decodedStrings = new String[3];
          break decode;
        }
        state = 0;
      }
    }
  }

  /**
   * Stores the five collaborators as given, with no null checks; Ref arguments are kept by
   * reference, so the caller sees any value execute later sets in them.
   */
  LicenseActivator(LabeledNode labeledNode, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.labeledNode = labeledNode;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  /**
   * Main flow: reset the owner's state, decide whether to fetch, build display text from the
   * status, then apply, store, notify or show, and finally hand the license back to the owner
   * node. Each step depends on the ones before it through the local status, details and license
   * values.
   */
  @Override
  public void execute(Application application) {
    try {
      // Base key for every reflective lookup in this method. Each per-call key below is this value
      // XORed with its own constant, so changing the base changes every derived key at once.
      long key = 4154937225732L;
      long fetchKey = key ^ 0x1b984c7c53f9L;
      long describeKey = key ^ 0x1861531a323eL;
      long messageKey = key ^ 0x19b2914215d8L;
      long detailsKey = key ^ 0x2f36f216be04L;
      long formatKey = key ^ 0xe57a3e17eb6L;
      long checkKey = key ^ 0x7c94a55cc193L;
      long applyKey = key ^ 0xb660f255209L;
      long resetPacked = key ^ 0x61f51d70aa7dL;
      // Packed keys carry a 16-bit salt in the top bits and a 48-bit key in the low bits. For
      // example, packed 0x0001000000000002 gives salt 1 (via >>> 48) and key 2 (via << 16 >>> 16).
      int resetSalt = (int) (resetPacked >>> 48);
      long resetKey = resetPacked << 16 >>> 16;
      long storeKey = key ^ 0x63a91eccff0dL;
      long notifyKey = key ^ 0x65f000b557c5L;
      long expireKey = key ^ 0x486480adc1b8L;
      long stateKey = key ^ 0x1e36861f792fL;
      long infoKey = key ^ 0x20403f4052e7L;
      long showKey = key ^ 0x759e704a92c2L;
      long firstPacked = key ^ 0x312a263a12f3L;
      int firstSalt = (int) (firstPacked >>> 48);
      long firstKey = firstPacked << 16 >>> 16;
      long secondKey = key ^ 0x420778f8b3d1L;
      long finishPacked = key ^ 0x1f739bc2b461L;
      int finishSalt = (int) (finishPacked >>> 48);
      long finishKey = finishPacked << 16 >>> 16;
      // Read once and copied into flag. Most branches below test that copy, so a change of the
      // setting during the call does not alter this run.
      boolean initialFlag = FeatureFlags.isEnabled();
      // The owner object is read from this instance, then an inner state object from it. A method
      // is invoked on that state with false before any license work starts.
      Object owner = ReflectionCache.field(-5632899979100830218L, key).get(this);
      Object ownerState = ReflectionCache.field(-5482802754635557751L, key).get(owner);
      Object[] args = ReflectionCache.pack(false);
      Method method = ReflectionCache.method(-5510549166552661174L, key);
      try {
        method.invoke(ownerState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean flag = initialFlag;
      // Current status comes from a Ref holder and may be null. Every instanceof test below is
      // false for null, so a null status matches none of the license types.
      LicenseStatus status = (LicenseStatus) ((Ref) ReflectionCache.field(-5630571174618889730L, key).get(this)).get();
      // Stays null unless a branch below builds text. A null value later means no notification is
      // raised and no (title, details) pair is shown.
      String details = null;
      describe: {
        boolean eligible;
        allowCheck: {
          RemoteCallException failure;
          try {
            if (false) {
              throw (RemoteCallException) null;
            }
            // Boolean instance field that gates the fetch. With flag off and this field false,
            // control jumps past the fetch and the describe call, leaving details null.
            eligible = ReflectionCache.field(-5630515300374024738L, key).getBoolean(this);
            if (flag) {
              break allowCheck;
            }
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              // With flag off, a true gate narrows to whether the status is a ValidLicense. If it
              // is not, the next block gives ServerError a second chance, so the fetch runs only
              // for those two status types.
              if (eligible) {
                eligible = status instanceof ValidLicense;
                break allowCheck;
              }
              break describe;
            } catch (RemoteCallException caught) {
              failure = caught;
            }
          } catch (RemoteCallException caught) {
            try {
              // unwrap returns its argument, so this catch-and-throw chain rethrows the very same
              // exception object without wrapping; the chains below work the same way.
              throw unwrap(caught);
            } catch (RemoteCallException wrapped) {
              failure = wrapped;
            }
          }
          throw unwrap(failure);
        }
        accepted: {
          errorCheck: {
            RemoteCallException failure;
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              if (flag) {
                break errorCheck;
              }
              try {
                if (false) {
                  throw (RemoteCallException) null;
                }
                if (!eligible) {
                  eligible = status instanceof ServerError;
                  break errorCheck;
                }
                break accepted;
              } catch (RemoteCallException caught) {
                failure = caught;
              }
            } catch (RemoteCallException caught) {
              try {
                throw unwrap(caught);
              } catch (RemoteCallException wrapped) {
                failure = wrapped;
              }
            }
            throw unwrap(failure);
          }
          // Reaching this point with eligible false means neither status type qualified, so the
          // fetch and the describe call are both skipped.
          if (!eligible) {
            break describe;
          }
        }
        // Both start null, and at most one is set below. A license is set on success, and a
        // message is set when either of the two caught exception types is raised.
        LicenseResult newLicense = null;
        String errorMessage = null;
        try {
          Object target = ReflectionCache.field(-5632899979100830218L, key).get(this);
          // The call is made on the owner object with a value read from another field of this
          // instance, paired with fetchKey.
          Object[] fetchArgs = ReflectionCache.pack(ReflectionCache.field(-5630434723509769710L,
              key).get(this), fetchKey);
          Method fetchMethod = ReflectionCache.method(-5479013531693209479L, key);
          try {
            newLicense = (LicenseResult) fetchMethod.invoke(target, fetchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (RemoteCallException failure) {
          // RemoteCallException gives its text through a reflected no-arg method, while
          // ErrorMessageException uses getMessage. Any other exception leaves this try and ends in
          // rethrow at the bottom of the method.
          Object[] messageArgs = ReflectionCache.emptyArgs();
          Method messageMethod = ReflectionCache.method(-5630410993265405990L, key);
          try {
            errorMessage = (String) messageMethod.invoke(failure, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (ErrorMessageException failure) {
          errorMessage = failure.getMessage();
        }
        LicenseStatus describedStatus;
        describeStatus: {
          RemoteCallException failure;
          RemoteCallException rethrown;
          failed: {
            try {
              ((Ref) ReflectionCache.field(-5630323993507208426L, key).get(this)).set(newLicense);
              if (newLicense != null) {
                break describe;
              }
              // With flag off, details are built here only for a ValidLicense whose fetch returned
              // null, carrying the caught message if there was one. Any other status falls through
              // with details still null.
              describedStatus = status;
              if (flag) {
                break describeStatus;
              }
            } catch (RemoteCallException caught) {
              try {
                throw unwrap(caught);
              } catch (RemoteCallException wrapped) {
                failure = wrapped;
                break failed;
              }
            }
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              try {
                if (false) {
                  throw (RemoteCallException) null;
                }
                if (!(describedStatus instanceof ValidLicense)) {
                  break describe;
                }
                describedStatus = status;
                break describeStatus;
              } catch (RemoteCallException caught) {
                failure = caught;
              }
            } catch (RemoteCallException caught) {
              rethrown = caught;
              throw unwrap(rethrown);
            }
          }
          try {
            throw unwrap(failure);
          } catch (RemoteCallException caught) {
            rethrown = caught;
          }
          throw unwrap(rethrown);
        }
        // Static describe call shared with the branches below: it takes (status, describeKey,
        // message) and returns the display string, where message may be null.
        Object[] describeArgs = ReflectionCache.pack(describedStatus, describeKey, errorMessage);
        Method describeMethod = ReflectionCache.method(-5478911744313836643L, key);
        try {
          details = (String) describeMethod.invoke(null, describeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object resolved;
      result: {
        loadStored: {
          RemoteCallException failure;
          RemoteCallException rethrown;
          checkFailed: {
            try {
              if (false) {
                throw (RemoteCallException) null;
              }
              // Second pass: when the fetch path left details null, it is filled from the status
              // alone. When details already exist, control goes straight to reading the stored
              // license.
              resolved = details;
              if (flag) {
                break result;
              }
              if (resolved != null) {
                break loadStored;
              }
            } catch (RemoteCallException caught) {
              try {
                throw unwrap(caught);
              } catch (RemoteCallException wrapped) {
                failure = wrapped;
                break checkFailed;
              }
            }
            boolean matches;
            validCheck: {
              RemoteCallException nested;
              notValid: {
                try {
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  try {
                    if (false) {
                      throw (RemoteCallException) null;
                    }
                    // Status types are checked in the order ValidLicense, ExpiredLicense,
                    // TrialLicense, ServerError. With flag off, the first match builds details and
                    // jumps to loadStored, so at most one branch runs.
                    matches = status instanceof ValidLicense;
                    if (flag) {
                      break validCheck;
                    }
                  } catch (RemoteCallException caught) {
                    failure = caught;
                    break checkFailed;
                  }
                  if (!matches) {
                    break notValid;
                  }
                } catch (RemoteCallException caught) {
                  rethrown = caught;
                  throw unwrap(rethrown);
                }
                // ValidLicense gets the shared describe call with a null message.
                Object[] validArgs = ReflectionCache.pack(status, describeKey, null);
                Method validMethod = ReflectionCache.method(-5478911744313836643L, key);
                try {
                  details = (String) validMethod.invoke(null, validArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  if (!flag) {
                    break loadStored;
                  }
                } catch (RemoteCallException caught) {
                  nested = caught;
                  throw unwrap(nested);
                }
              }
              try {
                if (false) {
                  throw (RemoteCallException) null;
                }
                matches = status instanceof ExpiredLicense;
                break validCheck;
              } catch (RemoteCallException caught) {
                nested = caught;
              }
              throw unwrap(nested);
            }
            expiredCheck: {
              RemoteCallException nested;
              notExpired: {
                try {
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  if (flag) {
                    break expiredCheck;
                  }
                  if (!matches) {
                    break notExpired;
                  }
                } catch (RemoteCallException caught) {
                  throw unwrap(caught);
                }
                // Expired status: a message comes from a static lookup given messageKey, one
                // decoded table entry and an empty argument array, and is then passed to the same
                // describe call.
                Object[] messageArgs = ReflectionCache.pack(messageKey,
                    decodeString(-1703778930 + -(char) -4380, 1703910000 - (char) -8503, (int) key),
                    new Object[0]);
                Method messageMethod = ReflectionCache.method(-5521313838401353024L, key);
                Object message;
                try {
                  message = messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] expiredArgs = ReflectionCache.pack(status, describeKey, message);
                Method expiredMethod = ReflectionCache.method(-5478911744313836643L, key);
                try {
                  details = (String) expiredMethod.invoke(null, expiredArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  if (!flag) {
                    break loadStored;
                  }
                } catch (RemoteCallException caught) {
                  nested = caught;
                  throw unwrap(nested);
                }
              }
              try {
                if (false) {
                  throw (RemoteCallException) null;
                }
                matches = status instanceof TrialLicense;
                break expiredCheck;
              } catch (RemoteCallException caught) {
                nested = caught;
              }
              throw unwrap(nested);
            }
            serverCheck: {
              RemoteCallException nested;
              RemoteCallException rethrownNested;
              trialFailed: {
                notTrial: {
                  try {
                    if (false) {
                      throw (RemoteCallException) null;
                    }
                    if (flag) {
                      break serverCheck;
                    }
                    if (!matches) {
                      break notTrial;
                    }
                  } catch (RemoteCallException caught) {
                    throw unwrap(caught);
                  }
                  // Trial status: same steps as the expired case, but with a different table entry
                  // for the message.
                  Object[] messageArgs = ReflectionCache.pack(messageKey,
                      decodeString(-1703778930 + -(char) -4381, 1703910000 - (char) -1525, (int) key),
                      new Object[0]);
                  Method messageMethod = ReflectionCache.method(-5521313838401353024L, key);
                  Object message;
                  try {
                    message = messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] trialArgs = ReflectionCache.pack(status, describeKey, message);
                  Method trialMethod = ReflectionCache.method(-5478911744313836643L, key);
                  try {
                    details = (String) trialMethod.invoke(null, trialArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  try {
                    if (false) {
                      throw (RemoteCallException) null;
                    }
                    if (!flag) {
                      break loadStored;
                    }
                  } catch (RemoteCallException caught) {
                    nested = caught;
                    break trialFailed;
                  }
                }
                try {
                  if (false) {
                    throw (RemoteCallException) null;
                  }
                  try {
                    if (false) {
                      throw (RemoteCallException) null;
                    }
                    // With flag on, the raw status becomes the resolved value, and the
                    // stored-license read below is skipped.
                    resolved = status;
                    if (flag) {
                      break result;
                    }
                  } catch (RemoteCallException caught) {
                    nested = caught;
                    break trialFailed;
                  }
                  matches = resolved instanceof ServerError;
                  break serverCheck;
                } catch (RemoteCallException caught) {
                  rethrownNested = caught;
                  throw unwrap(rethrownNested);
                }
              }
              try {
                throw unwrap(nested);
              } catch (RemoteCallException caught) {
                rethrownNested = caught;
              }
              throw unwrap(rethrownNested);
            }
            if (matches) {
              // ServerError skips the describe call. Its own message and a code read from it by a
              // reflected call are combined by a static format call.
              ServerError serverError = (ServerError) status;
              String message = serverError.getMessage();
              Object[] codeArgs = ReflectionCache.pack(detailsKey);
              Method codeMethod = ReflectionCache.method(-5479321327663039760L, key);
              Object code;
              try {
                code = codeMethod.invoke(serverError, codeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] formatArgs = ReflectionCache.pack(message, code, formatKey);
              Method formatMethod = ReflectionCache.method(-5630206665658452288L, key);
              try {
                details = (String) formatMethod.invoke(null, formatArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Every status, matched or not, ends here and reads the stored license. As a result,
            // resolved holds the fetched license or null rather than any text.
            break loadStored;
          }
          try {
            throw unwrap(failure);
          } catch (RemoteCallException caught) {
            rethrown = caught;
          }
          throw unwrap(rethrown);
        }
        // Reads the same holder written from the fetch result above, so this yields newLicense
        // unless other code replaced it in between.
        resolved = ((Ref) ReflectionCache.field(-5630323993507208426L, key).get(this)).get();
      }
      // Null when no license was fetched; that null later steers both the store step and the
      // finish step.
      LicenseResult license = (LicenseResult) resolved;
      RemoteCallException failure;
      RemoteCallException rethrown;
      finishFailed: {
        activation: {
          LabeledNode parent;
          refresh: {
            RemoteCallException nested;
            try {
              // With flag off, an enabled check on the owner node chooses between two paths: the
              // full activation below, or a jump straight to the finish step at the end.
              parent = (LabeledNode) ReflectionCache.field(-5632899979100830218L, key).get(this);
              if (flag) {
                break refresh;
              }
              Object[] checkArgs = ReflectionCache.pack(checkKey);
              Method checkMethod = ReflectionCache.method(-5630201632383586358L, key);
              LabeledNode checked = parent;
              boolean enabled;
              try {
                enabled = (Boolean) checkMethod.invoke(checked, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Disabled: apply, reset, store and all notices are skipped, and only the finish
              // step runs, and only for a non-null license.
              if (!enabled) {
                break activation;
              }
            } catch (RemoteCallException caught) {
              try {
                throw unwrap(caught);
              } catch (RemoteCallException wrapped) {
                nested = wrapped;
                throw unwrap(nested);
              }
            }
            try {
              Object target = ReflectionCache.field(-5632899979100830218L, key).get(this);
              // Applies the license, possibly null, to the owner node. The node is then read again
              // so later steps use the field's current value.
              Object[] applyArgs = ReflectionCache.pack(license, applyKey);
              Method applyMethod = ReflectionCache.method(-5503255750457472480L, key);
              try {
                applyMethod.invoke(target, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              parent = (LabeledNode) ReflectionCache.field(-5632899979100830218L, key).get(this);
              break refresh;
            } catch (RemoteCallException caught) {
              nested = caught;
            }
            throw unwrap(nested);
          }
          // Flag holder of the node, reset with the salt and key unpacked from resetPacked before
          // any notice is shown.
          Object flagsHolder = ReflectionCache.field(-5480993688816996763L, key).get(parent);
          Object[] resetArgs = ReflectionCache.pack((short) resetSalt, resetKey);
          Method resetMethod = ReflectionCache.method(-5499755308736083438L, key);
          try {
            resetMethod.invoke(flagsHolder, resetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Title text used both for notifications and for the (title, details) pair, fetched
          // through the same message lookup with another table entry.
          Object[] titleArgs = ReflectionCache.pack(messageKey,
              decodeString(-1703778930 + -(char) -4378, 1703910000 - (char) -5092, (int) key), new Object[0]);
          Method titleMethod = ReflectionCache.method(-5521313838401353024L, key);
          String title;
          try {
            title = (String) titleMethod.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          done: {
            RemoteCallException stepFailure;
            RemoteCallException stepRethrown;
            stateFailed: {
              RemoteCallException stateFailure;
              lookupFailed: {
                RemoteCallException lookupFailure;
                nodeFailed: {
                  RemoteCallException noticeFailure;
                  noticeFailed: {
                    licensed: {
                      store: {
                        RemoteCallException storeFailure;
                        try {
                          if (false) {
                            throw (RemoteCallException) null;
                          }
                          // A null license skips storing and notifying and goes to the owner-node
                          // branch, which can show details there instead.
                          if (flag) {
                            break store;
                          }
                          if (license == null) {
                            break licensed;
                          }
                        } catch (RemoteCallException caught) {
                          try {
                            throw unwrap(caught);
                          } catch (RemoteCallException wrapped) {
                            storeFailure = wrapped;
                            throw unwrap(storeFailure);
                          }
                        }
                        try {
                          Object target = ReflectionCache.field(-5632899979100830218L,
                              key).get(this);
                          // The license is stored on the owner node before any notice about it is
                          // raised.
                          Object[] storeArgs = ReflectionCache.pack(license, storeKey);
                          Method storeMethod = ReflectionCache.method(-5480149631294583287L,
                              key);
                          try {
                            storeMethod.invoke(target, storeArgs);
                            break store;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (RemoteCallException caught) {
                          storeFailure = caught;
                        }
                        throw unwrap(storeFailure);
                      }
                      // Every notice raised in this method has type ERROR, and the same type is
                      // used when matching notifications to expire.
                      NotificationType type = NotificationType.ERROR;
                      notified: {
                        LicenseStatus shownStatus;
                        expire: {
                          RemoteCallException expireFailure;
                          skipNotice: {
                            RemoteCallException noticeError;
                            noticeRethrow: {
                              RemoteCallException detailsFailure;
                              detailsFailed: {
                                try {
                                  if (false) {
                                    throw (RemoteCallException) null;
                                  }
                                  // No details means no notice. A ServerError status also gets
                                  // none here, because its text is shown elsewhere or not at all.
                                  if (details == null) {
                                    break skipNotice;
                                  }
                                  shownStatus = status;
                                  if (flag) {
                                    break expire;
                                  }
                                } catch (RemoteCallException caught) {
                                  try {
                                    throw unwrap(caught);
                                  } catch (RemoteCallException wrapped) {
                                    detailsFailure = wrapped;
                                    break detailsFailed;
                                  }
                                }
                                try {
                                  try {
                                    if (false) {
                                      throw (RemoteCallException) null;
                                    }
                                    if (shownStatus instanceof ServerError) {
                                      break skipNotice;
                                    }
                                  } catch (RemoteCallException caught) {
                                    detailsFailure = caught;
                                    break detailsFailed;
                                  }
                                  // Static notify call taking the key, title, details and ERROR
                                  // type.
                                  Object[] notifyArgs = ReflectionCache.pack(notifyKey,
                                      title, details, type);
                                  Method notifyMethod = ReflectionCache.method(-5708777458576465230L,
                                      key);
                                  try {
                                    notifyMethod.invoke(null, notifyArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (flag) {
                                    break skipNotice;
                                  }
                                  break notified;
                                } catch (RemoteCallException caught) {
                                  noticeError = caught;
                                  break noticeRethrow;
                                }
                              }
                              try {
                                throw unwrap(detailsFailure);
                              } catch (RemoteCallException caught) {
                                noticeError = caught;
                              }
                            }
                            try {
                              throw unwrap(noticeError);
                            } catch (RemoteCallException caught) {
                              expireFailure = caught;
                              throw unwrap(expireFailure);
                            }
                          }
                          try {
                            if (false) {
                              throw (RemoteCallException) null;
                            }
                            shownStatus = status;
                            break expire;
                          } catch (RemoteCallException caught) {
                            expireFailure = caught;
                          }
                          throw unwrap(expireFailure);
                        }
                        try {
                          // shownStatus is a copy of status, so this runs only when there is no
                          // status at all. Notifications with the same type and title, as judged
                          // by matchesNotification, are then passed to an expire call.
                          if (shownStatus == null) {
                            Object[] expireArgs = ReflectionCache.pack((Predicate<Notification>) notification -> matchesNotification(type,
                                title, notification), expireKey);
                            Method expireMethod = ReflectionCache.method(-5755436973097030754L,
                                key);
                            try {
                              expireMethod.invoke(null, expireArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        } catch (RemoteCallException caught) {
                          throw unwrap(caught);
                        }
                      }
                      try {
                        if (false) {
                          throw (RemoteCallException) null;
                        }
                        // With flag off, the stored-license path ends here, and execute returns
                        // without the finish step.
                        if (!flag) {
                          break done;
                        }
                      } catch (RemoteCallException caught) {
                        noticeFailure = caught;
                        break noticeFailed;
                      }
                    }
                    LabeledNode owning;
                    resolveOwner: {
                      ownerCheck: {
                        try {
                          if (false) {
                            throw (RemoteCallException) null;
                          }
                          try {
                            if (false) {
                              throw (RemoteCallException) null;
                            }
                            owning = (LabeledNode) ReflectionCache.field(-5632899979100830218L,
                                key).get(this);
                            if (flag) {
                              break resolveOwner;
                            }
                          } catch (RemoteCallException caught) {
                            noticeFailure = caught;
                            break noticeFailed;
                          }
                          // Checks whether the owner node's connection field holds a
                          // ConnectionInfo. If it does and its state call returns true, nothing
                          // more is shown.
                          if (!(ReflectionCache.field(-5481091569743075012L, key)
                              .get(owning) instanceof ConnectionInfo)) {
                            break ownerCheck;
                          }
                        } catch (RemoteCallException caught) {
                          lookupFailure = caught;
                          break nodeFailed;
                        }
                        try {
                          try {
                            if (false) {
                              throw (RemoteCallException) null;
                            }
                            owning = (LabeledNode) ReflectionCache.field(-5632899979100830218L,
                                key).get(this);
                            if (flag) {
                              break resolveOwner;
                            }
                          } catch (RemoteCallException caught) {
                            stateFailure = caught;
                            break lookupFailed;
                          }
                          // Reads the field again after the instanceof test, so the cast matches
                          // the value that was checked unless the field changed in between.
                          ConnectionInfo connectionInfo = (ConnectionInfo) ReflectionCache.field(-5481091569743075012L,
                              key).get(owning);
                          Object[] stateArgs = ReflectionCache.pack(stateKey);
                          Method stateMethod = ReflectionCache.method(-5630114392843702468L,
                              key);
                          boolean handled;
                          try {
                            handled = (Boolean) stateMethod.invoke(connectionInfo, stateArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (handled) {
                            break done;
                          }
                        } catch (RemoteCallException caught) {
                          stepFailure = caught;
                          break stateFailed;
                        }
                      }
                      try {
                        if (false) {
                          throw (RemoteCallException) null;
                        }
                        owning = (LabeledNode) ReflectionCache.field(-5632899979100830218L, key)
                            .get(this);
                      } catch (RemoteCallException caught) {
                        stepRethrown = caught;
                        throw unwrap(stepRethrown);
                      }
                    }
                    FeatureFlags flags;
                    LicenseDetails info;
                    ResultPair pair;
                    try {
                      // Otherwise the node's FeatureFlags holder shows a result built from the
                      // application and the connection's LicenseDetails. When text exists, a
                      // (title, details) pair is added; otherwise pair is null.
                      flags = (FeatureFlags) ReflectionCache.field(-5480993688816996763L, key)
                          .get(owning);
                      Object current = ReflectionCache.field(-5632899979100830218L, key)
                          .get(this);
                      Object connection = ReflectionCache.field(-5481091569743075012L, key)
                          .get(current);
                      Object[] infoArgs = ReflectionCache.pack(infoKey);
                      Method infoMethod = ReflectionCache.method(-5516542724347064467L,
                          key);
                      try {
                        info = (LicenseDetails) infoMethod.invoke(connection, infoArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // pair is null when no branch produced text, so the show call must accept a
                      // missing pair.
                      pair = details != null ? new ResultPair<>(title, details) : null;
                    } catch (RemoteCallException caught) {
                      throw unwrap(caught);
                    }
                    Object[] showArgs = ReflectionCache.pack(application, info, pair, showKey);
                    Method showMethod = ReflectionCache.method(-5488373733108872574L, key);
                    try {
                      showMethod.invoke(flags, showArgs);
                      break done;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    throw unwrap(noticeFailure);
                  } catch (RemoteCallException caught) {
                    lookupFailure = caught;
                  }
                }
                try {
                  throw unwrap(lookupFailure);
                } catch (RemoteCallException caught) {
                  stateFailure = caught;
                }
              }
              try {
                throw unwrap(stateFailure);
              } catch (RemoteCallException caught) {
                stepFailure = caught;
              }
            }
            try {
              throw unwrap(stepFailure);
            } catch (RemoteCallException caught) {
              stepRethrown = caught;
            }
            throw unwrap(stepRethrown);
          }
          try {
            if (false) {
              throw (RemoteCallException) null;
            }
            // With flag off, the activation path ends the call here. The finish step below is
            // reached only through the disabled check or with flag on.
            if (!flag) {
              return;
            }
          } catch (RemoteCallException caught) {
            failure = caught;
            break finishFailed;
          }
        }
        try {
          try {
            if (false) {
              throw (RemoteCallException) null;
            }
            // Without a license there is nothing to hand back, so the call returns.
            if (license == null) {
              return;
            }
          } catch (RemoteCallException caught) {
            failure = caught;
            break finishFailed;
          }
          Object target = ReflectionCache.field(-5632899979100830218L, key).get(this);
          // Two values are read from the license, the first using the unpacked salt and key. They
          // are then passed with the finish salt and key to the owner node in one call.
          Object[] firstArgs = ReflectionCache.pack((short) firstSalt, firstKey);
          Method firstMethod = ReflectionCache.method(-5478769370183637496L, key);
          Object first;
          try {
            first = firstMethod.invoke(license, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondArgs = ReflectionCache.pack(secondKey);
          Method secondMethod = ReflectionCache.method(-5478644223566049643L, key);
          Object second;
          try {
            second = secondMethod.invoke(license, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] finishArgs = ReflectionCache.pack(first, (short) finishSalt, second, finishKey);
          Method finishMethod = ReflectionCache.method(-5477171904023678525L, key);
          try {
            finishMethod.invoke(target, finishArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (RemoteCallException caught) {
          rethrown = caught;
          throw unwrap(rethrown);
        }
      }
      try {
        throw unwrap(failure);
      } catch (RemoteCallException caught) {
        rethrown = caught;
      }
      throw unwrap(rethrown);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Repeats only the finish hand-off for the license in the stored holder. Every lookup here is
   * keyed by the via argument instead of a fixed base key.
   */
  @Override
  public void retry(long via) {
    try {
      // Same packing scheme as in execute: top 16 bits are the salt and the low 48 bits are the
      // key.
      long firstPacked = via ^ 0x302e3e2bc882L;
      int firstSalt = (int) (firstPacked >>> 48);
      long firstKey = firstPacked << 16 >>> 16;
      long secondKey = via ^ 0x430360e969a0L;
      long finishPacked = via ^ 0x1e7783d36e10L;
      int finishSalt = (int) (finishPacked >>> 48);
      long finishKey = finishPacked << 16 >>> 16;
      // Resets the owner's inner state with false first, as execute does, before touching the
      // license.
      Object owner = ReflectionCache.field(7756019155361472391L, via).get(this);
      Object ownerState = ReflectionCache.field(7608878804420513528L, via).get(owner);
      Object[] args = ReflectionCache.pack(false);
      Method method = ReflectionCache.method(7635740737545181499L, via);
      try {
        method.invoke(ownerState, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LicenseResult license = (LicenseResult) ((Ref) ReflectionCache.field(7758597339978479975L, via).get(this)).get();
      try {
        Object target = license;
        // The sign of via picks the receiver. Zero or above: a null license returns early and the
        // owner node receives the finish call. Below zero: the license itself is the receiver and
        // there is no null check.
        if (via >= 0L) {
          if (target == null) {
            return;
          }
          target = ReflectionCache.field(7756019155361472391L, via).get(this);
        }
        // First value read from the license with the unpacked salt and key, then a second with its
        // own key; both feed the finish call.
        Object[] firstArgs = ReflectionCache.pack((short) firstSalt, firstKey);
        Method firstMethod = ReflectionCache.method(7603907188640726137L, via);
        Object first;
        try {
          first = firstMethod.invoke(license, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = ReflectionCache.pack(secondKey);
        Method secondMethod = ReflectionCache.method(7604032335524680932L, via);
        Object second;
        try {
          second = secondMethod.invoke(license, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] finishArgs = ReflectionCache.pack(first, (short) finishSalt, second, finishKey);
        Method finishMethod = ReflectionCache.method(7605502421954653106L, via);
        Object receiver = target;
        try {
          finishMethod.invoke(receiver, finishArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (ConnectionException failure) {
        throw unwrap(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Predicate body for expiring notifications. A notification matches only when its type equals
   * the given type and a static comparison of the given title with the notification's title
   * returns true.
   */
  private static boolean matchesNotification(NotificationType type, String title, Notification notification) {
    try {
      long key = 39144621350715L;
      boolean flag = FeatureFlags.isEnabled();
      boolean matches;
      ConnectionException failure;
      try {
        // Different type is an immediate no-match, so the title comparison runs only for
        // notifications of the same type.
        if (type != notification.getType()) {
          matches = false;
          return matches;
        }
        Object[] args = ReflectionCache.pack(title, notification.getTitle());
        Method method = ReflectionCache.method(2202256856347580667L, key);
        try {
          matches = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both branches return the title comparison result; flag only decides which return
        // statement yields it.
        if (flag) {
          return matches;
        }
      } catch (ConnectionException caught) {
        try {
          throw unwrap(caught);
        } catch (ConnectionException wrapped) {
          failure = wrapped;
          throw unwrap(failure);
        }
      }
      try {
        if (!matches) {
          matches = false;
          return matches;
        }
        return true;
      } catch (ConnectionException caught) {
        failure = caught;
      }
      throw unwrap(failure);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Identity helper: it returns the same exception, so every throw unwrap(x) rethrows x itself
   * with its original stack trace.
   */
  private static Exception unwrap(Exception exception) {
    return exception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int state, int mask, int salt) {
    // The table slot comes from the low 16 bits of state ^ salt ^ a constant. The result must be
    // 0, 1 or 2 for this three-entry table, or the array access throws.
    int index = (state ^ salt ^ 0xffffc4ae) & 0xffff;
    // The cache is keyed by index alone, so the first call for a slot fixes the text that every
    // later call receives, whatever mask and salt those calls pass.
    if (decodedStrings[index] == null) {
      // toCharArray returns a new array, so the in-place decoding below leaves the encodedStrings
      // entry untouched.
      char[] chars = encodedStrings[index].toCharArray();
      int key;
      // The low byte of the first encoded char picks a key byte from a fixed 256-entry
      // substitution table. Values 0 to 254 have their own case, and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0:
          key = 65;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 160;
          break;
        case 4:
          key = 254;
          break;
        case 5:
          key = 42;
          break;
        case 6:
          key = 137;
          break;
        case 7:
          key = 155;
          break;
        case 8:
          key = 207;
          break;
        case 9:
          key = 111;
          break;
        case 10:
          key = 41;
          break;
        case 11:
          key = 62;
          break;
        case 12:
          key = 147;
          break;
        case 13:
          key = 0;
          break;
        case 14:
          key = 143;
          break;
        case 15:
          key = 252;
          break;
        case 16:
          key = 162;
          break;
        case 17:
          key = 136;
          break;
        case 18:
          key = 235;
          break;
        case 19:
          key = 182;
          break;
        case 20:
          key = 213;
          break;
        case 21:
          key = 17;
          break;
        case 22:
          key = 158;
          break;
        case 23:
          key = 72;
          break;
        case 24:
          key = 237;
          break;
        case 25:
          key = 76;
          break;
        case 26:
          key = 241;
          break;
        case 27:
          key = 90;
          break;
        case 28:
          key = 220;
          break;
        case 29:
          key = 203;
          break;
        case 30:
          key = 144;
          break;
        case 31:
          key = 75;
          break;
        case 32:
          key = 205;
          break;
        case 33:
          key = 54;
          break;
        case 34:
          key = 183;
          break;
        case 35:
          key = 96;
          break;
        case 36:
          key = 108;
          break;
        case 37:
          key = 217;
          break;
        case 38:
          key = 240;
          break;
        case 39:
          key = 200;
          break;
        case 40:
          key = 248;
          break;
        case 41:
          key = 105;
          break;
        case 42:
          key = 5;
          break;
        case 43:
          key = 199;
          break;
        case 44:
          key = 102;
          break;
        case 45:
          key = 150;
          break;
        case 46:
          key = 35;
          break;
        case 47:
          key = 51;
          break;
        case 48:
          key = 2;
          break;
        case 49:
          key = 177;
          break;
        case 50:
          key = 27;
          break;
        case 51:
          key = 80;
          break;
        case 52:
          key = 223;
          break;
        case 53:
          key = 156;
          break;
        case 54:
          key = 81;
          break;
        case 55:
          key = 133;
          break;
        case 56:
          key = 232;
          break;
        case 57:
          key = 40;
          break;
        case 58:
          key = 25;
          break;
        case 59:
          key = 106;
          break;
        case 60:
          key = 13;
          break;
        case 61:
          key = 44;
          break;
        case 62:
          key = 255;
          break;
        case 63:
          key = 140;
          break;
        case 64:
          key = 31;
          break;
        case 65:
          key = 14;
          break;
        case 66:
          key = 69;
          break;
        case 67:
          key = 56;
          break;
        case 68:
          key = 125;
          break;
        case 69:
          key = 66;
          break;
        case 70:
          key = 119;
          break;
        case 71:
          key = 57;
          break;
        case 72:
          key = 58;
          break;
        case 73:
          key = 197;
          break;
        case 74:
          key = 208;
          break;
        case 75:
          key = 92;
          break;
        case 76:
          key = 89;
          break;
        case 77:
          key = 191;
          break;
        case 78:
          key = 202;
          break;
        case 79:
          key = 126;
          break;
        case 80:
          key = 82;
          break;
        case 81:
          key = 181;
          break;
        case 82:
          key = 117;
          break;
        case 83:
          key = 4;
          break;
        case 84:
          key = 99;
          break;
        case 85:
          key = 127;
          break;
        case 86:
          key = 63;
          break;
        case 87:
          key = 184;
          break;
        case 88:
          key = 37;
          break;
        case 89:
          key = 78;
          break;
        case 90:
          key = 222;
          break;
        case 91:
          key = 219;
          break;
        case 92:
          key = 79;
          break;
        case 93:
          key = 100;
          break;
        case 94:
          key = 112;
          break;
        case 95:
          key = 152;
          break;
        case 96:
          key = 246;
          break;
        case 97:
          key = 39;
          break;
        case 98:
          key = 169;
          break;
        case 99:
          key = 193;
          break;
        case 100:
          key = 64;
          break;
        case 101:
          key = 186;
          break;
        case 102:
          key = 33;
          break;
        case 103:
          key = 122;
          break;
        case 104:
          key = 233;
          break;
        case 105:
          key = 216;
          break;
        case 106:
          key = 151;
          break;
        case 107:
          key = 118;
          break;
        case 108:
          key = 250;
          break;
        case 109:
          key = 239;
          break;
        case 110:
          key = 131;
          break;
        case 111:
          key = 68;
          break;
        case 112:
          key = 116;
          break;
        case 113:
          key = 149;
          break;
        case 114:
          key = 12;
          break;
        case 115:
          key = 132;
          break;
        case 116:
          key = 98;
          break;
        case 117:
          key = 9;
          break;
        case 118:
          key = 97;
          break;
        case 119:
          key = 157;
          break;
        case 120:
          key = 55;
          break;
        case 121:
          key = 242;
          break;
        case 122:
          key = 209;
          break;
        case 123:
          key = 206;
          break;
        case 124:
          key = 6;
          break;
        case 125:
          key = 236;
          break;
        case 126:
          key = 93;
          break;
        case 127:
          key = 159;
          break;
        case 128:
          key = 227;
          break;
        case 129:
          key = 179;
          break;
        case 130:
          key = 185;
          break;
        case 131:
          key = 53;
          break;
        case 132:
          key = 231;
          break;
        case 133:
          key = 87;
          break;
        case 134:
          key = 95;
          break;
        case 135:
          key = 247;
          break;
        case 136:
          key = 10;
          break;
        case 137:
          key = 211;
          break;
        case 138:
          key = 138;
          break;
        case 139:
          key = 234;
          break;
        case 140:
          key = 238;
          break;
        case 141:
          key = 214;
          break;
        case 142:
          key = 135;
          break;
        case 143:
          key = 49;
          break;
        case 144:
          key = 24;
          break;
        case 145:
          key = 22;
          break;
        case 146:
          key = 60;
          break;
        case 147:
          key = 139;
          break;
        case 148:
          key = 249;
          break;
        case 149:
          key = 178;
          break;
        case 150:
          key = 28;
          break;
        case 151:
          key = 16;
          break;
        case 152:
          key = 110;
          break;
        case 153:
          key = 173;
          break;
        case 154:
          key = 52;
          break;
        case 155:
          key = 11;
          break;
        case 156:
          key = 124;
          break;
        case 157:
          key = 109;
          break;
        case 158:
          key = 172;
          break;
        case 159:
          key = 215;
          break;
        case 160:
          key = 129;
          break;
        case 161:
          key = 50;
          break;
        case 162:
          key = 154;
          break;
        case 163:
          key = 163;
          break;
        case 164:
          key = 142;
          break;
        case 165:
          key = 229;
          break;
        case 166:
          key = 168;
          break;
        case 167:
          key = 170;
          break;
        case 168:
          key = 20;
          break;
        case 169:
          key = 104;
          break;
        case 170:
          key = 204;
          break;
        case 171:
          key = 123;
          break;
        case 172:
          key = 73;
          break;
        case 173:
          key = 245;
          break;
        case 174:
          key = 120;
          break;
        case 175:
          key = 146;
          break;
        case 176:
          key = 195;
          break;
        case 177:
          key = 145;
          break;
        case 178:
          key = 218;
          break;
        case 179:
          key = 26;
          break;
        case 180:
          key = 180;
          break;
        case 181:
          key = 251;
          break;
        case 182:
          key = 115;
          break;
        case 183:
          key = 212;
          break;
        case 184:
          key = 1;
          break;
        case 185:
          key = 230;
          break;
        case 186:
          key = 228;
          break;
        case 187:
          key = 32;
          break;
        case 188:
          key = 161;
          break;
        case 189:
          key = 148;
          break;
        case 190:
          key = 103;
          break;
        case 191:
          key = 43;
          break;
        case 192:
          key = 86;
          break;
        case 193:
          key = 165;
          break;
        case 194:
          key = 166;
          break;
        case 195:
          key = 91;
          break;
        case 196:
          key = 3;
          break;
        case 197:
          key = 194;
          break;
        case 198:
          key = 113;
          break;
        case 199:
          key = 19;
          break;
        case 200:
          key = 187;
          break;
        case 201:
          key = 176;
          break;
        case 202:
          key = 46;
          break;
        case 203:
          key = 188;
          break;
        case 204:
          key = 189;
          break;
        case 205:
          key = 77;
          break;
        case 206:
          key = 198;
          break;
        case 207:
          key = 243;
          break;
        case 208:
          key = 74;
          break;
        case 209:
          key = 224;
          break;
        case 210:
          key = 23;
          break;
        case 211:
          key = 45;
          break;
        case 212:
          key = 190;
          break;
        case 213:
          key = 121;
          break;
        case 214:
          key = 114;
          break;
        case 215:
          key = 21;
          break;
        case 216:
          key = 107;
          break;
        case 217:
          key = 85;
          break;
        case 218:
          key = 175;
          break;
        case 219:
          key = 67;
          break;
        case 220:
          key = 61;
          break;
        case 221:
          key = 8;
          break;
        case 222:
          key = 94;
          break;
        case 223:
          key = 192;
          break;
        case 224:
          key = 134;
          break;
        case 225:
          key = 70;
          break;
        case 226:
          key = 30;
          break;
        case 227:
          key = 164;
          break;
        case 228:
          key = 71;
          break;
        case 229:
          key = 18;
          break;
        case 230:
          key = 84;
          break;
        case 231:
          key = 244;
          break;
        case 232:
          key = 29;
          break;
        case 233:
          key = 201;
          break;
        case 234:
          key = 48;
          break;
        case 235:
          key = 221;
          break;
        case 236:
          key = 128;
          break;
        case 237:
          key = 130;
          break;
        case 238:
          key = 141;
          break;
        case 239:
          key = 34;
          break;
        case 240:
          key = 153;
          break;
        case 241:
          key = 47;
          break;
        case 242:
          key = 88;
          break;
        case 243:
          key = 196;
          break;
        case 244:
          key = 167;
          break;
        case 245:
          key = 174;
          break;
        case 246:
          key = 38;
          break;
        case 247:
          key = 7;
          break;
        case 248:
          key = 83;
          break;
        case 249:
          key = 36;
          break;
        case 250:
          key = 253;
          break;
        case 251:
          key = 226;
          break;
        case 252:
          key = 171;
          break;
        case 253:
          key = 225;
          break;
        case 254:
          key = 210;
          break;
        default:
          key = 15;
          break;
      }
      int shift = key;
      int mixed;
      // Two starting bytes come from mask ^ salt: its low byte and its next byte, each reduced by
      // the table key and wrapped into 0..255. For example, a low byte of 16 with key 65 gives 16
      // - 65 = -49, then -49 + 256 = 207.
      int low = ((mixed = mask ^ salt) & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      // Even positions are XORed with low and odd ones with high. After each char, its running
      // byte is rotated right by 3 within 8 bits and mixed with the char just decoded, so each
      // output depends on all earlier chars of the same parity. For example, low = 1 rotates to 32
      // before that XOR.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned so that repeated requests share one String instance, and cached so the slot is
      // decoded only once.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The unchecked cast to the inferred type parameter lets any Throwable, checked or not, be
   * thrown without being declared or wrapped. The RuntimeException return value is never produced;
   * it only lets callers write throw rethrow(e) so each path visibly ends.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
