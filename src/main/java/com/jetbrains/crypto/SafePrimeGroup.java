/*
 * Runs a randomized, multi-round check on a BigInteger and returns an Exchange from one of several
 * keyed factory calls. Each BigInteger operation, static field and factory is looked up through
 * ReflectionCache by a numeric key combined with the caller's long key. exchange validates its
 * arguments, takes early returns for some inputs, derives shifted, range, exponent and power from
 * safePrime, then runs rounds trials that each draw a witness from the random source. Error
 * messages come from decryptString, which decodes entries of encodedStrings into decodedCache on
 * first use. The static initializer fills both string arrays and the three BigInteger fields, so
 * every other member depends on it having completed.
 */
package com.jetbrains.crypto;

import com.intellij.ide.internal.ActionContext;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Holds only static members, so it is used through exchange rather than by creating an instance.
 * exchange and decryptString read fields that the static initializer fills, so that initializer
 * must have finished before either runs.
 */
public abstract class SafePrimeGroup {
  /**
   * Set once in the static initializer to the result of the keyed static factory called with the
   * argument 1L.
   */
  private static final BigInteger modulus;
  /**
   * Set once in the static initializer to the result of the same keyed factory called with 2L.
   */
  private static final BigInteger generator;
  /**
   * Set once in the static initializer to the result of the same keyed factory called with 3L.
   */
  private static final BigInteger prime;
  /**
   * Encoded string table filled by the static initializer. decryptString copies an entry before
   * decoding it, so the encoded text stays available for the slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache that runs parallel to encodedStrings. A null entry means the slot has not
   * been decoded yet. It is created with four entries, so every slot that decryptString computes
   * must fall between 0 and 3.
   */
  private static final String[] decodedCache;

  // Methods and fields are resolved by key through ReflectionCache.
  public static Exchange exchange(BigInteger safePrime, SecureRandom rng, int rounds, long key) throws Throwable {
    // checkKey is split into a 16-bit high part and a 48-bit low part so it can be passed as the
    // short and long arguments below. checkArgument rebuilds the 64-bit value with the reverse
    // shifts. If checkKey were 0x0001_0000_0000_0005, checkKeyHigh would be 1 and checkKeyLow
    // would be 5.
    long checkKey = key ^ 0x7a91df7d8650L;
    // The unsigned shift by 48 leaves only the top 16 bits, and the later cast to short keeps all
    // of them.
    int checkKeyHigh = (int) (checkKey >>> 48);
    // Shifting left and then unsigned right by 16 clears the top 16 bits, so checkKeyLow is never
    // negative.
    long checkKeyLow = checkKey << 16 >>> 16;
    // randomKey is passed only to the keyed method that draws each trial's witness.
    long randomKey = key ^ 0x3ed4c63b32ffL;
    // flag captures Exchange.isActive() once, so every branch below that tests flag sees the same
    // value for the whole call.
    int flag = Exchange.isActive() ? 1 : 0;
    try {
      // The argument list (safePrime, a decoded message, a short, a long) matches checkArgument's
      // parameter types. The message is decoded with the low 32 bits of key, which decryptString
      // uses both to pick and to decode the slot.
      Object[] args = ReflectionCache.args(safePrime, decryptString(-2092139340 - 4814, 2092139340 + 5519, (int) key), (short) checkKeyHigh, checkKeyLow);
      Method method = ReflectionCache.method(6911009587050019625L, key);
      try {
        // The receiver is null, so the keyed method is called as a static method.
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping the reflective wrapper lets callers see the original exception type, such as
        // an IllegalArgumentException raised during validation.
        throw e.getTargetException();
      }
      // rng is checked only after the first validation has passed, so a rejected safePrime is
      // reported before a null rng.
      if (rng == null) {
        throw new IllegalArgumentException(decryptString(-2092139340 - 4813, 2092139340 + 23078, (int) key));
      }
    } catch (IllegalArgumentException e) {
      // identity returns its argument, so this rethrows the same exception object with its
      // original stack trace.
      throw identity(e);
    }
    BigInteger candidate;
    // The nested labelled blocks work as jumps: breaking a label continues right after that block.
    // With a positive key and flag 1, the path is as follows. rounds must be at least 1. Then an
    // Integer query on safePrime is compared with 2. Then a Boolean query with int argument 0
    // runs. Only after that does control leave evenCheck.
    evenCheck: {
      int measure;
      parityCheck: {
        int threshold;
        sizeCheck: {
          roundsValid: {
            IllegalArgumentException e;
            try {
              measure = rounds;
              threshold = 1;
              // If key is not positive or flag is 0, the rounds test is skipped. measure (still
              // rounds) is then compared with threshold 1 at the early-return test after
              // sizeCheck, so rounds equal to 1 returns at once.
              if (key <= 0L || flag == 0) {
                break sizeCheck;
              }
              // A rounds count of 1 or more skips the throw. A count of 0 or below falls through
              // to the IllegalArgumentException below.
              if (measure >= threshold) {
                break roundsValid;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw identity(ex);
              } catch (IllegalArgumentException cause) {
                e = cause;
                throw identity(e);
              }
            }
            try {
              // Like the rng message above, this message is decoded with the caller's key.
              throw new IllegalArgumentException(decryptString(-2092139340 - 4816, 2092139340 + 17926, (int) key));
            } catch (IllegalArgumentException ex) {
              e = ex;
            }
            throw identity(e);
          }
          try {
            Object[] args = ReflectionCache.noArgs();
            Method method = ReflectionCache.method(6463957973035418057L, key);
            try {
              // measure now holds the Integer result of a keyed no-argument method on safePrime,
              // replacing the rounds value.
              measure = (Integer) method.invoke(safePrime, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // On the usual path threshold becomes 2. If flag is 0 and key is not negative,
            // parityCheck is left at once, and the query result is tested for zero instead.
            threshold = flag;
            if (key >= 0L) {
              if (threshold == 0) {
                break parityCheck;
              }
              threshold = 2;
            }
          } catch (IllegalArgumentException e) {
            throw identity(e);
          }
        }
        try {
          // If measure equals threshold, the call ends early with an Exchange from a keyed
          // no-argument static factory, and no trials run. With threshold 2, this happens when the
          // query above returned exactly 2.
          if (measure == threshold) {
            Object[] args = ReflectionCache.noArgs();
            Method method = ReflectionCache.method(6912771188171488380L, key);
            try {
              return (Exchange) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw identity(e);
        }
        try {
          candidate = safePrime;
          // bitIndex starts from flag and is set to 0 when key is positive and flag is set. A
          // positive key with flag 0 skips the Boolean query and goes straight to the trial setup.
          int bitIndex = flag;
          if (key > 0L) {
            if (bitIndex == 0) {
              break evenCheck;
            }
            bitIndex = 0;
          }
          Object[] args = ReflectionCache.args(bitIndex);
          Method method = ReflectionCache.method(6464344743372977005L, key);
          BigInteger number = candidate;
          try {
            // The Boolean result is stored as 1 or 0 in measure for the zero test after
            // parityCheck.
            measure = ((Boolean) method.invoke(number, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw identity(e);
        }
      }
      try {
        // A false answer (0) returns an Exchange built by a keyed single-argument static factory
        // from the value of a keyed static field, again without running any trials.
        if (measure == 0) {
          Object[] args = ReflectionCache.args(ReflectionCache.field(6912841269264264477L, key).get(null));
          Method method = ReflectionCache.method(6912927141207364606L, key);
          try {
            return (Exchange) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw identity(e);
      }
      // Reaching this point means none of the early returns fired.
      candidate = safePrime;
    }
    BigInteger number = candidate;
    // shifted and range come from the same keyed method on safePrime, called with two different
    // static fields, so they differ only in that argument.
    Object[] args = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key).get(null));
    Method method = ReflectionCache.method(6822652309956750677L, key);
    BigInteger shiftedValue;
    try {
      shiftedValue = (BigInteger) method.invoke(safePrime, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger shifted = shiftedValue;
    // This field key is the same one passed to the single-argument factory at the early return, so
    // both use the same static value.
    Object[] rangeArgs = ReflectionCache.args(ReflectionCache.field(6912841269264264477L, key).get(null));
    Method rangeMethod = ReflectionCache.method(6822652309956750677L, key);
    BigInteger rangeValue;
    try {
      rangeValue = (BigInteger) rangeMethod.invoke(safePrime, rangeArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    BigInteger range = rangeValue;
    Object[] exponentArgs = ReflectionCache.noArgs();
    Method exponentMethod = ReflectionCache.method(6912513040866095303L, key);
    int exponentValue;
    try {
      // exponent is an Integer query on shifted, not on safePrime. It also bounds the squaring
      // loop later, which runs while step is below exponent.
      exponentValue = (Integer) exponentMethod.invoke(shifted, exponentArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    int exponent = exponentValue;
    Object[] powerArgs = ReflectionCache.args(exponent);
    Method powerMethod = ReflectionCache.method(6463868092353733984L, key);
    BigInteger power;
    int trial;
    try {
      // power is derived from shifted and exponent, and it is used only as the first argument of
      // the two-argument step for each witness. trial is set to 0 only once this call succeeds.
      power = (BigInteger) powerMethod.invoke(shifted, powerArgs);
      trial = 0;
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // e receives the InvocationTargetException of a failed step. Leaving trials by break with e
    // set leads to the rethrow of its cause at the end.
    InvocationTargetException e;
    // Each pass of this loop is one trial: a witness is drawn and tested, and a trial that passes
    // increments trial and continues. Once trial reaches rounds, finished is set, and the inner
    // loop returns the no-argument factory's Exchange when key is positive.
    trials: while (true) {
      Object drawn = null;
      int finished;
      if (trial < rounds) {
        // The draw receives the range field value, range, the caller's rng and randomKey, so the
        // random source is used once per trial.
        Object[] trialArgs = ReflectionCache.args(ReflectionCache.field(6912841269264264477L, key).get(null), range, rng, randomKey);
        Method trialMethod = ReflectionCache.method(6822129172051476924L, key);
        try {
          drawn = trialMethod.invoke(null, trialArgs);
        } catch (InvocationTargetException ex) {
          e = ex;
          // A failed draw is kept in e and reported after the loop instead of being thrown here.
          break;
        }
        finished = 0;
      } else {
        finished = 1;
      }
      while (true) {
        // finished is set either because trial reached rounds or because a trial's checks ended
        // with proceed at 0.
        if (finished != 0) {
          Object[] trialArgs = ReflectionCache.noArgs();
          Method trialMethod = ReflectionCache.method(6912771188171488380L, key);
          try {
            drawn = (Exchange) trialMethod.invoke(null, trialArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // With a positive key, the no-argument factory supplies the result once no trial has
          // ended the call early.
          if (key > 0L) {
            return (Exchange) drawn;
          }
          finished = 0;
          continue;
        }
        BigInteger drawnValue;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          drawnValue = (BigInteger) drawn;
        } catch (InvocationTargetException ex) {
          e = ex;
          break;
        }
        // witness is the BigInteger drawn for this trial.
        BigInteger witness = drawnValue;
        Object[] trialArgs = ReflectionCache.args(number);
        Method trialMethod = ReflectionCache.method(6912593664920757104L, key);
        BigInteger common;
        try {
          // common is a keyed query of witness with number as its argument. If it compares above
          // the field value at the notAbove test, the trial ends the call by passing common to the
          // single-argument factory.
          common = (BigInteger) trialMethod.invoke(witness, trialArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        BigInteger current;
        reduced: {
          BigInteger value;
          withBase: {
            notAbove: {
              IllegalArgumentException ex;
              try {
                current = common;
                // A negative key keeps current as common and skips both the comparison and the
                // two-argument step.
                if (key < 0L) {
                  break reduced;
                }
                value = (BigInteger) ReflectionCache.field(6912986974962590930L, key).get(null);
                // With flag 0, the two-argument step is applied to common and the field value
                // instead of to witness and power.
                if (flag == 0) {
                  break withBase;
                }
                Object[] stepArgs = ReflectionCache.args(value);
                Method stepMethod = ReflectionCache.method(6464223205994918597L, key);
                BigInteger target = current;
                int comparison;
                try {
                  comparison = (Integer) stepMethod.invoke(target, stepArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
                // comparison is the Integer result of a keyed method on current. A value of 0 or
                // less leaves notAbove and takes the usual path. Any positive value reaches the
                // early return below.
                if (comparison <= 0) {
                  break notAbove;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw identity(cause);
                } catch (IllegalArgumentException error) {
                  ex = error;
                  throw identity(ex);
                }
              }
              try {
                Object[] stepArgs = ReflectionCache.args(common);
                Method stepMethod = ReflectionCache.method(6912927141207364606L, key);
                try {
                  // Returns from exchange with an Exchange built from common, before any further
                  // trials run.
                  return (Exchange) stepMethod.invoke(null, stepArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
              } catch (IllegalArgumentException cause) {
                ex = cause;
              }
              throw identity(ex);
            }
            // On the usual path, the step below combines witness with power and number.
            current = witness;
            value = power;
          }
          Object[] stepArgs = ReflectionCache.args(value, number);
          Method stepMethod = ReflectionCache.method(6465767726498147531L, key);
          BigInteger target = current;
          try {
            // current becomes the result of the keyed two-argument method called on target with
            // (value, number). The squaring loop below reuses the same method key.
            current = (BigInteger) stepMethod.invoke(target, stepArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // value carries the running result through the checks that follow.
        BigInteger value = current;
        int proceed;
        nextTrial: {
          skipChecks: {
            passed: {
              IllegalArgumentException ex;
              IllegalArgumentException cause;
              failed: {
                try {
                  proceed = flag;
                  // A non-positive key bypasses the checks. With flag set, the loop then moves to
                  // the next trial without incrementing trial.
                  if (key <= 0L) {
                    break nextTrial;
                  }
                  // With flag 0 the checks are skipped. proceed is then 0, so finished is set and
                  // the loop ends with the factory's result.
                  if (proceed == 0) {
                    break skipChecks;
                  }
                  BigInteger target = value;
                  Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key).get(null));
                  Method stepMethod = ReflectionCache.method(6464568962433017326L, key);
                  boolean matches;
                  try {
                    // matches compares value with the field value through a keyed Boolean method.
                    // A match passes the trial at once.
                    matches = (Boolean) stepMethod.invoke(target, stepArgs);
                  } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                  }
                  if (matches) {
                    break passed;
                  }
                } catch (IllegalArgumentException error) {
                  try {
                    throw identity(error);
                  } catch (IllegalArgumentException problem) {
                    ex = problem;
                    break failed;
                  }
                }
                int matches;
                flagged: {
                  try {
                    try {
                      BigInteger target = value;
                      Object[] stepArgs = ReflectionCache.args(shifted);
                      Method stepMethod = ReflectionCache.method(6464568962433017326L, key);
                      try {
                        // A second Boolean test, this time against shifted, also passes the trial
                        // when key is positive.
                        matches = ((Boolean) stepMethod.invoke(target, stepArgs)).booleanValue()
                            ? 1 : 0;
                      } catch (InvocationTargetException error) {
                        throw error.getTargetException();
                      }
                      if (flag == 0) {
                        break flagged;
                      }
                    } catch (IllegalArgumentException error) {
                      ex = error;
                      break failed;
                    }
                    if (matches != 0 && key > 0L) {
                      break passed;
                    }
                  } catch (IllegalArgumentException error) {
                    cause = error;
                    throw identity(cause);
                  }
                  // This is reached only when neither test passed, so seen starts at 0 for the
                  // squaring loop.
                  matches = 0;
                }
                // target keeps the value from before the latest squaring, so the factor step below
                // can start from the last value that did not match.
                int seen = matches;
                BigInteger target = value;
                // step counts squarings. With exponent 3, value is squared at most twice (step 1
                // and 2) before done is set.
                int step = 1;
                while (true) {
                  int done;
                  if (step < exponent) {
                    BigInteger previous = value;
                    // Each round applies the same keyed two-argument method to value, with the
                    // second field value and number as arguments.
                    Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912841269264264477L, key).get(null), number);
                    Method stepMethod = ReflectionCache.method(6465767726498147531L, key);
                    try {
                      value = (BigInteger) stepMethod.invoke(previous, stepArgs);
                    } catch (InvocationTargetException error) {
                      throw error.getTargetException();
                    }
                    done = 0;
                  } else {
                    done = 1;
                  }
                  while (true) {
                    IllegalArgumentException error;
                    IllegalArgumentException problem;
                    rethrowFailure: {
                      int found;
                      int active;
                      evaluate: {
                        useLast: {
                          // done is 0 right after a new squaring. It is 1 once the loop has run
                          // out or a test has decided the outcome.
                          if (done == 0) {
                            advance: {
                              BigInteger previous;
                              keepCurrent: {
                                checkResult: {
                                  IllegalArgumentException fault;
                                  try {
                                    BigInteger squared = value;
                                    Object[] stepArgs = ReflectionCache.args(shifted);
                                    Method stepMethod = ReflectionCache.method(6464568962433017326L, key);
                                    try {
                                      // found records whether the new value matches shifted, the
                                      // same condition that passes a trial before the loop.
                                      found = ((Boolean) stepMethod.invoke(squared,
                                          stepArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException thrown) {
                                      throw thrown.getTargetException();
                                    }
                                    active = flag;
                                    if (key <= 0L) {
                                      break evaluate;
                                    }
                                    if (active == 0) {
                                      break useLast;
                                    }
                                    if (flag == 0) {
                                      break checkResult;
                                    }
                                  } catch (IllegalArgumentException thrown) {
                                    try {
                                      throw identity(thrown);
                                    } catch (IllegalArgumentException raised) {
                                      fault = raised;
                                      throw identity(fault);
                                    }
                                  }
                                  notMatched: {
                                    try {
                                      if (found == 0) {
                                        break notMatched;
                                      }
                                    } catch (IllegalArgumentException thrown) {
                                      fault = thrown;
                                      throw identity(fault);
                                    }
                                    // A match with shifted marks the trial as seen. With a
                                    // positive key and flag set, squaring stops, and seen then
                                    // becomes found and passes the trial.
                                    seen = 1;
                                    int counterValue = flag;
                                    if (key > 0L) {
                                      if (counterValue != 0) {
                                        done = 1;
                                        continue;
                                      }
                                      // Only when key is positive and flag is 0 does the counter
                                      // start from ActionContext's current value. Otherwise it
                                      // starts from flag. In both cases it is incremented and
                                      // stored.
                                      counterValue = ActionContext.counter();
                                    }
                                    int nextCounter = counterValue;
                                    nextCounter++;
                                    ActionContext.setCounter(nextCounter);
                                  }
                                  try {
                                    if (key >= 0L) {
                                      previous = value;
                                      if (flag != 0) {
                                        // A squared value that matches the field value stops the
                                        // squaring with found set. This leads to the factor step,
                                        // which starts from target, the value before this
                                        // squaring.
                                        Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key)
                                            .get(null));
                                        Method stepMethod = ReflectionCache.method(6464568962433017326L, key);
                                        BigInteger squared = previous;
                                        try {
                                          found = ((Boolean) stepMethod.invoke(squared,
                                              stepArgs)).booleanValue() ? 1 : 0;
                                          break checkResult;
                                        } catch (InvocationTargetException thrown) {
                                          throw thrown.getTargetException();
                                        }
                                      }
                                      break keepCurrent;
                                    }
                                    break advance;
                                  } catch (IllegalArgumentException thrown) {
                                    throw identity(thrown);
                                  }
                                }
                                // found here means the new value matched the field value, so
                                // squaring ends and the factor step uses target.
                                if (found != 0) {
                                  done = 1;
                                  continue;
                                }
                                // Neither value matched, so the new value becomes target for the
                                // next step.
                                previous = value;
                              }
                              target = previous;
                              // After step++, breaking out returns to the outer loop, which
                              // squares again or sets done once step has reached exponent.
                              step++;
                            }
                            if (flag == 0) {
                              done = 1;
                              continue;
                            }
                            break;
                          }
                          if (key <= 0L) {
                            done = 0;
                            continue;
                          }
                          // When the loop ends, found takes seen, which is 1 if any squared value
                          // matched shifted.
                          found = seen;
                        }
                        try {
                          active = flag;
                        } catch (IllegalArgumentException fault) {
                          error = fault;
                          break rethrowFailure;
                        }
                      }
                      IllegalArgumentException fault;
                      afterCompare: {
                        compareOne: {
                          try {
                            if (key <= 0L) {
                              break afterCompare;
                            }
                            if (active == 0) {
                              break compareOne;
                            }
                            // A recorded match with shifted passes the trial.
                            if (found != 0) {
                              break passed;
                            }
                          } catch (IllegalArgumentException thrown) {
                            error = thrown;
                            break rethrowFailure;
                          }
                          try {
                            BigInteger previous = value;
                            Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key).get(null));
                            Method stepMethod = ReflectionCache.method(6464568962433017326L, key);
                            try {
                              // Otherwise found is recomputed from whether the last value matches
                              // the field value.
                              found = ((Boolean) stepMethod.invoke(previous, stepArgs))
                                  .booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException thrown) {
                              throw thrown.getTargetException();
                            }
                          } catch (IllegalArgumentException thrown) {
                            problem = thrown;
                            throw identity(problem);
                          }
                        }
                        try {
                          active = flag;
                        } catch (IllegalArgumentException thrown) {
                          fault = thrown;
                          throw identity(fault);
                        }
                      }
                      Object outcome;
                      InvocationTargetException thrown;
                      wrapResult: {
                        compareSign: {
                          computeFactor: {
                            keepPrevious: {
                              try {
                                if (active == 0) {
                                  break computeFactor;
                                }
                                // A match means target already holds the value before the matching
                                // square, so the extra squaring below is skipped.
                                if (found != 0) {
                                  break keepPrevious;
                                }
                              } catch (IllegalArgumentException raised) {
                                fault = raised;
                                throw identity(fault);
                              }
                              // With no match, one more squaring is tried. target moves to the
                              // squared value only if that square does not match the field value.
                              target = value;
                              BigInteger previous = value;
                              Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912841269264264477L, key).get(null),
                                  number);
                              Method stepMethod = ReflectionCache.method(6465767726498147531L, key);
                              BigInteger squared;
                              try {
                                squared = (BigInteger) stepMethod.invoke(previous, stepArgs);
                              } catch (InvocationTargetException raised) {
                                throw raised.getTargetException();
                              }
                              try {
                                Object[] testArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key)
                                    .get(null));
                                Method testMethod = ReflectionCache.method(6464568962433017326L, key);
                                try {
                                  found = ((Boolean) testMethod.invoke(squared,
                                      testArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException raised) {
                                  throw raised.getTargetException();
                                }
                                if (flag == 0) {
                                  break computeFactor;
                                }
                                if (found == 0) {
                                  target = squared;
                                }
                              } catch (IllegalArgumentException raised) {
                                throw identity(raised);
                              }
                            }
                            BigInteger previous = target;
                            Object[] stepArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key).get(null));
                            // adjusted uses the same keyed method and field that produced shifted
                            // at the start, here applied to target. common is then the keyed query
                            // used on each witness, applied to adjusted with number.
                            Method stepMethod = ReflectionCache.method(6822652309956750677L, key);
                            Object adjusted;
                            try {
                              adjusted = stepMethod.invoke(previous, stepArgs);
                            } catch (InvocationTargetException raised) {
                              throw raised.getTargetException();
                            }
                            Object[] testArgs = ReflectionCache.args(number);
                            Method testMethod = ReflectionCache.method(6912593664920757104L, key);
                            try {
                              common = (BigInteger) testMethod.invoke(adjusted, testArgs);
                            } catch (InvocationTargetException raised) {
                              throw raised.getTargetException();
                            }
                            try {
                              outcome = common;
                              if (key < 0L) {
                                break wrapResult;
                              }
                              if (flag == 0) {
                                break compareSign;
                              }
                              // found now holds the Integer result of comparing common with the
                              // field value, using the same keyed method that compared current
                              // earlier.
                              Object[] signArgs = ReflectionCache.args(ReflectionCache.field(6912986974962590930L, key).get(null));
                              Method signMethod = ReflectionCache.method(6464223205994918597L, key);
                              Object subject = outcome;
                              try {
                                found = (Integer) signMethod.invoke(subject, signArgs);
                              } catch (InvocationTargetException raised) {
                                throw raised.getTargetException();
                              }
                            } catch (IllegalArgumentException raised) {
                              throw identity(raised);
                            }
                          }
                          // A result of 0 or less returns the no-argument factory's Exchange. Any
                          // larger result builds the Exchange from common through the
                          // single-argument factory.
                          if (found <= 0) {
                            Object[] stepArgs = ReflectionCache.noArgs();
                            Method stepMethod = ReflectionCache.method(6912635935963731669L, key);
                            try {
                              return (Exchange) stepMethod.invoke(null, stepArgs);
                            } catch (InvocationTargetException raised) {
                              throw raised.getTargetException();
                            }
                          }
                          outcome = common;
                        }
                        Object[] stepArgs = ReflectionCache.args(outcome);
                        Method stepMethod = ReflectionCache.method(6912927141207364606L, key);
                        try {
                          // The single-argument factory produces the Exchange that is returned
                          // below.
                          outcome = stepMethod.invoke(null, stepArgs);
                        } catch (InvocationTargetException raised) {
                          thrown = raised;
                          throw thrown.getTargetException();
                        }
                      }
                      try {
                        if (false) {
                          throw (InvocationTargetException) null;
                        }
                        return (Exchange) outcome;
                      } catch (InvocationTargetException raised) {
                        thrown = raised;
                      }
                      throw thrown.getTargetException();
                    }
                    try {
                      throw identity(error);
                    } catch (IllegalArgumentException fault) {
                      problem = fault;
                    }
                    throw identity(problem);
                  }
                }
              }
              try {
                throw identity(ex);
              } catch (IllegalArgumentException error) {
                cause = error;
              }
              throw identity(cause);
            }
            // This is reached through break passed: the trial succeeded, so the count advances
            // and, with flag set, the next witness is drawn.
            trial++;
          }
          proceed = flag;
        }
        if (proceed != 0) {
          continue trials;
        }
        finished = 1;
      }
      break;
    }
    // Each exit from the trials loop by break has set e first, so this rethrows the cause of that
    // step's exception.
    throw e.getTargetException();
  }

  /**
   * Throws IllegalArgumentException when p fails its checks and returns normally otherwise. The
   * message is errorMessage followed by a string decoded with the rebuilt key. The keyed methods
   * are also looked up with that rebuilt key, not with key itself.
   */
  private static void checkArgument(BigInteger p, String errorMessage, short keyHigh, long key) throws Throwable {
    // Rebuilds the 64-bit key from its split form: keyHigh goes back to the top 16 bits, and key
    // keeps only its low 48 bits. Sign bits from widening keyHigh are shifted out. For keyHigh 1
    // and key 5, the result is 0x0001_0000_0000_0005.
    long derivedKey = (long) keyHigh << 48 | key << 16 >>> 16;
    boolean flag = Exchange.isActive();
    IllegalArgumentException e;
    validated: {
      BigInteger value;
      try {
        value = p;
        // With flag set, a null p goes straight to the throw at the end.
        if (flag) {
          if (value == null) {
            break validated;
          }
          value = p;
        }
      } catch (IllegalArgumentException ex) {
        throw identity(ex);
      }
      int measured;
      int minimum;
      compared: {
        IllegalArgumentException failure;
        try {
          Object[] args = ReflectionCache.noArgs();
          Method method = ReflectionCache.method(-2810408208335871309L, derivedKey);
          BigInteger receiver = value;
          try {
            // measured is an Integer query on p. With flag set and key not negative, a result
            // below 1 fails the check at once.
            measured = (Integer) method.invoke(receiver, args);
          } catch (InvocationTargetException cause) {
            throw cause.getTargetException();
          }
          minimum = 1;
          // A value built like checkKeyLow in exchange has its top 16 bits cleared and is never
          // negative. With such a key, this branch is taken only when flag is false, and then the
          // first query is compared with 1 and the second query is skipped.
          if (key < 0L || !flag) {
            break compared;
          }
          if (measured < minimum) {
            break validated;
          }
        } catch (IllegalArgumentException cause) {
          try {
            throw identity(cause);
          } catch (IllegalArgumentException error) {
            failure = error;
            throw identity(failure);
          }
        }
        try {
          Object[] args = ReflectionCache.noArgs();
          Method method = ReflectionCache.method(-2313463626751998055L, derivedKey);
          try {
            // The second query replaces measured and must reach 2. On this path p passes only if
            // the first query is at least 1 and the second is at least 2.
            measured = (Integer) method.invoke(p, args);
            minimum = 2;
            break compared;
          } catch (InvocationTargetException cause) {
            throw cause.getTargetException();
          }
        } catch (IllegalArgumentException cause) {
          failure = cause;
        }
        throw identity(failure);
      }
      try {
        if (measured >= minimum) {
          return;
        }
      } catch (IllegalArgumentException failure) {
        e = failure;
        throw identity(e);
      }
    }
    try {
      // The suffix is decoded with the low 32 bits of derivedKey, so the key that resolved the
      // methods also selects the message.
      throw new IllegalArgumentException("" + errorMessage + decryptString(1546757070 + 19431, 1546757070 + 12240, (int) derivedKey));
    } catch (IllegalArgumentException failure) {
      e = failure;
    }
    throw identity(e);
  }

  // Returns the exception unchanged.
  private static IllegalArgumentException identity(IllegalArgumentException e) {
    // Sending each rethrow through this method lets every catch block end in a throw while keeping
    // the original exception object.
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int index, int seed, int key) {
    // Mixing index with the low 16 bits of the caller's key and a fixed constant selects the slot,
    // so a given index reaches a given slot only for matching key bits. The mask limits the slot
    // to 0 to 65535, and it must also be below the length of both arrays.
    int slot = (index ^ key ^ 0x3335) & 0xffff;
    // Each slot is decoded at most once. Later calls return the cached interned string.
    if (decodedCache[slot] == null) {
      // toCharArray returns a new array, so decoding in place leaves encodedStrings unchanged.
      char[] chars = encodedStrings[slot].toCharArray();
      int base;
      // The low byte of the first encoded character selects base from a fixed 256-way table. The
      // low byte 255 takes the default case.
      switch (chars[0] & 0xff) {
        case 0:
          base = 169;
          break;
        case 1:
          base = 188;
          break;
        case 2:
          base = 47;
          break;
        case 3:
          base = 45;
          break;
        case 4:
          base = 222;
          break;
        case 5:
          base = 232;
          break;
        case 6:
          base = 109;
          break;
        case 7:
          base = 57;
          break;
        case 8:
          base = 129;
          break;
        case 9:
          base = 51;
          break;
        case 10:
          base = 244;
          break;
        case 11:
          base = 107;
          break;
        case 12:
          base = 134;
          break;
        case 13:
          base = 154;
          break;
        case 14:
          base = 201;
          break;
        case 15:
          base = 212;
          break;
        case 16:
          base = 171;
          break;
        case 17:
          base = 229;
          break;
        case 18:
          base = 237;
          break;
        case 19:
          base = 233;
          break;
        case 20:
          base = 193;
          break;
        case 21:
          base = 61;
          break;
        case 22:
          base = 147;
          break;
        case 23:
          base = 213;
          break;
        case 24:
          base = 242;
          break;
        case 25:
          base = 35;
          break;
        case 26:
          base = 238;
          break;
        case 27:
          base = 246;
          break;
        case 28:
          base = 157;
          break;
        case 29:
          base = 119;
          break;
        case 30:
          base = 172;
          break;
        case 31:
          base = 32;
          break;
        case 32:
          base = 72;
          break;
        case 33:
          base = 105;
          break;
        case 34:
          base = 236;
          break;
        case 35:
          base = 52;
          break;
        case 36:
          base = 3;
          break;
        case 37:
          base = 78;
          break;
        case 38:
          base = 108;
          break;
        case 39:
          base = 130;
          break;
        case 40:
          base = 190;
          break;
        case 41:
          base = 216;
          break;
        case 42:
          base = 81;
          break;
        case 43:
          base = 239;
          break;
        case 44:
          base = 5;
          break;
        case 45:
          base = 44;
          break;
        case 46:
          base = 226;
          break;
        case 47:
          base = 76;
          break;
        case 48:
          base = 206;
          break;
        case 49:
          base = 96;
          break;
        case 50:
          base = 195;
          break;
        case 51:
          base = 248;
          break;
        case 52:
          base = 21;
          break;
        case 53:
          base = 209;
          break;
        case 54:
          base = 254;
          break;
        case 55:
          base = 139;
          break;
        case 56:
          base = 18;
          break;
        case 57:
          base = 79;
          break;
        case 58:
          base = 82;
          break;
        case 59:
          base = 20;
          break;
        case 60:
          base = 86;
          break;
        case 61:
          base = 49;
          break;
        case 62:
          base = 55;
          break;
        case 63:
          base = 114;
          break;
        case 64:
          base = 234;
          break;
        case 65:
          base = 122;
          break;
        case 66:
          base = 194;
          break;
        case 67:
          base = 66;
          break;
        case 68:
          base = 135;
          break;
        case 69:
          base = 148;
          break;
        case 70:
          base = 224;
          break;
        case 71:
          base = 146;
          break;
        case 72:
          base = 17;
          break;
        case 73:
          base = 197;
          break;
        case 74:
          base = 247;
          break;
        case 75:
          base = 204;
          break;
        case 76:
          base = 123;
          break;
        case 77:
          base = 230;
          break;
        case 78:
          base = 186;
          break;
        case 79:
          base = 159;
          break;
        case 80:
          base = 179;
          break;
        case 81:
          base = 150;
          break;
        case 82:
          base = 252;
          break;
        case 83:
          base = 2;
          break;
        case 84:
          base = 202;
          break;
        case 85:
          base = 90;
          break;
        case 86:
          base = 26;
          break;
        case 87:
          base = 88;
          break;
        case 88:
          base = 255;
          break;
        case 89:
          base = 214;
          break;
        case 90:
          base = 13;
          break;
        case 91:
          base = 124;
          break;
        case 92:
          base = 68;
          break;
        case 93:
          base = 144;
          break;
        case 94:
          base = 142;
          break;
        case 95:
          base = 31;
          break;
        case 96:
          base = 4;
          break;
        case 97:
          base = 40;
          break;
        case 98:
          base = 33;
          break;
        case 99:
          base = 156;
          break;
        case 100:
          base = 220;
          break;
        case 101:
          base = 60;
          break;
        case 102:
          base = 121;
          break;
        case 103:
          base = 181;
          break;
        case 104:
          base = 89;
          break;
        case 105:
          base = 74;
          break;
        case 106:
          base = 231;
          break;
        case 107:
          base = 145;
          break;
        case 108:
          base = 207;
          break;
        case 109:
          base = 41;
          break;
        case 110:
          base = 15;
          break;
        case 111:
          base = 112;
          break;
        case 112:
          base = 205;
          break;
        case 113:
          base = 140;
          break;
        case 114:
          base = 250;
          break;
        case 115:
          base = 136;
          break;
        case 116:
          base = 120;
          break;
        case 117:
          base = 84;
          break;
        case 118:
          base = 187;
          break;
        case 119:
          base = 101;
          break;
        case 120:
          base = 94;
          break;
        case 121:
          base = 8;
          break;
        case 122:
          base = 85;
          break;
        case 123:
          base = 191;
          break;
        case 124:
          base = 80;
          break;
        case 125:
          base = 170;
          break;
        case 126:
          base = 196;
          break;
        case 127:
          base = 184;
          break;
        case 128:
          base = 211;
          break;
        case 129:
          base = 69;
          break;
        case 130:
          base = 0;
          break;
        case 131:
          base = 93;
          break;
        case 132:
          base = 98;
          break;
        case 133:
          base = 141;
          break;
        case 134:
          base = 192;
          break;
        case 135:
          base = 1;
          break;
        case 136:
          base = 149;
          break;
        case 137:
          base = 183;
          break;
        case 138:
          base = 127;
          break;
        case 139:
          base = 208;
          break;
        case 140:
          base = 203;
          break;
        case 141:
          base = 245;
          break;
        case 142:
          base = 10;
          break;
        case 143:
          base = 151;
          break;
        case 144:
          base = 70;
          break;
        case 145:
          base = 42;
          break;
        case 146:
          base = 249;
          break;
        case 147:
          base = 168;
          break;
        case 148:
          base = 241;
          break;
        case 149:
          base = 128;
          break;
        case 150:
          base = 143;
          break;
        case 151:
          base = 161;
          break;
        case 152:
          base = 106;
          break;
        case 153:
          base = 54;
          break;
        case 154:
          base = 73;
          break;
        case 155:
          base = 29;
          break;
        case 156:
          base = 9;
          break;
        case 157:
          base = 152;
          break;
        case 158:
          base = 131;
          break;
        case 159:
          base = 36;
          break;
        case 160:
          base = 133;
          break;
        case 161:
          base = 163;
          break;
        case 162:
          base = 71;
          break;
        case 163:
          base = 100;
          break;
        case 164:
          base = 30;
          break;
        case 165:
          base = 116;
          break;
        case 166:
          base = 153;
          break;
        case 167:
          base = 19;
          break;
        case 168:
          base = 110;
          break;
        case 169:
          base = 75;
          break;
        case 170:
          base = 14;
          break;
        case 171:
          base = 117;
          break;
        case 172:
          base = 64;
          break;
        case 173:
          base = 63;
          break;
        case 174:
          base = 39;
          break;
        case 175:
          base = 87;
          break;
        case 176:
          base = 173;
          break;
        case 177:
          base = 243;
          break;
        case 178:
          base = 182;
          break;
        case 179:
          base = 228;
          break;
        case 180:
          base = 16;
          break;
        case 181:
          base = 50;
          break;
        case 182:
          base = 240;
          break;
        case 183:
          base = 200;
          break;
        case 184:
          base = 65;
          break;
        case 185:
          base = 177;
          break;
        case 186:
          base = 6;
          break;
        case 187:
          base = 198;
          break;
        case 188:
          base = 7;
          break;
        case 189:
          base = 223;
          break;
        case 190:
          base = 132;
          break;
        case 191:
          base = 67;
          break;
        case 192:
          base = 25;
          break;
        case 193:
          base = 83;
          break;
        case 194:
          base = 180;
          break;
        case 195:
          base = 218;
          break;
        case 196:
          base = 138;
          break;
        case 197:
          base = 53;
          break;
        case 198:
          base = 178;
          break;
        case 199:
          base = 164;
          break;
        case 200:
          base = 199;
          break;
        case 201:
          base = 115;
          break;
        case 202:
          base = 126;
          break;
        case 203:
          base = 28;
          break;
        case 204:
          base = 27;
          break;
        case 205:
          base = 162;
          break;
        case 206:
          base = 221;
          break;
        case 207:
          base = 219;
          break;
        case 208:
          base = 175;
          break;
        case 209:
          base = 95;
          break;
        case 210:
          base = 210;
          break;
        case 211:
          base = 62;
          break;
        case 212:
          base = 102;
          break;
        case 213:
          base = 56;
          break;
        case 214:
          base = 99;
          break;
        case 215:
          base = 137;
          break;
        case 216:
          base = 165;
          break;
        case 217:
          base = 11;
          break;
        case 218:
          base = 104;
          break;
        case 219:
          base = 125;
          break;
        case 220:
          base = 118;
          break;
        case 221:
          base = 111;
          break;
        case 222:
          base = 37;
          break;
        case 223:
          base = 155;
          break;
        case 224:
          base = 103;
          break;
        case 225:
          base = 23;
          break;
        case 226:
          base = 166;
          break;
        case 227:
          base = 34;
          break;
        case 228:
          base = 174;
          break;
        case 229:
          base = 113;
          break;
        case 230:
          base = 92;
          break;
        case 231:
          base = 176;
          break;
        case 232:
          base = 235;
          break;
        case 233:
          base = 46;
          break;
        case 234:
          base = 253;
          break;
        case 235:
          base = 91;
          break;
        case 236:
          base = 59;
          break;
        case 237:
          base = 38;
          break;
        case 238:
          base = 77;
          break;
        case 239:
          base = 225;
          break;
        case 240:
          base = 189;
          break;
        case 241:
          base = 97;
          break;
        case 242:
          base = 227;
          break;
        case 243:
          base = 158;
          break;
        case 244:
          base = 24;
          break;
        case 245:
          base = 251;
          break;
        case 246:
          base = 217;
          break;
        case 247:
          base = 48;
          break;
        case 248:
          base = 185;
          break;
        case 249:
          base = 167;
          break;
        case 250:
          base = 22;
          break;
        case 251:
          base = 160;
          break;
        case 252:
          base = 215;
          break;
        case 253:
          base = 43;
          break;
        case 254:
          base = 58;
          break;
        default:
          base = 12;
          break;
      }
      int shift = base;
      int mixed;
      // evenKey is the low byte of seed XOR key minus base, wrapped into 0 to 255. With a low byte
      // of 16 and base 20, 16 - 20 = -4 becomes 252.
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey does the same with the second byte of seed XOR key.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey. The two keys evolve separately,
      // so each decoded character affects every later character of the same parity.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then mixed with the just-decoded
          // character. For example, 103 (01100111) rotates to 236 (11101100) before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning lets equal decoded strings share one instance.
      decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

  // Decodes the string table and resolves the constants.
  static {
    try {
      // key is the fixed key used to resolve the factory that produces the three BigInteger
      // fields.
      long key = 29291660538320L;
      // strings collects the decoded chunks in order. It has room for four, matching the
      // four-entry decodedCache created later.
      String[] strings = new String[4];
      int count = 0;
      String data = "";
      int dataLength = ""
          .length();
      // chunkLength holds the length of the next chunk. After each chunk, the character at the new
      // offset gives the length of the following one.
      char chunkLength = '\t';
      // offset is incremented before each substring, so the first chunk starts at 0 and each later
      // chunk starts one past the character that gave its length.
      int offset = -1;
      outer:
      while (true) {
        // Seed 40 decodes the chunks of the first data string. Seed 68 is set when reading
        // switches to the second.
        int seed = 40;
        offset++;
        String chunk = data.substring(offset, offset + chunkLength);
        // State -1 marks chunks from the first data string, which take the default branch. State 0
        // marks the second, whose last chunk triggers the final setup.
        int state = -1;
        while (true) {
          int mode = state;
          int modeCopy = state;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int index = 0;
          int limit = charCount;
          char[] buffer = chars;
          int seedCopy = seed;
          int pending;
          // Either starting value decodes character 0 first. Starting with pending 1 only adds a
          // bounds check before it.
          if (charCount <= 1) {
            pending = 0;
          } else {
            pending = 1;
          }
          while (true) {
            if (pending != 0) {
              int limitCopy = limit;
              char[] bufferCopy = buffer;
              int seedValue = seedCopy;
              limit = limitCopy;
              // Once index reaches the chunk length, every character has been decoded and the
              // chunk is stored.
              if (limitCopy <= index) {
                String decoded = new String(buffer).intern();
                int limitValue = limit;
                // mode is the state under which this chunk was read.
                switch (mode) {
                  case 0:
                    {
                      strings[count++] = decoded;
                      // If data remains, the next length is read, and the switch break leads to
                      // the reread below with seed 68 and state 0.
                      if ((offset += chunkLength) < dataLength) {
                        chunkLength = data.charAt(offset);
                        break;
                      }
                      // This is the last chunk of the second data string. The tables are published
                      // and the three fields resolved before the outer loop is left.
                      encodedStrings = strings;
                      decodedCache = new String[4];
                      // The same keyed static method is called with 1L, 2L and 3L. The three
                      // results become modulus, generator and prime, in that order.
                      Object[] firstArgs = ReflectionCache.args(1L);
                      Method firstMethod = ReflectionCache.method(8271545715511242983L, key);
                      BigInteger first;
                      try {
                        first = (BigInteger) firstMethod.invoke(null, firstArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      modulus = first;
                      Object[] secondArgs = ReflectionCache.args(2L);
                      Method secondMethod = ReflectionCache.method(8271545715511242983L, key);
                      BigInteger second;
                      try {
                        second = (BigInteger) secondMethod.invoke(null, secondArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      generator = second;
                      Object[] thirdArgs = ReflectionCache.args(3L);
                      Method thirdMethod = ReflectionCache.method(8271545715511242983L, key);
                      BigInteger third;
                      try {
                        third = (BigInteger) thirdMethod.invoke(null, thirdArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      prime = third;
                      break outer;
                    }
                  default:
                    strings[count++] = decoded;
                    if ((offset += chunkLength) < dataLength) {
                      chunkLength = data.charAt(offset);
                      // More chunks remain in the first data string, so the outer loop reads the
                      // next one with seed 40.
                      continue outer;
                    }
                    // At the end of the first data string, reading switches to the second. Its
                    // first chunk length is the character set here, and control falls through to
                    // read that chunk under state 0.
                    data = "";
                    dataLength = ""
                        .length();
                    chunkLength = '\u0018';
                    offset = -1;
                    break;
                }
                seed = 68;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                state = 0;
                break;
              }
              pending = 0;
              continue;
            }
            int mixSeed = seedCopy;
            char[] target = buffer;
            int targetIndex = index;
            while (true) {
              char[] out = target;
              int outIndex = targetIndex;
              int outSeed = mixSeed;
              char original = target[targetIndex];
              int salt;
              // salt cycles through seven values by position, so decoded character i is chars[i]
              // XOR (seed XOR the salt for i % 7).
              switch (index % 7) {
                case 0:
                  salt = 86;
                  break;
                case 1:
                  salt = 26;
                  break;
                case 2:
                  salt = 73;
                  break;
                case 3:
                  salt = 8;
                  break;
                case 4:
                  salt = 71;
                  break;
                case 5:
                  salt = 1;
                  break;
                default:
                  salt = 9;
                  break;
              }
              out[outIndex] = (char) (original ^ (outSeed ^ salt));
              index++;
              // seedCopy is non-zero for both seeds used here, so each decoded character is
              // followed by the bounds check in the outer loop.
              if (seedCopy != 0) {
                pending = 1;
                break;
              }
              mixSeed = seedCopy;
              target = buffer;
              targetIndex = seedCopy;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // rethrow passes the original Throwable on unchanged. The JVM reports any non-Error that
      // escapes a static initializer as ExceptionInInitializerError, and the class cannot be used
      // after that.
      throw rethrow(thrown);
    }
  }

  /**
   * The cast to the type parameter does nothing at run time because of erasure, so any Throwable,
   * checked or not, is thrown as it is. At the call site T is inferred as an unchecked type, so no
   * throws clause is needed. The return type only lets callers write throw rethrow(...); the
   * method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
