package com.intellij.ide.M.O;

import com.intellij.ide.M.s;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.i;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports usage events. Members are reached through the reflection table in {@link i};
 * every lookup key is mixed with the seed passed by the caller.
 */
public class M {
  private static final AtomicInteger M;
  private final long o;
  private final int P;
  private volatile f x;
  private volatile u O_2;
  private static int[] m;
  private static final String[] a;
  private static final String[] b;

  // Decodes the string table read by a(int, int, int).
  static {
    String[] decoded = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '*';
    int offset = -1;
    P(null);
    outer: while (true) {
      int xorKey = 39;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = xorKey;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decodedString = new String(buffer).intern();
              int remaining = limit;
              switch (currentPhase) {
                case 0:
                  decoded[count++] = decodedString;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  a = decoded;
                  b = new String[15];
                  M = new AtomicInteger(0);
                  break outer;
                default:
                  decoded[count++] = decodedString;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u000f';
                  offset = -1;
                  break;
              }
              xorKey = 31;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int base = key;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int slot = position;
            int baseCopy = base;
            char ch = target[position];
            int mask;
            switch (index % 7) {
              case 0: mask = 27; break;
              case 1: mask = 102; break;
              case 2: mask = 47; break;
              case 3: mask = 61; break;
              case 4: mask = 52; break;
              case 5: mask = 91; break;
              default: mask = 18; break;
            }
            out[slot] = (char) (ch ^ (baseCopy ^ mask));
            index++;
            if (key != 0) {
              pending = 1;
              break;
            }
            base = key;
            target = buffer;
            position = key;
          }
        }
      }
    }
  }

  M() {
    try {
      long seed = 36721088401413L;
      Object[] startArgs = i.d();
      Method startMethod = i.d(1263564566981018123L, seed);
      long start;
      try {
        start = (Long) startMethod.invoke(null, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      o = start;
      Object instance = i.c(1364578779204476378L, seed).get(null);
      Object[] countArgs = i.d();
      Method countMethod = i.d(1364493942516368761L, seed);
      int count;
      try {
        count = (Integer) countMethod.invoke(instance, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      P = count;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private static void M(VarargEventId id, List pairs, long seed) {
    try {
      Object[] args = i.a((Runnable) () -> id.log(pairs), seed ^ 0x55e070865cfdL);
      Method method = i.d(-7915609931025023268L, seed);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @NotNull
  private g P(long seed) {
    try {
      long addSeed = seed ^ 0x3d56112e3249L;
      try {
        g record = new g();
        Object[] countArgs = i.a(i.c(3616699694411426642L, seed).get(null), addSeed,
            Integer.valueOf(i.c(3616868867192269206L, seed).getInt(this)));
        Method countMethod = i.d(3617052512274160240L, seed);
        Object withCount;
        try {
          withCount = countMethod.invoke(record, countArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField elapsedField = (EventField) i.c(3616778722204582604L, seed).get(null);
        Object[] currentArgs = i.d();
        Method currentMethod = i.d(3555077938037236436L, seed);
        long current;
        try {
          current = (Long) currentMethod.invoke(null, currentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] elapsedArgs = i.a(elapsedField, addSeed, Long.valueOf(current - i.c(3616928705050733995L, seed).getLong(this)));
        Method elapsedMethod = i.d(3617052512274160240L, seed);
        g result;
        try {
          result = (g) elapsedMethod.invoke(withCount, elapsedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (seed > 0L && result == null) {
          Object[] failArgs = i.a(0);
          Method failMethod = i.d(3618089104975351135L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void o(short seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      Object[] args = i.a(seed ^ 0xb67258994a7L);
      Method method = i.d(6986006551188078643L, seed);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean firstFlag, boolean secondFlag, boolean thirdFlag, long seed) {
    try {
      long recordSeed = seed ^ 0x732d6c2bac54L;
      long addSeed = seed ^ 0x4e7b7d059e1dL;
      long buildSeed = seed ^ 0x47be33dc854bL;
      long logSeed = seed ^ 0x44a60eca0caaL;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-7032706115329203294L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = i.a(i.c(-7034057004280458765L, seed).get(null), addSeed, Boolean.valueOf(firstFlag));
      Method firstMethod = i.d(-7032888456252312028L, seed);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(record, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = i.a(i.c(-7033819413883520548L, seed).get(null), addSeed, Boolean.valueOf(secondFlag));
      Method secondMethod = i.d(-7032888456252312028L, seed);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = i.a(i.c(-7033853716255202349L, seed).get(null), addSeed, Boolean.valueOf(thirdFlag));
      Method thirdMethod = i.d(-7032888456252312028L, seed);
      Object withThird;
      try {
        withThird = thirdMethod.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-7032728393092451719L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(i.c(-7033698498257274448L, seed).get(null), pairs, logSeed);
      Method logMethod = i.d(-7032542969954800867L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean firstFlag, boolean secondFlag, long seed) {
    try {
      long recordSeed = seed ^ 0x6a70d58721beL;
      long addSeed = seed ^ 0x5726c4a913f7L;
      long buildSeed = seed ^ 0x5ee38a7008a1L;
      long logSeed = seed ^ 0x5dfbb7668140L;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(1408736427708608072L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = i.a(i.c(1408465960377157774L, seed).get(null), addSeed, Boolean.valueOf(firstFlag));
      Method firstMethod = i.d(1408554007861803982L, seed);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(record, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = i.a(i.c(1408426187364960002L, seed).get(null), addSeed, Boolean.valueOf(secondFlag));
      Method secondMethod = i.d(1408554007861803982L, seed);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(1408680640287031187L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(i.c(1410883966664306777L, seed).get(null), pairs, logSeed);
      Method logMethod = i.d(1408916606918125303L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void M(long seed) {
    try {
      long recordSeed = seed ^ 0x21fa21c7e9c5L;
      long buildSeed = seed ^ 0x15697e30c0daL;
      long logSeed = seed ^ 0x16714326493bL;
      Object eventId = i.c(-2599529169478465561L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-2596433092877375949L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-2596351440951183384L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-2596833457954869620L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void J(short seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long recordSeed = seed ^ 0x2f0a90d1a80eL;
      long buildSeed = seed ^ 0x1b99cf268111L;
      long logSeed = seed ^ 0x1881f23008f0L;
      Object eventId = i.c(-7338637846011234593L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-7332824278377699336L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-7332732181593082333L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-7332635030342701241L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void g(long seed) {
    try {
      long recordSeed = seed ^ 0x72cb1c53c9acL;
      long buildSeed = seed ^ 0x465843a4e0b3L;
      long logSeed = seed ^ 0x45407eb26952L;
      Object eventId = i.c(-323573281697193180L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-315587415250205094L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-315609109446273151L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-315425096660152603L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void O(short seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long recordSeed = seed ^ 0x2b414a9adf3bL;
      long buildSeed = seed ^ 0x1fd2156df624L;
      long logSeed = seed ^ 0x1cca287b7fc5L;
      Object eventId = i.c(-1363059429055308817L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-1366394570461114163L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-1366311810657238762L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-1366777607422666638L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void M(long seed, boolean firstFlag, boolean secondFlag) {
    try {
      Object[] args = i.a(firstFlag, secondFlag, seed ^ 0x5c3fef5ff263L, null);
      Method method = i.d(5344049917611852976L, seed);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean firstFlag, boolean secondFlag, @Nullable long seed, @Nullable Set set) {
    try {
      long recordSeed = seed ^ 0x61a3419d8a65L;
      long addSeed = seed ^ 0x5cf550b3b82cL;
      long buildSeed = seed ^ 0x55301e6aa37aL;
      long logSeed = seed ^ 0x5628237c2a9bL;
      String[] flags = O.P();
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-5163414894528969325L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = i.a(i.c(-5162916788289309598L, seed).get(null), addSeed, Boolean.valueOf(firstFlag));
      Method firstMethod = i.d(-5163592769895886827L, seed);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(record, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = i.a(i.c(-5163305060529271920L, seed).get(null), addSeed, Boolean.valueOf(secondFlag));
      Method secondMethod = i.d(-5163592769895886827L, seed);
      g builder;
      String[] flagsCopy;
      try {
        builder = (g) secondMethod.invoke(withFirst, secondArgs);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId;
      resolved: {
        useDefault: {
          IllegalStateException e;
          try {
            if (flagsCopy != null) {
              return;
            }
            eventId = set;
            if (seed <= 0L) {
              break resolved;
            }
            if (eventId == null) {
              break useDefault;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            Object firstEntryField = i.c(-5163358093500390636L, seed).get(null);
            Object[] firstContainsArgs = i.a(i.c(-5163880365982438918L, seed).get(null));
            Method firstContainsMethod = i.d(-4936951802673729650L, seed);
            boolean hasFirstEntry;
            try {
              hasFirstEntry = (Boolean) firstContainsMethod.invoke(set, firstContainsArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] firstEntryArgs = i.a(firstEntryField, addSeed, Boolean.valueOf(hasFirstEntry));
            Method firstEntryMethod = i.d(-5163592769895886827L, seed);
            try {
              firstEntryMethod.invoke(builder, firstEntryArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object secondEntryField = i.c(-5163131002758935160L, seed).get(null);
            Object[] secondContainsArgs = i.a(i.c(-5163706225447807007L, seed).get(null));
            Method secondContainsMethod = i.d(-4936951802673729650L, seed);
            boolean hasSecondEntry;
            try {
              hasSecondEntry = (Boolean) secondContainsMethod.invoke(set, secondContainsArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] secondEntryArgs = i.a(secondEntryField, addSeed, Boolean.valueOf(hasSecondEntry));
            Method secondEntryMethod = i.d(-5163592769895886827L, seed);
            try {
              secondEntryMethod.invoke(builder, secondEntryArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object thirdEntryField = i.c(-5163225494746899283L, seed).get(null);
            Object[] thirdContainsArgs = i.a(i.c(-5163796160053053735L, seed).get(null));
            Method thirdContainsMethod = i.d(-4936951802673729650L, seed);
            boolean hasThirdEntry;
            try {
              hasThirdEntry = (Boolean) thirdContainsMethod.invoke(set, thirdContainsArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] thirdEntryArgs = i.a(thirdEntryField, addSeed, Boolean.valueOf(hasThirdEntry));
            Method thirdEntryMethod = i.d(-5163592769895886827L, seed);
            try {
              thirdEntryMethod.invoke(builder, thirdEntryArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object fourthEntryField = i.c(-5163536316238708890L, seed).get(null);
            Object[] fourthContainsArgs = i.a(i.c(-5164137025792027538L, seed).get(null));
            Method fourthContainsMethod = i.d(-4936951802673729650L, seed);
            boolean hasFourthEntry;
            try {
              hasFourthEntry = (Boolean) fourthContainsMethod.invoke(set, fourthContainsArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] fourthEntryArgs = i.a(fourthEntryField, addSeed, Boolean.valueOf(hasFourthEntry));
            Method fourthEntryMethod = i.d(-5163592769895886827L, seed);
            try {
              fourthEntryMethod.invoke(builder, fourthEntryArgs);
              break useDefault;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        eventId = i.c(-5164174849159314781L, seed).get(null);
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-5163473421734144952L, seed);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-5163814699110085332L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void x(boolean flag, long seed) {
    try {
      long recordSeed = seed ^ 0x50e02feb0dafL;
      long addSeed = seed ^ 0x6db63ec53fe6L;
      long buildSeed = seed ^ 0x6473701c24b0L;
      long logSeed = seed ^ 0x676b4d0aad51L;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(4584080312792072793L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = i.a(i.c(4582731073108275208L, seed).get(null), addSeed, Boolean.valueOf(flag));
      Method flagMethod = i.d(4583832059220465631L, seed);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(4583988241751544706L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withFlag, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(i.c(4582473508916932014L, seed).get(null), pairs, logSeed);
      Method logMethod = i.d(4583609579042818790L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(@NotNull m subject, @Nullable short seedHigh, @Nullable x detail, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long recordSeed = seed ^ 0x242e259a765cL;
      long addSeed = seed ^ 0x197834b44415L;
      long buildSeed = seed ^ 0x10bd7a6d5f43L;
      long logSeed = seed ^ 0x13a5477bd6a2L;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(1);
          Method failMethod = i.d(4929802156755532547L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = i.c(4933239888691801316L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(4931045835491522986L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(4930188757525632983L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(4931017415456943148L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(record, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(4929514927783832672L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(4931017415456943148L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(withSubject, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(4931140097586915441L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(4931217766219624725L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(@NotNull m subject, long seed) {
    try {
      long recordSeed = seed ^ 0xc479edcfe0fL;
      long addSeed = seed ^ 0x31118ff2cc46L;
      long buildSeed = seed ^ 0x38d4c12bd710L;
      long logSeed = seed ^ 0x3bccfc3d5ef1L;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(2);
          Method failMethod = i.d(-3730945763185216688L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = i.c(-3736392658201099477L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-3729630962231627271L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(-3731050992037912700L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(-3729729950122122113L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(record, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-3729607610826170334L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withSubject, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-3730075573991818938L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void M(@NotNull m subject, @Nullable x detail, long seed) {
    try {
      long recordSeed = seed ^ 0x6bb0cd0c85f8L;
      long addSeed = seed ^ 0x56e6dc22b7b1L;
      long buildSeed = seed ^ 0x5f2392fbace7L;
      long logSeed = seed ^ 0x5c3bafed2506L;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(3);
          Method failMethod = i.d(-5202111187570341721L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = i.c(-5200908508849368273L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-5203109400978208242L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(-5201724556751510413L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(-5203291820288270456L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(record, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(-5202387459020906556L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(-5203291820288270456L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(withSubject, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-5203167936892855339L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-5202928672011763023L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(@Nullable long seed, @Nullable FusInputEvent event, @Nullable @NotNull x detail, @NotNull m subject) {
    try {
      long recordSeed = seed ^ 0x3b6524976ab9L;
      long addSeed = seed ^ 0x63335b958f0L;
      long buildSeed = seed ^ 0xff67b6043a6L;
      long logSeed = seed ^ 0xcee4676ca47L;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(4);
          Method failMethod = i.d(6381376072026630118L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = i.c(6382252529897209372L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(6380342026493830479L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = i.a(i.c(6382168509541932986L, seed).get(null), addSeed, event);
      Method eventMethod = i.d(6380300489629528265L, seed);
      Object withEvent;
      try {
        withEvent = eventMethod.invoke(record, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(6380537437940576389L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(6380300489629528265L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(withEvent, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(6381200203847666482L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(6380300489629528265L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(withDetail, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(6380459936712193172L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withSubject, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(6379959262194478576L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void x(long seed) {
    try {
      long packed = seed ^ 0xb4d1c0acd42L;
      int high = (int) (packed >>> 48);
      long low = packed << 16 >>> 16;
      String[] flags = O.P();
      f current;
      resolved: {
        IllegalStateException e;
        try {
          current = (f) i.c(4260074772184280892L, seed).get(this);
          if (flags != null) {
            break resolved;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          current = (f) i.c(4260074772184280892L, seed).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args = i.a((short) high, low);
      Method method = i.d(4258435990935428399L, seed);
      f target = current;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(@NotNull m subject, @Nullable x detail, @Nullable long seed, @Nullable String text, @Nullable FusInputEvent event) {
    try {
      long packed = seed ^ 0x284f97971b4fL;
      int high = (int) (packed >>> 48);
      long low = packed << 16 >>> 16;
      long recordSeed = seed ^ 0x47bd84bb430cL;
      long addSeed = seed ^ 0x7aeb95957145L;
      long buildSeed = seed ^ 0x732edb4c6a13L;
      long logSeed = seed ^ 0x7036e65ae3f2L;
      O.P();
      try {
        if (subject == null) {
          Object[] failArgs = i.a(5);
          Method failMethod = i.d(8158920959936368211L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      f started = new f(this, (short) high, subject, detail, low, text, event);
      i.c(8153691709047235845L, seed).set(this, started);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(8160236223928274170L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(8158627130640128304L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(8159992169695959420L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(record, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = i.a(i.c(8153714792853423567L, seed).get(null), addSeed, text);
      Method textMethod = i.d(8159992169695959420L, seed);
      Object withText;
      try {
        withText = textMethod.invoke(withDetail, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = i.a(i.c(8153618319161849359L, seed).get(null), addSeed, event);
      Method eventMethod = i.d(8159992169695959420L, seed);
      Object withEvent;
      try {
        withEvent = eventMethod.invoke(withText, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(8159378062556897927L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(8159992169695959420L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(withEvent, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(8160116089883942177L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withSubject, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] logArgs = i.a(i.c(8152738415071137488L, seed).get(null), pairs, logSeed);
        Method logMethod = i.d(8160337794506196037L, seed);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int depth = s.P();
        if (seed > 0L) {
          if (depth == 0) {
            return;
          }
          depth = 3;
        }
        O.P(new String[depth]);
        return;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean flag, long seed) {
    try {
      long endSeed = seed ^ 0x41780332587eL;
      String[] flags = O.P();
      M owner;
      beforeReset: {
        afterNotify: {
          IllegalStateException e;
          try {
            owner = this;
            if (flags != null) {
              break beforeReset;
            }
            if ((f) i.c(-187221982166947516L, seed).get(owner) == null) {
              break afterNotify;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            Object current = i.c(-187221982166947516L, seed).get(this);
            Object[] args = i.a(endSeed, flag);
            Method method = i.d(-188741365293665539L, seed);
            try {
              method.invoke(current, args);
              break afterNotify;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        owner = this;
      }
      i.c(-187221982166947516L, seed).set(owner, null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void m(long seed) {
    try {
      long callSeed = seed ^ 0x3a4af6fd8006L;
      String[] flags = O.P();
      u session;
      resolved: {
        IllegalStateException e;
        try {
          session = (u) i.c(-6001904161377389729L, seed).get(this);
          if (flags != null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          session = (u) i.c(-6001904161377389729L, seed).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args = i.a(callSeed);
      Method method = i.d(-6001962939651383657L, seed);
      u target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void M(short seedHigh, boolean flag, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long callSeed = seed ^ 0x30c869fcbe30L;
      String[] flags = O.P();
      u session;
      resolved: {
        IllegalStateException e;
        try {
          session = (u) i.c(5119634473638271207L, seed).get(this);
          if (flags != null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          session = (u) i.c(5119634473638271207L, seed).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args = i.a(flag, callSeed);
      Method method = i.d(5119756778274239208L, seed);
      u target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void D(short seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long callSeed = seed ^ 0x4465c6f0ab0eL;
      String[] flags = O.P();
      u session;
      resolved: {
        IllegalStateException e;
        try {
          session = (u) i.c(7258606025763896144L, seed).get(this);
          if (flags != null) {
            break resolved;
          }
          if (session == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          session = (u) i.c(7258606025763896144L, seed).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args = i.a(callSeed);
      Method method = i.d(7258230267814344384L, seed);
      u target = session;
      try {
        method.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void h(short seedHigh, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      u session = new u(this, seed ^ 0x7c6c81a5dc26L);
      i.c(465508960681449886L, seed).set(this, session);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void m(long seed, boolean flag) {
    try {
      long endSeed = seed ^ 0x53326b6cc012L;
      String[] flags = O.P();
      M owner;
      beforeReset: {
        afterNotify: {
          IllegalStateException e;
          try {
            owner = this;
            if (flags != null) {
              break beforeReset;
            }
            if ((u) i.c(7759962002571834459L, seed).get(owner) == null) {
              break afterNotify;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            Object session = i.c(7759962002571834459L, seed).get(this);
            Object[] args = i.a(endSeed, flag);
            Method method = i.d(7760198622758196777L, seed);
            try {
              method.invoke(session, args);
              break afterNotify;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        owner = this;
      }
      i.c(7759962002571834459L, seed).set(owner, null);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean flag, @NotNull m subject, @NotNull D category, @Nullable P option, long seed) {
    try {
      long recordSeed = seed ^ 0x2b7fdd10ce1eL;
      long addSeed = seed ^ 0x1629cc3efc57L;
      long buildSeed = seed ^ 0x1fec82e7e701L;
      long logSeed = seed ^ 0x1cf4bff16ee0L;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(6);
          Method failMethod = i.d(-276932203645729983L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId;
      resolved: {
        try {
          eventId = category;
          if (seed <= 0L) {
            break resolved;
          }
          if (eventId == null) {
            Object[] failArgs = i.a(7);
            Method failMethod = i.d(-276932203645729983L, seed);
            try {
              failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw a(e);
        }
        eventId = i.c(-276303360326410364L, seed).get(null);
      }
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-275679046200819224L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = i.a(i.c(-276872152547281991L, seed).get(null), addSeed, Boolean.valueOf(flag));
      Method flagMethod = i.d(-275720788687334290L, seed);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(-276544919991341163L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(-275720788687334290L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(withFlag, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] categoryArgs = i.a(i.c(-276468945574715043L, seed).get(null), addSeed, category);
      Method categoryMethod = i.d(-275720788687334290L, seed);
      Object withCategory;
      try {
        withCategory = categoryMethod.invoke(withSubject, categoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = i.a(i.c(-276341512950931038L, seed).get(null), addSeed, option);
      Method optionMethod = i.d(-275720788687334290L, seed);
      Object withOption;
      try {
        withOption = optionMethod.invoke(withCategory, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-275596321177415629L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withOption, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-275498858399200937L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(long seed, @NotNull boolean flag, @NotNull m subject) {
    try {
      long recordSeed = seed ^ 0x30749d3af975L;
      long addSeed = seed ^ 0xd228c14cb3cL;
      long buildSeed = seed ^ 0x4e7c2cdd06aL;
      long logSeed = seed ^ 0x7ffffdb598bL;
      try {
        if (subject == null) {
          Object[] failArgs = i.a(8);
          Method failMethod = i.d(-3800131351215164374L, seed);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      Object eventId = i.c(-3800598957168330790L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-3798913461899708797L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = i.a(i.c(-3800121961408723758L, seed).get(null), addSeed, Boolean.valueOf(flag));
      Method flagMethod = i.d(-3798950748353207547L, seed);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] subjectArgs = i.a(i.c(-3800307086239196930L, seed).get(null), addSeed, subject);
      Method subjectMethod = i.d(-3798950748353207547L, seed);
      Object withSubject;
      try {
        withSubject = subjectMethod.invoke(withFlag, subjectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-3798793362065397928L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withSubject, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-3799313826969731524L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean flag, short seedHigh, D category, long seedLow) {
    try {
      long seed = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long recordSeed = seed ^ 0x3492f4c00f2eL;
      long addSeed = seed ^ 0x9c4e5ee3d67L;
      long buildSeed = seed ^ 0x1ab372631L;
      long logSeed = seed ^ 0x3199621afd0L;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(4403544838360678616L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = i.a(i.c(4402345411162436233L, seed).get(null), addSeed, Boolean.valueOf(flag));
      Method flagMethod = i.d(4403516076336944478L, seed);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] categoryArgs = i.a(i.c(4402786610325184621L, seed).get(null), addSeed, category);
      Method categoryMethod = i.d(4403516076336944478L, seed);
      g withCategory;
      try {
        withCategory = (g) categoryMethod.invoke(withFlag, categoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      g builder = withCategory;
      Object eventId = i.c(4403049185039796874L, seed).get(null);
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(4403673219161133315L, seed);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(4403716496355215463L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(boolean flag, long seed, @Nullable D category, @Nullable x detail) {
    try {
      long recordSeed = seed ^ 0x2cf4641af513L;
      long addSeed = seed ^ 0x11a27534c75aL;
      long buildSeed = seed ^ 0x18673beddc0cL;
      long logSeed = seed ^ 0x1b7f06fb55edL;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-4097834939244561691L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = i.a(i.c(-4096765253076744012L, seed).get(null), addSeed, Boolean.valueOf(flag));
      Method flagMethod = i.d(-4097863425851134109L, seed);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(record, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] categoryArgs = i.a(i.c(-4096921617528153520L, seed).get(null), addSeed, category);
      Method categoryMethod = i.d(-4097863425851134109L, seed);
      Object withCategory;
      try {
        withCategory = categoryMethod.invoke(withFlag, categoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(-4096534653902852305L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(-4097863425851134109L, seed);
      g withDetail;
      try {
        withDetail = (g) detailMethod.invoke(withCategory, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      g builder = withDetail;
      Object eventId = i.c(-4096470912388297024L, seed).get(null);
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-4097742326366278850L, seed);
      Object built;
      try {
        built = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-4098208913892232614L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void N(long seed) {
    try {
      long recordSeed = seed ^ 0x8229740345fL;
      long buildSeed = seed ^ 0x3cb1c8b71d40L;
      long logSeed = seed ^ 0x3fa9f5a194a1L;
      Object eventId = i.c(464295587253737706L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(463224263571045289L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(463239394657053298L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(462771671758533398L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void M(@Nullable long seed, @Nullable x detail) {
    try {
      long recordSeed = seed ^ 0x67e81310642dL;
      long addSeed = seed ^ 0x5abe023e5664L;
      long buildSeed = seed ^ 0x537b4ce74d32L;
      long logSeed = seed ^ 0x506371f1c4d3L;
      Object eventId = i.c(6198363811065350639L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(6205920471988186075L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(6203818934991355409L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(6205746914740764253L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(record, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(6205870182008650240L, seed);
      Object built;
      try {
        built = buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(6205528903073112932L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void Y(long seed) {
    try {
      long recordSeed = seed ^ 0xcbfdc728c51L;
      long buildSeed = seed ^ 0x382c8385a54eL;
      long logSeed = seed ^ 0x3b34be932cafL;
      Object eventId = i.c(-4719824078300145587L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(-4727740990179458137L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(-4727718188510178692L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(-4728184775222408424L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void f(long seed) {
    try {
      long recordSeed = seed ^ 0x64ad090e6b7eL;
      long buildSeed = seed ^ 0x503e56f94261L;
      long logSeed = seed ^ 0x53266befcb80L;
      Object eventId = i.c(6436062159119731846L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(6434756067425526920L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(6434708500723430739L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(6434928006741470263L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void u(long seed) {
    try {
      long recordSeed = seed ^ 0x7bebf853574aL;
      long buildSeed = seed ^ 0x4f78a7a47e55L;
      long logSeed = seed ^ 0x4c609ab2f7b4L;
      Object eventId = i.c(7306275178142422159L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(7311813665943787708L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(7311789772590238055L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(7311993853745336323L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P_3(long seed) {
    try {
      long recordSeed = seed ^ 0x4703510f489eL;
      long buildSeed = seed ^ 0x73900ef86181L;
      long logSeed = seed ^ 0x708833eee860L;
      Object eventId = i.c(8841107268980013289L, seed).get(null);
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(8839716295142344552L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(8839597294275745459L, seed);
      Object built;
      try {
        built = buildMethod.invoke(record, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(eventId, built, logSeed);
      Method logMethod = i.d(8839817592983556055L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(long seed, o value) {
    try {
      long recordSeed = seed ^ 0x2853e57501eL;
      long addSeed = seed ^ 0x3fd32f796257L;
      long buildSeed = seed ^ 0x361661a07901L;
      long logSeed = seed ^ 0x350e5cb6f0e0L;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(7074238729906888680L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = i.a(i.c(7077057181121784763L, seed).get(null), addSeed, value);
      Method valueMethod = i.d(7074126548950731374L, seed);
      Object withValue;
      try {
        withValue = valueMethod.invoke(record, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(7074252735479500339L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withValue, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(i.c(7077176033796876608L, seed).get(null), pairs, logSeed);
      Method logMethod = i.d(7074331229575747415L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public void P(@Nullable x detail, long seed) {
    try {
      long recordSeed = seed ^ 0x1ce9a57f0b60L;
      long addSeed = seed ^ 0x21bfb4513929L;
      long buildSeed = seed ^ 0x287afa88227fL;
      long logSeed = seed ^ 0x2b62c79eab9eL;
      Object[] recordArgs = i.a(recordSeed);
      Method recordMethod = i.d(4130540590234420374L, seed);
      Object record;
      try {
        record = recordMethod.invoke(this, recordArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = i.a(i.c(4131242807827304796L, seed).get(null), addSeed, detail);
      Method detailMethod = i.d(4130441810050158864L, seed);
      Object withDetail;
      try {
        withDetail = detailMethod.invoke(record, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = i.a(buildSeed);
      Method buildMethod = i.d(4130598061653038413L, seed);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withDetail, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = i.a(i.c(4127715439504196677L, seed).get(null), pairs, logSeed);
      Method logMethod = i.d(4130659203242576937L, seed);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds and throws the exception for a failed argument check. Codes 1 to 8 give an
   * {@link IllegalArgumentException}, any other code an {@link IllegalStateException}.
   */
  private static void P(int code) {
    long seed = 32743505831966L;
    String[] flags = O.P();
    String format;
    formatChosen: {
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            format = a(-1324855560 - -20376, -1324855560 - -24897, (int) seed);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      format = a(-1324855560 - -20377, 1324855560 - 20707, (int) seed);
    }
    int argCount;
    countChosen: {
      IllegalStateException e;
      try {
        argCount = code;
        if (flags != null) {
          break countChosen;
        }
        switch (argCount) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            argCount = 3;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        argCount = 2;
        break countChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    Object[] args;
    firstArgSet: {
      IllegalStateException e;
      firstArgCase7: {
        IllegalStateException e1;
        firstRethrow7: {
          firstArgCase23: {
            IllegalStateException e2;
            firstRethrow23: {
              firstArgCase14568: {
                IllegalStateException e3;
                firstRethrow14568: {
                  try {
                    args = new Object[argCount];
                    if (flags != null) {
                      break firstArgSet;
                    }
                    switch (code) {
                      case 1:
                      case 4:
                      case 5:
                      case 6:
                      case 8:
                        break firstArgCase14568;
                      case 2:
                      case 3:
                        break firstArgCase23;
                      case 7:
                        break firstArgCase7;
                      default:
                        break;
                    }
                  } catch (IllegalStateException e4) {
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break firstRethrow14568;
                    }
                  }
                  try {
                    try {
                      args[0] = a(-1324855560 - -20378, -1324855560 - -25039, (int) seed);
                      if (flags != null) {
                        break firstArgCase14568;
                      }
                      break firstArgSet;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break firstRethrow23;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break firstRethrow23;
                }
              }
              try {
                try {
                  args[0] = a(-1324855560 - -20379, -1324855560 - -(char) -30375, (int) seed);
                  if (flags != null) {
                    break firstArgCase23;
                  }
                  break firstArgSet;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break firstRethrow7;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break firstRethrow7;
            }
          }
          try {
            try {
              args[0] = a(-1324855560 - -20380, 1324855560 - (char) -26187, (int) seed);
              if (flags != null) {
                break firstArgCase7;
              }
              break firstArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[0] = a(-1324855560 - -20381, -1324855560 - -(char) -28813, (int) seed);
        break firstArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    secondArgSet: {
      IllegalStateException e;
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            args[1] = a(-1324855560 - -20382, 1324855560 - (char) -31718, (int) seed);
            if (flags != null) {
              break;
            }
            break secondArgSet;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[1] = a(-1324855560 - -20383, -1324855560 - -24064, (int) seed);
        break secondArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    thirdArgSet: {
      IllegalStateException e;
      thirdArgCase8: {
        IllegalStateException e1;
        thirdRethrow8: {
          thirdArgCase67: {
            IllegalStateException e2;
            thirdRethrow67: {
              thirdArgCase5: {
                IllegalStateException e3;
                thirdRethrow5: {
                  thirdArgCase4: {
                    IllegalStateException e4;
                    thirdRethrow4: {
                      thirdArgCase3: {
                        IllegalStateException e5;
                        thirdRethrow3: {
                          thirdArgCase2: {
                            IllegalStateException e6;
                            thirdRethrow2: {
                              try {
                                switch (code) {
                                  case 1:
                                    break;
                                  case 2:
                                    break thirdArgCase2;
                                  case 3:
                                    break thirdArgCase3;
                                  case 4:
                                    break thirdArgCase4;
                                  case 5:
                                    break thirdArgCase5;
                                  case 6:
                                  case 7:
                                    break thirdArgCase67;
                                  case 8:
                                    break thirdArgCase8;
                                  default:
                                    if (flags != null) {
                                      break;
                                    }
                                    break thirdArgSet;
                                }
                              } catch (IllegalStateException e7) {
                                try {
                                  throw a(e7);
                                } catch (IllegalStateException e8) {
                                  e6 = e8;
                                  break thirdRethrow2;
                                }
                              }
                              try {
                                try {
                                  args[2] = a(-1324855560 - -20384, 1324855560 - 22828,
                                      (int) seed);
                                  if (flags != null) {
                                    break thirdArgCase2;
                                  }
                                  break thirdArgSet;
                                } catch (IllegalStateException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalStateException e7) {
                                e5 = e7;
                                break thirdRethrow3;
                              }
                            }
                            try {
                              throw a(e6);
                            } catch (IllegalStateException e7) {
                              e5 = e7;
                              break thirdRethrow3;
                            }
                          }
                          try {
                            try {
                              args[2] = a(-1324855560 - -20385, -1324855560 - -14387,
                                  (int) seed);
                              if (flags != null) {
                                break thirdArgCase3;
                              }
                              break thirdArgSet;
                            } catch (IllegalStateException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalStateException e6) {
                            e4 = e6;
                            break thirdRethrow4;
                          }
                        }
                        try {
                          throw a(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break thirdRethrow4;
                        }
                      }
                      try {
                        try {
                          args[2] = a(-1324855560 - -20386, 1324855560 - (char) -27856, (int) seed);
                          if (flags != null) {
                            break thirdArgCase4;
                          }
                          break thirdArgSet;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break thirdRethrow5;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break thirdRethrow5;
                    }
                  }
                  try {
                    try {
                      args[2] = a(-1324855560 - -20387, -1324855560 - -(char) -29637, (int) seed);
                      if (flags != null) {
                        break thirdArgCase5;
                      }
                      break thirdArgSet;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break thirdRethrow67;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break thirdRethrow67;
                }
              }
              try {
                try {
                  args[2] = a(-1324855560 - -20388, 1324855560 - (char) -30915, (int) seed);
                  if (flags != null) {
                    break thirdArgCase67;
                  }
                  break thirdArgSet;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break thirdRethrow8;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break thirdRethrow8;
            }
          }
          try {
            try {
              args[2] = a(-1324855560 - -20389, 1324855560 - 23809, (int) seed);
              if (flags != null) {
                break thirdArgCase8;
              }
              break thirdArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[2] = a(-1324855560 - -20390, 1324855560 - 31497, (int) seed);
        break thirdArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    RuntimeException exception;
    exceptionChosen: {
      String message;
      try {
        message = String.format(format, args);
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
            break;
          default:
            exception = new IllegalStateException(message);
            break exceptionChosen;
        }
      } catch (IllegalStateException e1) {
        throw a(e1);
      }
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  public static void P(int[] value) {
    m = value;
  }

  public static int[] P() {
    return m;
  }

  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  // Decodes and caches one entry of the string table.
  private static String a(int id, int key, int seed) {
    int slot = (id ^ seed ^ 0x368e) & 0xffff;
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 62; break;
        case 1: shift = 210; break;
        case 2: shift = 13; break;
        case 3: shift = 103; break;
        case 4: shift = 223; break;
        case 5: shift = 215; break;
        case 6: shift = 31; break;
        case 7: shift = 20; break;
        case 8: shift = 240; break;
        case 9: shift = 144; break;
        case 10: shift = 228; break;
        case 11: shift = 222; break;
        case 12: shift = 61; break;
        case 13: shift = 0; break;
        case 14: shift = 111; break;
        case 15: shift = 87; break;
        case 16: shift = 115; break;
        case 17: shift = 221; break;
        case 18: shift = 126; break;
        case 19: shift = 101; break;
        case 20: shift = 147; break;
        case 21: shift = 97; break;
        case 22: shift = 140; break;
        case 23: shift = 23; break;
        case 24: shift = 27; break;
        case 25: shift = 220; break;
        case 26: shift = 21; break;
        case 27: shift = 230; break;
        case 28: shift = 132; break;
        case 29: shift = 162; break;
        case 30: shift = 180; break;
        case 31: shift = 79; break;
        case 32: shift = 173; break;
        case 33: shift = 11; break;
        case 34: shift = 2; break;
        case 35: shift = 136; break;
        case 36: shift = 57; break;
        case 37: shift = 155; break;
        case 38: shift = 66; break;
        case 39: shift = 192; break;
        case 40: shift = 193; break;
        case 41: shift = 51; break;
        case 42: shift = 129; break;
        case 43: shift = 238; break;
        case 44: shift = 176; break;
        case 45: shift = 82; break;
        case 46: shift = 18; break;
        case 47: shift = 138; break;
        case 48: shift = 202; break;
        case 49: shift = 137; break;
        case 50: shift = 83; break;
        case 51: shift = 116; break;
        case 52: shift = 194; break;
        case 53: shift = 78; break;
        case 54: shift = 142; break;
        case 55: shift = 120; break;
        case 56: shift = 174; break;
        case 57: shift = 105; break;
        case 58: shift = 12; break;
        case 59: shift = 248; break;
        case 60: shift = 33; break;
        case 61: shift = 96; break;
        case 62: shift = 157; break;
        case 63: shift = 26; break;
        case 64: shift = 5; break;
        case 65: shift = 42; break;
        case 66: shift = 19; break;
        case 67: shift = 88; break;
        case 68: shift = 44; break;
        case 69: shift = 167; break;
        case 70: shift = 30; break;
        case 71: shift = 127; break;
        case 72: shift = 232; break;
        case 73: shift = 80; break;
        case 74: shift = 92; break;
        case 75: shift = 91; break;
        case 76: shift = 85; break;
        case 77: shift = 74; break;
        case 78: shift = 182; break;
        case 79: shift = 185; break;
        case 80: shift = 35; break;
        case 81: shift = 143; break;
        case 82: shift = 188; break;
        case 83: shift = 76; break;
        case 84: shift = 253; break;
        case 85: shift = 189; break;
        case 86: shift = 100; break;
        case 87: shift = 65; break;
        case 88: shift = 154; break;
        case 89: shift = 175; break;
        case 90: shift = 16; break;
        case 91: shift = 178; break;
        case 92: shift = 183; break;
        case 93: shift = 63; break;
        case 94: shift = 112; break;
        case 95: shift = 251; break;
        case 96: shift = 84; break;
        case 97: shift = 69; break;
        case 98: shift = 46; break;
        case 99: shift = 212; break;
        case 100: shift = 150; break;
        case 101: shift = 56; break;
        case 102: shift = 130; break;
        case 103: shift = 198; break;
        case 104: shift = 195; break;
        case 105: shift = 134; break;
        case 106: shift = 6; break;
        case 107: shift = 106; break;
        case 108: shift = 104; break;
        case 109: shift = 14; break;
        case 110: shift = 146; break;
        case 111: shift = 239; break;
        case 112: shift = 207; break;
        case 113: shift = 199; break;
        case 114: shift = 184; break;
        case 115: shift = 225; break;
        case 116: shift = 41; break;
        case 117: shift = 17; break;
        case 118: shift = 205; break;
        case 119: shift = 237; break;
        case 120: shift = 4; break;
        case 121: shift = 152; break;
        case 122: shift = 48; break;
        case 123: shift = 45; break;
        case 124: shift = 86; break;
        case 125: shift = 38; break;
        case 126: shift = 236; break;
        case 127: shift = 177; break;
        case 128: shift = 53; break;
        case 129: shift = 32; break;
        case 130: shift = 153; break;
        case 131: shift = 208; break;
        case 132: shift = 28; break;
        case 133: shift = 15; break;
        case 134: shift = 250; break;
        case 135: shift = 254; break;
        case 136: shift = 9; break;
        case 137: shift = 95; break;
        case 138: shift = 125; break;
        case 139: shift = 255; break;
        case 140: shift = 234; break;
        case 141: shift = 204; break;
        case 142: shift = 109; break;
        case 143: shift = 114; break;
        case 144: shift = 243; break;
        case 145: shift = 121; break;
        case 146: shift = 213; break;
        case 147: shift = 172; break;
        case 148: shift = 110; break;
        case 149: shift = 135; break;
        case 150: shift = 241; break;
        case 151: shift = 148; break;
        case 152: shift = 161; break;
        case 153: shift = 203; break;
        case 154: shift = 219; break;
        case 155: shift = 49; break;
        case 156: shift = 224; break;
        case 157: shift = 165; break;
        case 158: shift = 60; break;
        case 159: shift = 93; break;
        case 160: shift = 7; break;
        case 161: shift = 3; break;
        case 162: shift = 1; break;
        case 163: shift = 123; break;
        case 164: shift = 201; break;
        case 165: shift = 196; break;
        case 166: shift = 200; break;
        case 167: shift = 10; break;
        case 168: shift = 77; break;
        case 169: shift = 139; break;
        case 170: shift = 117; break;
        case 171: shift = 218; break;
        case 172: shift = 197; break;
        case 173: shift = 168; break;
        case 174: shift = 67; break;
        case 175: shift = 75; break;
        case 176: shift = 55; break;
        case 177: shift = 24; break;
        case 178: shift = 151; break;
        case 179: shift = 99; break;
        case 180: shift = 37; break;
        case 181: shift = 170; break;
        case 182: shift = 158; break;
        case 183: shift = 58; break;
        case 184: shift = 43; break;
        case 185: shift = 247; break;
        case 186: shift = 169; break;
        case 187: shift = 40; break;
        case 188: shift = 156; break;
        case 189: shift = 190; break;
        case 190: shift = 50; break;
        case 191: shift = 68; break;
        case 192: shift = 39; break;
        case 193: shift = 227; break;
        case 194: shift = 181; break;
        case 195: shift = 214; break;
        case 196: shift = 131; break;
        case 197: shift = 89; break;
        case 198: shift = 171; break;
        case 199: shift = 29; break;
        case 200: shift = 119; break;
        case 201: shift = 25; break;
        case 202: shift = 245; break;
        case 203: shift = 73; break;
        case 204: shift = 244; break;
        case 205: shift = 34; break;
        case 206: shift = 108; break;
        case 207: shift = 231; break;
        case 208: shift = 164; break;
        case 209: shift = 64; break;
        case 210: shift = 235; break;
        case 211: shift = 242; break;
        case 212: shift = 124; break;
        case 213: shift = 102; break;
        case 214: shift = 36; break;
        case 215: shift = 229; break;
        case 216: shift = 252; break;
        case 217: shift = 179; break;
        case 218: shift = 8; break;
        case 219: shift = 107; break;
        case 220: shift = 94; break;
        case 221: shift = 141; break;
        case 222: shift = 90; break;
        case 223: shift = 113; break;
        case 224: shift = 216; break;
        case 225: shift = 72; break;
        case 226: shift = 71; break;
        case 227: shift = 187; break;
        case 228: shift = 246; break;
        case 229: shift = 81; break;
        case 230: shift = 118; break;
        case 231: shift = 206; break;
        case 232: shift = 159; break;
        case 233: shift = 163; break;
        case 234: shift = 226; break;
        case 235: shift = 133; break;
        case 236: shift = 52; break;
        case 237: shift = 211; break;
        case 238: shift = 166; break;
        case 239: shift = 22; break;
        case 240: shift = 149; break;
        case 241: shift = 70; break;
        case 242: shift = 145; break;
        case 243: shift = 160; break;
        case 244: shift = 191; break;
        case 245: shift = 186; break;
        case 246: shift = 233; break;
        case 247: shift = 59; break;
        case 248: shift = 217; break;
        case 249: shift = 209; break;
        case 250: shift = 47; break;
        case 251: shift = 54; break;
        case 252: shift = 122; break;
        case 253: shift = 249; break;
        case 254: shift = 98; break;
        default: shift = 128; break;
      }
      int offset = shift;
      int mixed;
      int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
