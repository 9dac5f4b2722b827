/*
 * Runs a modal decision flow for a Pv and supplies static helpers around it. The instance method P
 * derives per-call keys from its seed and reaches each collaborator through a reflective lookup
 * that pairs a fixed value with that seed. It then branches on booleans from an s object and a
 * confirmation PA, and on the int from P3.P(); several of its paths end with the same call on the
 * q object it obtains first. Static helpers build the PA and q windows with minimum sizes, fetch
 * strings, show a two-button message dialog and forward calls, while text keys come from a string
 * table that the static initializer fills and a(int, int, int) decodes and caches on first use.
 * Each reflective call unwraps InvocationTargetException and lets rethrow$ propagate the cause
 * unchecked.
 */
package com.intellij.ide.M.P;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements C through the one overridden instance method P(Pv, long); every other member is
 * static, and the package-private ones (P_5, P_6, M, x) can be called by other classes in the
 * package.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class z implements C {
  /**
   * Everything P needs is passed in as accessLevel plus seed, and every reflective lookup below
   * receives that same seed. Changing either argument therefore changes which branch runs and what
   * is resolved.
   */
  @Override
  public void P(Pv accessLevel, long seed) {
    try {
      // Every key is seed XOR a fixed constant, so each key is tied to the seed it was made from.
      // Keys computed from one seed must not be mixed with lookups made for a different seed.
      long sessionKey = seed ^ 0x78f174bca475L;
      // Some keys are passed as a pair: the top 16 bits as a short and the lower 48 bits as a
      // long. For example, 0x0001_0000_0000_0005 splits into high 1 and low 5, and the static
      // method x reassembles such a pair.
      int sessionKeyHigh = (int) (sessionKey >>> 48);
      // Shifting left 16 and then unsigned-right 16 clears the top 16 bits, leaving only the low
      // 48 bits of the key.
      long sessionKeyLow = sessionKey << 16 >>> 16;
      long dialogKey = seed ^ 0x450ec95b34b5L;
      long checkKey = seed ^ 0x5646bbc4f26bL;
      long closeKey = seed ^ 0x2182dc29dc06L;
      long fallbackKey = seed ^ 0x711d36182150L;
      int fallbackKeyHigh = (int) (fallbackKey >>> 48);
      long fallbackKeyLow = fallbackKey << 16 >>> 16;
      long confirmKey = seed ^ 0x42c99cc908c1L;
      long showKey = seed ^ 0x368a009f378eL;
      long skipKey = seed ^ 0x76dc49a022caL;
      long resultKey = seed ^ 0x64da0e97a458L;
      long itemsKey = seed ^ 0x7b797300ceceL;
      long messageKey = seed ^ 0x1256053d817eL;
      int messageKeyHigh = (int) (messageKey >>> 48);
      long messageKeyLow = messageKey << 16 >>> 16;
      long warningKey = seed ^ 0x4ba101d2e153L;
      int warningKeyHigh = (int) (warningKey >>> 48);
      long warningKeyLow = warningKey << 16 >>> 16;
      // This int is read once and decides many of the branches below; only its zero or non-zero
      // state is ever tested.
      int level = P3.P();
      // Static reflective call with a null receiver; its result is the receiver for the boolean
      // check further down, so it must be obtained first.
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.i.a((short) sessionKeyHigh, sessionKeyLow);
      Method sessionMethod = com.jetbrains.codeWithMe.model.i.d(-6408556296918011492L, seed);
      com.intellij.ide.M.s session;
      try {
        session = (com.intellij.ide.M.s) sessionMethod.invoke(null, sessionArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping makes the caller see the exception thrown by the target method instead of the
        // reflection wrapper; the outer catch then rethrows it unchanged.
        throw e.getTargetException();
      }
      // The q obtained here is the receiver for the closing call on each path that reaches one,
      // and for the panel lookup inside the mapping lambda.
      Object[] dialogArgs = com.jetbrains.codeWithMe.model.i.a(dialogKey, accessLevel);
      Method dialogMethod = com.jetbrains.codeWithMe.model.i.d(-6503760621420924525L, seed);
      q dialog;
      try {
        dialog = (q) dialogMethod.invoke(null, dialogArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean proceed;
      try {
        Object[] checkArgs = com.jetbrains.codeWithMe.model.i.a(checkKey);
        Method checkMethod = com.jetbrains.codeWithMe.model.i.d(-6346491872579363213L, seed);
        try {
          // The receiver is session, so this reflective call is an instance call and not a static
          // one.
          proceed = (Boolean) checkMethod.invoke(session, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When level is zero, proceed keeps the value just read. Otherwise a true value calls the
        // q method and returns at once, and a false value is replaced by the result of a second
        // static call.
        if (level != 0) {
          if (proceed) {
            Object[] closeArgs = com.jetbrains.codeWithMe.model.i.a(closeKey);
            Method closeMethod = com.jetbrains.codeWithMe.model.i.d(-6503675502480326435L, seed);
            try {
              closeMethod.invoke(dialog, closeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Returning here skips both the confirmation step and the warning step.
            return;
          }
          Object[] fallbackArgs = com.jetbrains.codeWithMe.model.i.a((short) fallbackKeyHigh, fallbackKeyLow);
          Method fallbackMethod = com.jetbrains.codeWithMe.model.i.d(-6495893344746860002L, seed);
          try {
            proceed = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalStateException e) {
        // a(e) returns its argument unchanged, so this rethrows the same IllegalStateException
        // instance.
        throw a(e);
      }
      // Only a true proceed reaches the confirmation PA. A false one goes straight to the warning
      // path that follows this block.
      if (proceed) {
        Object[] confirmArgs = com.jetbrains.codeWithMe.model.i.a(accessLevel, confirmKey);
        Method confirmMethod = com.jetbrains.codeWithMe.model.i.d(-6503568852498239785L, seed);
        PA confirmation;
        try {
          confirmation = (PA) confirmMethod.invoke(null, confirmArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] showArgs = com.jetbrains.codeWithMe.model.i.a(showKey);
        Method showMethod = com.jetbrains.codeWithMe.model.i.d(-6503508427359923329L, seed);
        try {
          // The PA is invoked before the skip check and before getExitCode is read, so its exit
          // code reflects what happened when it was shown.
          showMethod.invoke(confirmation, showArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] skipArgs = com.jetbrains.codeWithMe.model.i.a(skipKey, accessLevel);
        Method skipMethod = com.jetbrains.codeWithMe.model.i.d(-6505156072408936910L, seed);
        boolean skip;
        try {
          skip = (Boolean) skipMethod.invoke(null, skipArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The sign of seed picks the return rule. When seed is zero or negative, the method
        // returns when skip, counted as 0 or 1, equals level; for example, skip true with level 1
        // returns, and skip false with level 0 also returns. When seed is positive, it returns
        // only if level is non-zero and either skip is true or the exit code is 3.
        if (seed <= 0L) {
          if ((skip ? 1 : 0) == level) {
            return;
          }
        }
        else if (level != 0 && (skip || confirmation.getExitCode() == 3)) {
          return;
        }
        Object[] resultArgs = com.jetbrains.codeWithMe.model.i.a(resultKey);
        Method resultMethod = com.jetbrains.codeWithMe.model.i.d(-6505032016040111969L, seed);
        H result;
        try {
          result = (H) resultMethod.invoke(confirmation, resultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When seed is zero or negative and level is non-zero, the method returns without the
        // closing call. When level is zero, control always falls through to the warning path.
        if (seed <= 0L) {
          if (level != 0) {
            return;
          }
        }
        else if (level != 0) {
          // A null result skips applying anything to the panels, but the q method below is still
          // called before returning.
          if (result != null) {
            Object[] itemsArgs = com.jetbrains.codeWithMe.model.i.a(itemsKey);
            // This pipeline gets an object from accessLevel, turns it into a stream-like object
            // through a static call, maps each element to a Pz through dialog, and hands result to
            // each Pz.
            Method itemsMethod = com.jetbrains.codeWithMe.model.i.d(-6593837399830360244L, seed);
            Object items;
            try {
              items = itemsMethod.invoke(accessLevel, itemsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] streamArgs = com.jetbrains.codeWithMe.model.i.a(items);
            Method streamMethod = com.jetbrains.codeWithMe.model.i.d(-6615156996511911226L, seed);
            Object stream;
            try {
              stream = streamMethod.invoke(null, streamArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The lambda uses its own fixed seed instead of the method's seed, so its lookup does
            // not depend on the caller's argument.
            Object[] mapArgs = com.jetbrains.codeWithMe.model.i.a((Function<com.intellij.ide.M.n, Pz>) item -> {
              try {
                long lambdaSeed = 130221042352623L;
                Object[] panelArgs = com.jetbrains.codeWithMe.model.i.a(lambdaSeed ^ 0x692fc8699215L, item);
                Method panelMethod = com.jetbrains.codeWithMe.model.i.d(-4453026244226320206L, lambdaSeed);
                try {
                  return (Pz) panelMethod.invoke(dialog, panelArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable throwable) {
                // A Function cannot declare checked exceptions, so rethrow$ lets any Throwable
                // escape the lambda as it is.
                throw rethrow$(throwable);
              }
            });
            Method mapMethod = com.jetbrains.codeWithMe.model.i.d(-6615142973866784245L, seed);
            Object panels;
            try {
              panels = mapMethod.invoke(stream, mapArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The lambda captures result, which is effectively final and non-null on this branch
            // because of the check above.
            Object[] forEachArgs = com.jetbrains.codeWithMe.model.i.a((Consumer<Pz>) panel -> {
              try {
                long lambdaSeed = 86643870656280L;
                Object[] applyArgs = com.jetbrains.codeWithMe.model.i.a(result, lambdaSeed ^ 0x29825bee1438L);
                Method applyMethod = com.jetbrains.codeWithMe.model.i.d(-1962166096103190868L, lambdaSeed);
                try {
                  applyMethod.invoke(panel, applyArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable throwable) {
                throw rethrow$(throwable);
              }
            });
            Method forEachMethod = com.jetbrains.codeWithMe.model.i.d(-6615065393873039503L, seed);
            try {
              forEachMethod.invoke(panels, forEachArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Closes the branch where seed is positive and level is non-zero, whether or not panels
          // were updated.
          Object[] closeArgs = com.jetbrains.codeWithMe.model.i.a(closeKey);
          Method closeMethod = com.jetbrains.codeWithMe.model.i.d(-6503675502480326435L, seed);
          try {
            closeMethod.invoke(dialog, closeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // Reached when proceed was false, or after the confirmation steps when level is zero. It
      // repeats the lookup that fed the panel pipeline but casts the result to n.
      Object[] selectedArgs = com.jetbrains.codeWithMe.model.i.a(itemsKey);
      Method selectedMethod = com.jetbrains.codeWithMe.model.i.d(-6593837399830360244L, seed);
      com.intellij.ide.M.n selected;
      try {
        selected = (com.intellij.ide.M.n) selectedMethod.invoke(accessLevel, selectedArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean showWarning;
      try {
        // The same static check used on the confirmation path, here deciding whether a warning is
        // shown.
        Object[] skipArgs = com.jetbrains.codeWithMe.model.i.a(skipKey, accessLevel);
        Method skipMethod = com.jetbrains.codeWithMe.model.i.d(-6505156072408936910L, seed);
        try {
          showWarning = (Boolean) skipMethod.invoke(null, skipArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When level is zero, showWarning keeps the check's result. When level is non-zero, a true
        // result suppresses the warning, and a false result is replaced by a second static call
        // that receives selected.
        if (level != 0) {
          if (showWarning) {
            showWarning = false;
          }
          else {
            Object[] warningArgs = com.jetbrains.codeWithMe.model.i.a((short) messageKeyHigh, selected, messageKeyLow);
            Method warningMethod = com.jetbrains.codeWithMe.model.i.d(-6496383690125460101L, seed);
            try {
              showWarning = (Boolean) warningMethod.invoke(null, warningArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      catch (IllegalStateException e) {
        throw a(e);
      }
      // The warning text is fetched from accessLevel for selected and passed to Pt together with
      // the split warning key.
      if (showWarning) {
        Object[] messageArgs = com.jetbrains.codeWithMe.model.i.a(selected);
        Method messageMethod = com.jetbrains.codeWithMe.model.i.d(-6604778302066239647L, seed);
        String message;
        try {
          message = (String) messageMethod.invoke(accessLevel, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new Pt(message, (short) warningKeyHigh, warningKeyLow).show();
      }
      // Every path that reaches the end of the method makes this same call on dialog.
      Object[] closeArgs = com.jetbrains.codeWithMe.model.i.a(closeKey);
      Method closeMethod = com.jetbrains.codeWithMe.model.i.d(-6503675502480326435L, seed);
      try {
        closeMethod.invoke(dialog, closeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      // rethrow$ passes on any Throwable, checked or not, without wrapping it, so callers see the
      // exception from the target method.
      throw rethrow$(throwable);
    }
  }

  /**
   * Chains reflective stages over accessLevel. It gets an object, turns it into a stream-like
   * object, maps each element to U through accessLevel, maps each U to m, and maps each m to a
   * Boolean. A final call with Boolean.FALSE as its only argument gives the value that is cast to
   * Boolean and returned.
   */
  private static boolean P(long seed, Pv accessLevel) {
    try {
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.i.a(seed ^ 0xda53aa0ec04L);
      Method itemsMethod = com.jetbrains.codeWithMe.model.i.d(-8739361459449025146L, seed);
      Object items;
      try {
        items = itemsMethod.invoke(accessLevel, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.i.a(items);
      Method streamMethod = com.jetbrains.codeWithMe.model.i.d(-8721138082275422196L, seed);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lambda captures accessLevel, so each element is resolved against the same Pv the
      // method received.
      Object[] entryArgs = com.jetbrains.codeWithMe.model.i.a((Function<com.intellij.ide.M.n, com.intellij.ide.M.U>) item -> {
        try {
          long lambdaSeed = 19930468640316L;
          Object[] lookupArgs = com.jetbrains.codeWithMe.model.i.a(lambdaSeed ^ 0x3816e83e5588L, item);
          Method lookupMethod = com.jetbrains.codeWithMe.model.i.d(-2006851541424909812L, lambdaSeed);
          try {
            return (com.intellij.ide.M.U) lookupMethod.invoke(accessLevel, lookupArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw rethrow$(throwable);
        }
      });
      // All three mapping stages pass the same lookup value and seed, and each is invoked on the
      // output of the previous stage.
      Method entryMapMethod = com.jetbrains.codeWithMe.model.i.d(-8721154296434923327L, seed);
      Object entries;
      try {
        entries = entryMapMethod.invoke(stream, entryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = com.jetbrains.codeWithMe.model.i.a((Function<com.intellij.ide.M.U, com.intellij.P.M.m>) entry -> {
        try {
          long lambdaSeed = 133486641175807L;
          Object[] getterArgs = com.jetbrains.codeWithMe.model.i.a(lambdaSeed ^ 0x2f1e7ad17001L);
          Method getterMethod = com.jetbrains.codeWithMe.model.i.d(6738867643204876247L, lambdaSeed);
          try {
            return (com.intellij.P.M.m) getterMethod.invoke(entry, getterArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable throwable) {
          throw rethrow$(throwable);
        }
      });
      Method valueMapMethod = com.jetbrains.codeWithMe.model.i.d(-8721154296434923327L, seed);
      Object values;
      try {
        values = valueMapMethod.invoke(entries, valueArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // P3.P() is called for each element, not once per stream, so a change in its value can flip
      // later elements differently from earlier ones.
      Object[] testArgs = com.jetbrains.codeWithMe.model.i.a((Function<com.intellij.P.M.m, Boolean>) value -> {
        try {
          long lambdaSeed = 6215592341899L;
          long testKey = lambdaSeed ^ 0x5b53b8d38f2cL;
          int lambdaLevel = P3.P();
          boolean matches;
          try {
            Object[] flagArgs = com.jetbrains.codeWithMe.model.i.a(testKey);
            Method flagMethod = com.jetbrains.codeWithMe.model.i.d(8138069832692740624L, lambdaSeed);
            try {
              matches = (Boolean) flagMethod.invoke(value, flagArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A non-zero level inverts the flag. For example, a value whose call returns true
            // yields false when P3.P() is 1.
            if (lambdaLevel != 0) {
              matches = !matches;
            }
          }
          catch (IllegalStateException e) {
            throw a(e);
          }
          return matches;
        }
        catch (Throwable throwable) {
          throw rethrow$(throwable);
        }
      });
      Method testMapMethod = com.jetbrains.codeWithMe.model.i.d(-8721154296434923327L, seed);
      Object flags;
      try {
        flags = testMapMethod.invoke(values, testArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.valueOf(false) is passed as the only argument of the final call on the mapped
      // flags.
      Object[] defaultArgs = com.jetbrains.codeWithMe.model.i.a(Boolean.valueOf(false));
      Method defaultMethod = com.jetbrains.codeWithMe.model.i.d(-8665976322593676833L, seed);
      Object found;
      try {
        found = defaultMethod.invoke(flags, defaultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) found;
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Creates a modal, non-resizable dialog that is at least 670 pixels wide.
   */
  private static PA P_3(Pv accessLevel, long whoIs) {
    // The PA constructor gets whoIs XOR a fixed constant, following the same keying pattern as the
    // other helpers.
    final var dialog = new PA(accessLevel, whoIs ^ 0x57954ddac704L);
    // pack must run before getSize, or the size read next would not reflect the laid-out content.
    dialog.pack();
    final var size = dialog.getSize();
    // Only the width is raised and the height is kept. For example, a packed 520 by 300 becomes
    // 670 by 300, while 800 by 300 is left as it is; unlike P_4, the 670 is not passed through
    // JBUI.scale.
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Builds a modal q whose title comes from a static reflective lookup keyed by a string-table
   * entry, then packs it and floors its preferred size at a scaled 800 by 540. When seed is zero
   * or negative the size is not applied. When seed is positive and P3.M() is zero, the size and a
   * minimum window size are set. Otherwise the width is passed to a static call and the dialog is
   * returned unresized.
   */
  @NotNull
  private static q P_4(long seed, Pv resources) {
    try {
      long dialogKey = seed ^ 0xaafa74da7f7L;
      long titleKey = seed ^ 0x6c7b0c7c350cL;
      q dialog = new q(dialogKey, resources);
      int level = P3.M();
      dialog.setModal(true);
      // The trailing empty Object array is passed as the lookup's last argument, so the title is
      // requested with no extra values.
      Object[] titleArgs = com.jetbrains.codeWithMe.model.i.a(titleKey,
        a(-122681520 - -(char) -21344, -122681520 - -(char) -6493, (int) seed), new Object[0]);
      Method titleMethod = com.jetbrains.codeWithMe.model.i.d(-7803559921531901420L, seed);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      // JBUI.scale applies the IDE's HiDPI factor, so the floor is 1600 by 1080 at a scale of 2. A
      // preferred 700 by 600 at scale 1 becomes 800 by 600.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      if (seed <= 0L) {
        return dialog;
      }
      if (level == 0) {
        dialog.setSize(preferredSize.width, preferredSize.height);
        // JBDimension also scales its values, so the minimum matches the scaled floor used for the
        // size.
        dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
        return dialog;
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(preferredSize.width);
      Method reportMethod = com.jetbrains.codeWithMe.model.i.d(-7995377376936363874L, seed);
      try {
        reportMethod.invoke(null, reportArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return dialog;
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Returns a string from a static reflective call that receives info and the split message key.
   * When seed is non-negative and that string is null, it also makes a static call with the
   * argument 1; the string is returned as obtained either way.
   */
  @Nls
  @NotNull
  static String P_5(long seed, Pv info) {
    try {
      long messageKey = seed ^ 0x75b8a2391742L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      long messageKeyLow = messageKey << 16 >>> 16;
      try {
        Object[] messageArgs = com.jetbrains.codeWithMe.model.i.a((short) messageKeyHigh, info, messageKeyLow);
        Method messageMethod = com.jetbrains.codeWithMe.model.i.d(5072992150854551640L, seed);
        String message;
        try {
          message = (String) messageMethod.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The check needs both conditions, so a negative seed never triggers the extra call, even
        // for a null message.
        if (seed >= 0L && message == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.i.d(5178755769749712458L, seed);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return message;
      }
      catch (IllegalStateException ex) {
        throw a(ex);
      }
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Fetches four strings through one lookup with bundleKey and four string-table entries, then
   * shows a platform message dialog with two buttons parented to c. It returns true only when the
   * text returned by show equals the yes text, so any other outcome, including a null return,
   * yields false. If the two button texts were equal, pressing either button would yield true.
   */
  private static boolean P(long seed, Component c) {
    try {
      long bundleKey = seed ^ 0x10a1febf1915L;
      String productName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = com.jetbrains.codeWithMe.model.i.a(bundleKey,
        a(175371660 - 21924, -175371660 - -21630, (int) seed), new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.i.d(-4634956896961395187L, seed);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = com.jetbrains.codeWithMe.model.i.a(bundleKey,
        a(175371660 - 21921, -175371660 - -3141, (int) seed), new Object[]{});
      Method titleMethod = com.jetbrains.codeWithMe.model.i.d(-4634956896961395187L, seed);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] yesArgs = com.jetbrains.codeWithMe.model.i.a(bundleKey,
        a(175371660 - 21922, 175371660 - 19807, (int) seed), new Object[0]);
      Method yesMethod = com.jetbrains.codeWithMe.model.i.d(-4634956896961395187L, seed);
      String yes;
      try {
        yes = (String) yesMethod.invoke(null, yesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] noArgs = com.jetbrains.codeWithMe.model.i.a(bundleKey,
        a(175371660 - 21919, -175371660 - -14712, (int) seed), new Object[0]);
      Method noMethod = com.jetbrains.codeWithMe.model.i.d(-4634956896961395187L, seed);
      String no;
      try {
        no = (String) noMethod.invoke(null, noArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The buttons are given in the order no, yes, and the result is compared with yes.equals so
      // that a null return gives false instead of throwing.
      return yes.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{no, yes})
        .show(null, c));
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Derives a key from adId, splits it into a 16-bit high part and a 48-bit low part placed around
   * accessLevel, and returns the D produced by a static reflective call.
   */
  static com.intellij.ide.M.O.D P_6(Pv accessLevel, long adId) {
    try {
      long descriptorKey = adId ^ 0x61e7ba902605L;
      Object[] descriptorArgs = com.jetbrains.codeWithMe.model.i.a((short) (int) (descriptorKey >>> 48), accessLevel,
        descriptorKey << 16 >>> 16);
      Method descriptorMethod = com.jetbrains.codeWithMe.model.i.d(7287834428769524742L, adId);
      try {
        return (com.intellij.ide.M.O.D) descriptorMethod.invoke(null, descriptorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Forwards accessLevel with a seed-derived key to a static reflective call and discards any
   * result.
   */
  static void M(long seed, Pv accessLevel) {
    try {
      Object[] notifyArgs = com.jetbrains.codeWithMe.model.i.a(seed ^ 0x6b0e13eab804L, accessLevel);
      Method notifyMethod = com.jetbrains.codeWithMe.model.i.d(8250277009169442270L, seed);
      try {
        notifyMethod.invoke(null, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Rebuilds a 64-bit value from a high short and a low long, reversing the split used elsewhere
   * in the class, then forwards accessLevel to a static reflective call keyed from it.
   */
  static void x(short seedHigh, Pv accessLevel, long seedLow) {
    try {
      // The short is sign-extended before the shift, so a negative high part still restores all 16
      // top bits. For example, high 0x0001 with low 5 gives 0x0001_0000_0000_0005, and high -1
      // gives 0xFFFF_0000_0000_0000 in the top bits. The low part is masked to 48 bits, so stray
      // high bits in seedLow are ignored.
      long combined = (long) seedHigh << 48 | seedLow << 16 >>> 16;
      long eventKey = combined ^ 0x3a82c61ae95bL;
      Object[] eventArgs = com.jetbrains.codeWithMe.model.i.a((short) (int) (eventKey >>> 48), accessLevel,
        eventKey << 16 >>> 16);
      Method eventMethod = com.jetbrains.codeWithMe.model.i.d(6144488669817823492L, combined);
      try {
        eventMethod.invoke(null, eventArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * Throws an {@link IllegalStateException} whose message is formatted from the encoded string table.
   */
  private static void P(int code) {
    // Uses a fixed seed, so the same table entries are selected on every call.
    long seed = 81334288002822L;
    int level = P3.P();
    String format;
    Object[] args;
    try {
      format = a(492298920 + 11131, -492298920 - 29199, (int) seed);
      args = new Object[2];
      args[0] = a(492298920 + 11128, 492298920 + 18138, (int) seed);
      // args[1] is filled only when level is non-zero; code 1 selects one entry and any other code
      // selects another. When level is zero, args[1] stays null and is passed to String.format as
      // null.
      if (level != 0) {
        switch (code) {
          case 1:
            args[1] = a(492298920 + 11142, -492298920 - 29295, (int) seed);
            break;
          default:
            args[1] = a(492298920 + 11129, 492298920 + 8767, (int) seed);
            break;
        }
      }
    }
    catch (IllegalStateException e) {
      throw a(e);
    }
    String message = String.format(format, args);
    // The method never returns normally; it ends by throwing in every case.
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument untouched, so each throw a(e) rethrows the original exception object.
   */
  private static IllegalStateException a(IllegalStateException illegalStateException) {
    return illegalStateException;
  }

  /**
   * Holds the table entries built by the static initializer; a(int, int, int) reads them by index.
   */
  private static final String[] a;
  /**
   * Holds the second-stage results of a(int, int, int), filled lazily. It is the same length as
   * the table, and null means the entry has not been processed yet.
   */
  private static final String[] b;

  // Decodes the encoded string table; entries are XOR-masked in chunks, each chunk length stored before it.
  static {
    // The array has room for nine entries, filled in the order the chunks are read across both
    // blocks.
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk length is set here instead of being read from the data; later lengths are
    // read from the data itself.
    char chunkLength = '\u0015';
    // Starting at -1 lets the increment at the top of the loop land on the first character. After
    // each chunk, position points at the next length character, and the next increment steps past
    // it.
    int position = -1;
    int key = 24;
    boolean firstBlock = true;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with a period of seven by character index, and each character is XORed
        // with key XOR mask.
        switch (index % 7) {
          case 0:
            mask = 15;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 60;
            break;
          case 4:
            mask = 29;
            break;
          case 5:
            mask = 31;
            break;
          default:
            mask = 41;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning gives equal entries the same String instance.
      decoded[count++] = new String(chars).intern();
      // Another chunk is read while characters remain in the current block.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // There are exactly two blocks. After the first one runs out, the state is reset with a new
      // chunk length and a new key, and after the second one the loop ends.
      if (!firstBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      // The second block uses key 114 instead of 24, so each block is unmasked with its own key.
      key = 114;
      firstBlock = false;
    }
    a = decoded;
    b = new String[9];
  }

  // Decodes and caches one entry of the string table.
  private static String a(int point, int bootstrapSeed, int key) {
    // The table index comes from XORing point with key and a constant, and only its low 16 bits
    // are used for the lookups.
    int i = point ^ key ^ 0x2120;
    // Each entry is processed once; later calls with an index that selects the same entry return
    // the cached string without doing the work again.
    if (b[i & 0xFFFF] == null) {
      char[] c = a[i & 0xFFFF].toCharArray();
      int s = 0;
      // The low byte of the entry's first character selects s from this fixed switch. The first
      // character is then processed in the loop like every other character.
      switch (c[0] & 0xFF) {
        case 0:
          s = 89;
          break;
        case 1:
          s = 97;
          break;
        case 2:
          s = 217;
          break;
        case 3:
          s = 114;
          break;
        case 4:
          s = 80;
          break;
        case 5:
          s = 241;
          break;
        case 6:
          s = 25;
          break;
        case 7:
          s = 124;
          break;
        case 8:
          s = 61;
          break;
        case 9:
          s = 255;
          break;
        case 10:
          s = 186;
          break;
        case 11:
          s = 115;
          break;
        case 12:
          s = 159;
          break;
        case 13:
          s = 194;
          break;
        case 14:
          s = 235;
          break;
        case 15:
          s = 184;
          break;
        case 16:
          s = 199;
          break;
        case 17:
          s = 138;
          break;
        case 18:
          s = 236;
          break;
        case 19:
          s = 214;
          break;
        case 20:
          s = 183;
          break;
        case 21:
          s = 169;
          break;
        case 22:
          s = 6;
          break;
        case 23:
          s = 164;
          break;
        case 24:
          s = 111;
          break;
        case 25:
          s = 233;
          break;
        case 26:
          s = 141;
          break;
        case 27:
          s = 160;
          break;
        case 28:
          s = 82;
          break;
        case 29:
          s = 219;
          break;
        case 30:
          s = 112;
          break;
        case 31:
          s = 193;
          break;
        case 32:
          s = 93;
          break;
        case 33:
          s = 248;
          break;
        case 34:
          s = 223;
          break;
        case 35:
          s = 153;
          break;
        case 36:
          s = 14;
          break;
        case 37:
          s = 229;
          break;
        case 38:
          s = 135;
          break;
        case 39:
          s = 230;
          break;
        case 40:
          s = 11;
          break;
        case 41:
          s = 69;
          break;
        case 42:
          s = 91;
          break;
        case 43:
          s = 130;
          break;
        case 44:
          s = 75;
          break;
        case 45:
          s = 18;
          break;
        case 46:
          s = 239;
          break;
        case 47:
          s = 84;
          break;
        case 48:
          s = 231;
          break;
        case 49:
          s = 254;
          break;
        case 50:
          s = 197;
          break;
        case 51:
          s = 137;
          break;
        case 52:
          s = 192;
          break;
        case 53:
          s = 2;
          break;
        case 54:
          s = 250;
          break;
        case 55:
          s = 58;
          break;
        case 56:
          s = 143;
          break;
        case 57:
          s = 33;
          break;
        case 58:
          s = 188;
          break;
        case 59:
          s = 21;
          break;
        case 60:
          s = 226;
          break;
        case 61:
          s = 101;
          break;
        case 62:
          s = 148;
          break;
        case 63:
          s = 150;
          break;
        case 64:
          s = 71;
          break;
        case 65:
          s = 70;
          break;
        case 66:
          s = 10;
          break;
        case 67:
          s = 15;
          break;
        case 68:
          s = 215;
          break;
        case 69:
          s = 232;
          break;
        case 70:
          s = 109;
          break;
        case 71:
          s = 22;
          break;
        case 72:
          s = 147;
          break;
        case 73:
          s = 128;
          break;
        case 74:
          s = 72;
          break;
        case 75:
          s = 42;
          break;
        case 76:
          s = 173;
          break;
        case 77:
          s = 68;
          break;
        case 78:
          s = 64;
          break;
        case 79:
          s = 105;
          break;
        case 80:
          s = 134;
          break;
        case 81:
          s = 4;
          break;
        case 82:
          s = 142;
          break;
        case 83:
          s = 176;
          break;
        case 84:
          s = 110;
          break;
        case 85:
          s = 73;
          break;
        case 86:
          s = 3;
          break;
        case 87:
          s = 253;
          break;
        case 88:
          s = 117;
          break;
        case 89:
          s = 174;
          break;
        case 90:
          s = 51;
          break;
        case 91:
          s = 50;
          break;
        case 92:
          s = 240;
          break;
        case 93:
          s = 108;
          break;
        case 94:
          s = 60;
          break;
        case 95:
          s = 65;
          break;
        case 96:
          s = 107;
          break;
        case 97:
          s = 104;
          break;
        case 98:
          s = 251;
          break;
        case 99:
          s = 86;
          break;
        case 100:
          s = 98;
          break;
        case 101:
          s = 78;
          break;
        case 102:
          s = 41;
          break;
        case 103:
          s = 47;
          break;
        case 104:
          s = 228;
          break;
        case 105:
          s = 118;
          break;
        case 106:
          s = 46;
          break;
        case 107:
          s = 133;
          break;
        case 108:
          s = 156;
          break;
        case 109:
          s = 96;
          break;
        case 110:
          s = 212;
          break;
        case 111:
          s = 129;
          break;
        case 112:
          s = 157;
          break;
        case 113:
          s = 216;
          break;
        case 114:
          s = 54;
          break;
        case 115:
          s = 94;
          break;
        case 116:
          s = 24;
          break;
        case 117:
          s = 165;
          break;
        case 118:
          s = 12;
          break;
        case 119:
          s = 154;
          break;
        case 120:
          s = 163;
          break;
        case 121:
          s = 76;
          break;
        case 122:
          s = 211;
          break;
        case 123:
          s = 83;
          break;
        case 124:
          s = 152;
          break;
        case 125:
          s = 81;
          break;
        case 126:
          s = 166;
          break;
        case 127:
          s = 245;
          break;
        case 128:
          s = 35;
          break;
        case 129:
          s = 238;
          break;
        case 130:
          s = 198;
          break;
        case 131:
          s = 224;
          break;
        case 132:
          s = 203;
          break;
        case 133:
          s = 179;
          break;
        case 134:
          s = 62;
          break;
        case 135:
          s = 85;
          break;
        case 136:
          s = 122;
          break;
        case 137:
          s = 151;
          break;
        case 138:
          s = 48;
          break;
        case 139:
          s = 242;
          break;
        case 140:
          s = 171;
          break;
        case 141:
          s = 191;
          break;
        case 142:
          s = 170;
          break;
        case 143:
          s = 234;
          break;
        case 144:
          s = 161;
          break;
        case 145:
          s = 57;
          break;
        case 146:
          s = 237;
          break;
        case 147:
          s = 121;
          break;
        case 148:
          s = 95;
          break;
        case 149:
          s = 227;
          break;
        case 150:
          s = 189;
          break;
        case 151:
          s = 202;
          break;
        case 152:
          s = 92;
          break;
        case 153:
          s = 7;
          break;
        case 154:
          s = 36;
          break;
        case 155:
          s = 87;
          break;
        case 156:
          s = 207;
          break;
        case 157:
          s = 53;
          break;
        case 158:
          s = 167;
          break;
        case 159:
          s = 247;
          break;
        case 160:
          s = 99;
          break;
        case 161:
          s = 23;
          break;
        case 162:
          s = 74;
          break;
        case 163:
          s = 120;
          break;
        case 164:
          s = 63;
          break;
        case 165:
          s = 55;
          break;
        case 166:
          s = 9;
          break;
        case 167:
          s = 177;
          break;
        case 168:
          s = 49;
          break;
        case 169:
          s = 45;
          break;
        case 170:
          s = 140;
          break;
        case 171:
          s = 125;
          break;
        case 172:
          s = 132;
          break;
        case 173:
          s = 31;
          break;
        case 174:
          s = 39;
          break;
        case 175:
          s = 210;
          break;
        case 176:
          s = 27;
          break;
        case 177:
          s = 162;
          break;
        case 178:
          s = 113;
          break;
        case 179:
          s = 77;
          break;
        case 180:
          s = 209;
          break;
        case 181:
          s = 168;
          break;
        case 182:
          s = 181;
          break;
        case 183:
          s = 145;
          break;
        case 184:
          s = 19;
          break;
        case 185:
          s = 106;
          break;
        case 186:
          s = 225;
          break;
        case 187:
          s = 175;
          break;
        case 188:
          s = 195;
          break;
        case 189:
          s = 28;
          break;
        case 190:
          s = 187;
          break;
        case 191:
          s = 213;
          break;
        case 192:
          s = 26;
          break;
        case 193:
          s = 8;
          break;
        case 194:
          s = 204;
          break;
        case 195:
          s = 244;
          break;
        case 196:
          s = 17;
          break;
        case 197:
          s = 88;
          break;
        case 198:
          s = 123;
          break;
        case 199:
          s = 43;
          break;
        case 200:
          s = 56;
          break;
        case 201:
          s = 182;
          break;
        case 202:
          s = 221;
          break;
        case 203:
          s = 220;
          break;
        case 204:
          s = 144;
          break;
        case 205:
          s = 126;
          break;
        case 206:
          s = 90;
          break;
        case 207:
          s = 218;
          break;
        case 208:
          s = 243;
          break;
        case 209:
          s = 13;
          break;
        case 210:
          s = 40;
          break;
        case 211:
          s = 29;
          break;
        case 212:
          s = 205;
          break;
        case 213:
          s = 196;
          break;
        case 214:
          s = 200;
          break;
        case 215:
          s = 5;
          break;
        case 216:
          s = 44;
          break;
        case 217:
          s = 20;
          break;
        case 218:
          s = 127;
          break;
        case 219:
          s = 249;
          break;
        case 220:
          s = 180;
          break;
        case 221:
          s = 136;
          break;
        case 222:
          s = 206;
          break;
        case 223:
          s = 208;
          break;
        case 224:
          s = 16;
          break;
        case 225:
          s = 34;
          break;
        case 226:
          s = 37;
          break;
        case 227:
          s = 59;
          break;
        case 228:
          s = 52;
          break;
        case 229:
          s = 131;
          break;
        case 230:
          s = 79;
          break;
        case 231:
          s = 172;
          break;
        case 232:
          s = 155;
          break;
        case 233:
          s = 100;
          break;
        case 234:
          s = 252;
          break;
        case 235:
          s = 222;
          break;
        case 236:
          s = 119;
          break;
        case 237:
          s = 190;
          break;
        case 238:
          s = 149;
          break;
        case 239:
          s = 1;
          break;
        case 240:
          s = 146;
          break;
        case 241:
          s = 246;
          break;
        case 242:
          s = 185;
          break;
        case 243:
          s = 158;
          break;
        case 244:
          s = 30;
          break;
        case 245:
          s = 38;
          break;
        case 246:
          s = 116;
          break;
        case 247:
          s = 103;
          break;
        case 248:
          s = 67;
          break;
        case 249:
          s = 102;
          break;
        case 250:
          s = 139;
          break;
        case 251:
          s = 0;
          break;
        case 252:
          s = 32;
          break;
        case 253:
          s = 66;
          break;
        case 254:
          s = 201;
          break;
        case 255:
          s = 178;
          break;
        default:
          break;
      }
      // bootstrapSeed is replaced by key XOR bootstrapSeed, and its low byte minus s gives k,
      // wrapped into 0 to 255. For example, a low byte of 10 with s equal to 89 gives -79, which
      // becomes 177.
      int k = ((bootstrapSeed = (key ^ bootstrapSeed)) & 0xFF) - s;
      if (k < 0) k += 256;
      // m comes the same way from bits 8 to 15 of the combined value, giving a separate starting
      // value for odd positions.
      int m = ((bootstrapSeed & 0xFFFF) >>> 8) - s;
      if (m < 0) m += 256;
      // Even positions are XORed with k and odd positions with m. After each character, its
      // running value is rotated right by 3 within eight bits and mixed with the character just
      // produced, so each output depends on all earlier characters of the same parity. For
      // example, k equal to 1 rotates to 32 before that XOR.
      for (int x = 0; x < c.length; x++) {
        if (x % 2 == 0) {
          (c[x]) = ((char) ((c[x]) ^ (k)));
          k = ((k >>> 3 | k << 5) ^ c[x]) & 0xFF;
        }
        else {
          (c[x]) = ((char) ((c[x]) ^ (m)));
          m = ((m >>> 3 | m << 5) ^ c[x]) & 0xFF;
        }
      }
      // The result is cached under the same masked index that was checked above.
      b[i & 0xFFFF] = new String(c).intern();
    }
    return b[i & 0xFFFF];
  }

  /**
   * Inside the method the cast to T is unchecked and removed by erasure, so any Throwable, checked
   * or not, leaves as it is without being wrapped. The declared RuntimeException return type lets
   * callers write throw rethrow$(t), so the compiler treats that path as ending there.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
