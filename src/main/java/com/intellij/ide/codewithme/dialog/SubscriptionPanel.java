/*
 * Builds a Swing panel that offers up to two opt-in checkboxes above a collapsible block of HTML
 * text, and later reports what the user ticked. The constructor looks up methods and fields
 * through ReflectionCache by numeric id plus a caller key, invokes them, unwraps
 * InvocationTargetException and rethrows every failure unchecked through sneakyThrow. Three
 * boolean flags set during construction record whether the panel became active and which
 * checkboxes were added. The selection getters and getSelectedItems read those flags before
 * looking at any checkbox. Text comes from decode, which lazily decrypts entries of a table built
 * once in the static initializer.
 */
package com.intellij.ide.codewithme.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rows are stacked with one GridBag cursor in the order they are added: zero, one or two
 * checkboxes, then the arrow-and-details row, then an info pane that starts hidden.
 */
class SubscriptionPanel extends JPanel {
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscriptionCheckBox;
  private boolean showTips;
  private boolean tipsShown;
  private boolean expanded;
  /**
   * Created in the constructor before any early return, so it exists even when the panel adds no
   * components.
   */
  private final List<Runnable> listeners;

  /**
   * Nearly every call here is reflective: the numeric id selects the target and key is passed
   * alongside it. The sign of key together with BranchFlags.mode() decides which components are
   * added, and any early return leaves the panel empty with its flags false.
   */
  SubscriptionPanel(long key, AccessLevel accessLevel, ConnectionInfo clientInfo) {
    super(new GridBagLayout());
    // Each derived key XORs the caller key with its own constant, so every helper invocation below
    // receives a distinct value as its first argument.
    long messageKey = key ^ 0x696d9b1bbe6aL;
    long clientKey = key ^ 0x3b612d3c711dL;
    long appInfoKey = key ^ 0x16d6d517d660L;
    long checkKey = key ^ 0xb0ec9bce2d0L;
    long paneKey = key ^ 0x296dbdbb1920L;
    long arrowKey = key ^ 0x3b6610be092fL;
    try {
      // The state flags are resolved reflectively by key
      ReflectionCache.field(1906868877527751799L, key).setBoolean(this, false);
      int mode = BranchFlags.mode();
      ReflectionCache.field(1907124717823698107L, key).setBoolean(this, false);
      ReflectionCache.field(1906953832179713722L, key).setBoolean(this, false);
      listeners = new ArrayList<>();

      // Decoded message key; the description returned by accessLevel below becomes its only
      // formatting parameter.
      String descriptionKey = decode(1876398120 - 30857, 1876398120 - 21110, (int) key);
      Object[] descriptionParams = new Object[1];
      Object[] descriptionArgs = ReflectionCache.args(clientInfo);
      Method descriptionMethod = ReflectionCache.method(1982812234859866290L, key);
      String description;
      try {
        description = (String) descriptionMethod.invoke(accessLevel, descriptionArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping the reflection wrapper lets the underlying exception reach the outer catch
        // and the caller unchanged; the same pattern follows every invoke in this class.
        throw e.getTargetException();
      }
      descriptionParams[0] = description;
      Object[] subscriptionArgs = ReflectionCache.args(messageKey, descriptionKey, descriptionParams);
      Method subscriptionMessage = ReflectionCache.method(1788538792382701938L, key);
      String subscriptionTitle;
      try {
        // A null target means the resolved method is static; it gets messageKey, the decoded key
        // and the parameter array, and its String result labels the checkbox.
        subscriptionTitle = (String) subscriptionMessage.invoke(null, subscriptionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      subscriptionCheckBox = new JCheckBox(subscriptionTitle);

      // The second checkbox title uses a different decoded key and an empty parameter array.
      Object[] tipsArgs = ReflectionCache.args(messageKey, decode(1876398120 - 30860, 1876398120 - 23990, (int) key),
                                               new Object[0]);
      Method tipsMessage = ReflectionCache.method(1788538792382701938L, key);
      String tipsTitle;
      try {
        tipsTitle = (String) tipsMessage.invoke(null, tipsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsCheckBox = new JCheckBox(tipsTitle);

      // Stays true unless the mode-zero, matching-client path with a non-negative key reads the
      // application's tips availability.
      boolean subscriptionAvailable = true;

      Object[] clientArgs = ReflectionCache.args(clientKey);
      Method clientMethod = ReflectionCache.method(1994738162610581663L, key);
      ConnectionInfo expectedClient;
      try {
        expectedClient = (ConnectionInfo) clientMethod.invoke(accessLevel, clientArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The client counts as enabled only when it equals the one accessLevel reports for
      // clientKey.
      boolean enabled = clientInfo.equals(expectedClient);
      // Example: mode 0 with a matching client reads application info; mode 0 with a different
      // client falls to the else branch, where an accessLevel check replaces the equality result;
      // any other mode keeps the equality result as it is.
      if (mode == 0 && enabled) {
        Object[] infoArgs = ReflectionCache.args(appInfoKey);
        Method infoMethod = ReflectionCache.method(1907000400649483386L, key);
        ApplicationInfoEx info;
        try {
          info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L) {
          // Without a subscription form id the constructor stops here, so nothing is added and all
          // flags stay false. With a negative key this block is skipped, the activity flag stays
          // false, yet construction continues.
          if (info.getSubscriptionFormId() == null) return;
          subscriptionAvailable = info.areSubscriptionTipsAvailable();
          ReflectionCache.field(1906953832179713722L, key).setBoolean(this, true);
        }
      }
      else {
        if (mode == 0) {
          Object[] checkArgs = ReflectionCache.args(checkKey, clientInfo);
          Method checkMethod = ReflectionCache.method(1973034916694119596L, key);
          try {
            enabled = (Boolean) checkMethod.invoke(accessLevel, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A client that is neither equal nor approved by the check ends construction here with an
        // empty panel.
        if (!enabled) return;
        ReflectionCache.field(1906953832179713722L, key).setBoolean(this, true);
      }
      // Every row is anchored top-left, takes the full horizontal weight and is stretched across
      // the width.
      GridBag c = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

      // Trace: key 0 with mode 0 adds the first checkbox only when subscriptionAvailable is true,
      // then always the second; key -1 with mode 0 adds only the second; key -1 with mode 2 adds
      // both; key 0 with mode 2 adds none.
      if (key < 0L || mode == 0) {
        if (key >= 0L ? subscriptionAvailable : mode != 0) {
          add((JCheckBox) ReflectionCache.field(1907234406829812761L, key).get(this), c.nextLine().insetBottom(15));
          // Each flag is raised right after its checkbox is added, so the getters can tell a
          // displayed checkbox from one that was only created.
          ReflectionCache.field(1906868877527751799L, key).setBoolean(this, true);
        }
        add((JCheckBox) ReflectionCache.field(1907170031115272773L, key).get(this), c.nextLine());
        ReflectionCache.field(1907124717823698107L, key).setBoolean(this, true);
      }

      // The info and details panes come from the same static factory, each from its own decoded
      // message, with paneKey passed to both.
      Object[] infoHtmlArgs = ReflectionCache.args(messageKey, decode(1876398120 - 30859, 1876398120 - 24507, (int) key),
                                                   new Object[0]);
      Method infoHtmlMessage = ReflectionCache.method(1788538792382701938L, key);
      Object infoHtml;
      try {
        infoHtml = infoHtmlMessage.invoke(null, infoHtmlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] infoPaneArgs = ReflectionCache.args(paneKey, infoHtml);
      Method infoPaneMethod = ReflectionCache.method(1906272227754204969L, key);
      JEditorPane infoEditor;
      try {
        infoEditor = (JEditorPane) infoPaneMethod.invoke(null, infoPaneArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Links in the info text open through BrowserHyperlinkListener; the pane stays hidden until
      // the toggle shows it.
      infoEditor.addHyperlinkListener(new BrowserHyperlinkListener());
      infoEditor.setVisible(false);

      // Expanded state shared by the details link listener and the arrow callback; ToggleListener
      // is handed this flag together with the panel and the info pane.
      AtomicBoolean linkPressed = new AtomicBoolean(false);

      Object[] detailsHtmlArgs = ReflectionCache.args(messageKey, decode(1876398120 - 30862, 1876398120 - 32191, (int) key),
                                                      new Object[0]);
      Method detailsHtmlMessage = ReflectionCache.method(1788538792382701938L, key);
      Object detailsHtml;
      try {
        detailsHtml = detailsHtmlMessage.invoke(null, detailsHtmlArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailsPaneArgs = ReflectionCache.args(paneKey, detailsHtml);
      Method detailsPaneMethod = ReflectionCache.method(1906272227754204969L, key);
      JEditorPane detailsEditor;
      try {
        detailsEditor = (JEditorPane) detailsPaneMethod.invoke(null, detailsPaneArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      detailsEditor.addHyperlinkListener(new ToggleListener(this, linkPressed, infoEditor));
      detailsEditor.setFont(JBUI.Fonts.smallFont());

      // The arrow label comes from a static factory given a null first argument, arrowKey, the
      // down-arrow icon and a callback.
      Object[] arrowArgs = ReflectionCache.args(null, arrowKey, AllIcons.General.ArrowDown, (Runnable) () -> {
        try {
          // The callback uses this fixed key for its lookups instead of the constructor's key.
          long lambdaKey = 33183142521904L;
          int variant = BranchFlags.variant();
          Object[] getArgs = ReflectionCache.noArgs();
          Method getMethod = ReflectionCache.method(3262934068725136064L, lambdaKey);
          boolean isPressed;
          try {
            // Reads the shared flag, inverts it only when variant is nonzero and writes it back;
            // with variant 0 the same value is stored, so the state does not change.
            isPressed = (Boolean) getMethod.invoke(linkPressed, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (variant != 0) {
            isPressed = !isPressed;
          }
          Object[] setArgs = ReflectionCache.args(isPressed);
          Method setMethod = ReflectionCache.method(3292840872356306302L, lambdaKey);
          try {
            setMethod.invoke(linkPressed, setArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] visibleArgs = ReflectionCache.noArgs();
          Method visibleMethod = ReflectionCache.method(3262934068725136064L, lambdaKey);
          boolean visible;
          try {
            // Re-reading after the write makes the pane's visibility follow the stored value,
            // after which each callback in the resolved list runs in list order.
            visible = (Boolean) visibleMethod.invoke(linkPressed, visibleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          infoEditor.setVisible(visible);
          ((List<Runnable>) ReflectionCache.field(3454358424040512646L, lambdaKey).get(this)).forEach(Runnable::run);
        }
        catch (Throwable t) {
          // Errors inside the callback escape as unchecked throwables, since Runnable.run cannot
          // declare checked ones.
          throw sneakyThrow(t);
        }
      });
      Method arrowMethod = ReflectionCache.method(1942978148759074572L, key);
      ArrowLabel arrowIcon;
      try {
        arrowIcon = (ArrowLabel) arrowMethod.invoke(null, arrowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Box titleBox = JBBox.createHorizontalBox();
      titleBox.add(arrowIcon);
      titleBox.add(detailsEditor);

      // The title row sits with a top inset of 15 below the checkboxes, and the info pane with an
      // inset of 10 below the title row.
      add(titleBox, c.nextLine().insetTop(15));
      add(infoEditor, c.nextLine().insetTop(10));
    }
    catch (Throwable t) {
      // Reflection can throw checked exceptions the constructor does not declare; sneakyThrow
      // passes them on unchanged.
      throw sneakyThrow(t);
    }
  }

  /**
   * With a non-negative key and mode 0 the result is the shown flag AND the checkbox state, so a
   * checkbox that was never added cannot count as selected; with a negative key or another mode
   * the flag alone decides. Example: key 3, mode 0, flag false gives false even if the box is
   * ticked.
   */
  boolean isSubscriptionSelected(long key) {
    try {
      int mode = BranchFlags.mode();
      boolean shown = ReflectionCache.field(1083036184362354950L, key).getBoolean(this);
      if (key < 0L || mode != 0) {
        return shown;
      }
      return shown && ((JCheckBox) ReflectionCache.field(1082802458887223656L, key).get(this)).isSelected();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same rule as isSubscriptionSelected, applied to a different flag and checkbox.
   */
  boolean isTipsSelected(long key) {
    try {
      int mode = BranchFlags.mode();
      boolean shown = ReflectionCache.field(-138739108235493153L, key).getBoolean(this);
      if (key < 0L || mode != 0) {
        return shown;
      }
      return shown && ((JCheckBox) ReflectionCache.field(-138539159476148703L, key).get(this)).isSelected();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Appends the callback through a reflectively resolved method on a reflectively read list; this
   * method does no duplicate or null check of its own.
   */
  void addListener(long key, Runnable runnable) {
    try {
      Object listenerList = ReflectionCache.field(-5251140944423320490L, key).get(this);
      Object[] addArgs = ReflectionCache.args(runnable);
      Method addMethod = ReflectionCache.method(-5381801818204068561L, key);
      try {
        addMethod.invoke(listenerList, addArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns null when the resolved flag is false, otherwise a new list. Traces: variant 0 returns
   * it empty after the first check; key 1 with variant 1 adds one decoded item per passing check,
   * first then second; key -1 with variant 1 adds only the second item, and only when the first
   * check passes.
   */
  @Nullable
  List<String> getSelectedItems(long key) {
    try {
      // Each check gets its own derived key and is a method invoked on this panel.
      long firstKey = key ^ 0x5acfd4ec5c17L;
      long secondKey = key ^ 0xc179862ad02L;
      int variant = BranchFlags.variant();
      if (!ReflectionCache.field(5985492983906176988L, key).getBoolean(this)) {
        return null;
      }
      List<String> selected = new ArrayList<>();

      Object[] firstArgs = ReflectionCache.args(firstKey);
      Method firstMethod = ReflectionCache.method(5945926095240820270L, key);
      boolean isSelected;
      try {
        isSelected = (Boolean) firstMethod.invoke(this, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && variant != 0) {
        if (isSelected) {
          Object[] addArgs = ReflectionCache.args(decode(1117896030 - 24161, 1117896030 - (char) -22397, (int) key));
          Method addMethod = ReflectionCache.method(5872583113873015071L, key);
          try {
            addMethod.invoke(selected, addArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] secondArgs = ReflectionCache.args(secondKey);
        Method secondMethod = ReflectionCache.method(5945976663401943500L, key);
        try {
          isSelected = (Boolean) secondMethod.invoke(this, secondArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (variant == 0 || !isSelected) {
        return selected;
      }
      Object[] addArgs = ReflectionCache.args(decode(1117896030 - 24160, -1117896030 - -31034, (int) key));
      Method addMethod = ReflectionCache.method(5872583113873015071L, key);
      try {
        addMethod.invoke(selected, addArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return selected;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds an HTML viewer whose style block takes the small font, the disabled label foreground
   * and a named link colour, then places the given HTML in the body. The HTML is appended raw, so
   * callers must pass markup ready for display.
   */
  private static JEditorPane createHtmlPane(long key, @NlsContexts.DetailedDescription String html) {
    try {
      long colorKey = key ^ 0x6d1b7ffb6a12L;
      // The colour key is split into its top 16 bits, passed as a short, and its low 48 bits;
      // getNamedColor rejoins them. Example: 0x0001000000000005 splits into 1 and 5 and rejoins to
      // the same value.
      int colorKeyHigh = (int) (colorKey >>> 48);
      long colorKeyLow = colorKey << 16 >>> 16;
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder htmlBuilder = new HtmlBuilder();
      HtmlChunk.Element style = HtmlChunk.tag(decode(-764662380 - 7899, 764662380 - 20016, (int) key));
      JBFont font = JBUI.Fonts.smallFont();
      Color foreground = UIUtil.getLabelDisabledForeground();
      Object[] colorArgs = ReflectionCache.args((short) colorKeyHigh, colorKeyLow);
      Method colorMethod = ReflectionCache.method(240034248170765051L, key);
      JBColor linkColor;
      try {
        linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      htmlBuilder.append(style.addRaw(UIUtil.getCssFontDeclaration(font, foreground, linkColor, null)));
      htmlBuilder.append(HtmlChunk.raw(html).wrapWith(HtmlChunk.body()));
      // The whole document is wrapped in an html element, and setText replaces any earlier content
      // of the pane.
      pane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
      return pane;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Uses the running application's info when an application exists; only a nonzero variant falls
   * back to the shadow instance, so variant 0 with no application returns null.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    int variant = BranchFlags.variant();
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (variant != 0 && info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx)info;
  }

  @NotNull
  private static JBColor getNamedColor(short keyHigh, long keyLow) {
    try {
      // Operator precedence makes this (keyHigh << 48) | ((keyLow << 16) >>> 16); the sign
      // extension of a negative short is shifted out, so the 64-bit key comes back exactly.
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      JBColor color = JBColor.namedColor(decode(-1382526360 + -(char) -4676, 1382526360 + (char) -7764, (int) key),
                                         new JBColor(new Color(0x246fb3), DarculaColors.BLUE));
      if (color == null) {
        Object[] failArgs = ReflectionCache.args(0);
        Method failMethod = ReflectionCache.method(7585891252803523718L, key);
        try {
          failMethod.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return color;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Formats a decoded pattern with two decoded arguments and always throws IllegalStateException,
   * so it never returns normally.
   */
  private static void throwIllegalState(int argument) {
    long key = 124464120394551L;
    String message = String.format(decode(263188560 - (char) -3271, -263057490 + -(char) -19788, (int) key),
                                   decode(263188560 - (char) -3270, -263057490 + -(char) -20242, (int) key),
                                   decode(263188560 - (char) -3269, -263057490 + -(char) -2068, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Both arrays hold 11 entries: the first is filled once by the static initializer, the second
   * caches decode results per slot and starts all null.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // The data is read as chunks: the first length is the initial constant, and each later length
    // is the character that follows the previous chunk. Each character is XORed with xorKey ^
    // salt, where salt cycles through seven constants by position in the chunk. A second block
    // with its own key and first length follows, and the two blocks together must fit the 11
    // entries.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0015';
    int position = -1;
    int xorKey = 9;
    boolean lastPart = false;
    while (true) {
      // Starting at -1 and incrementing here steps past the length character that precedes every
      // chunk after the first.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        switch (j % 7) {
          case 0:
            salt = 56;
            break;
          case 1:
            salt = 110;
            break;
          case 2:
            salt = 26;
            break;
          case 3:
            salt = 1;
            break;
          case 4:
            salt = 18;
            break;
          case 5:
            salt = 59;
            break;
          default:
            salt = 46;
            break;
        }
        chars[j] = (char) (chars[j] ^ (xorKey ^ salt));
        j++;
      }
      while (j < chars.length);
      // Interning makes equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // Second block of encoded data uses another key
      data = "";
      dataLength = data.length();
      chunkLength = '\u0016';
      position = -1;
      xorKey = 72;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  private static String decode(int index, int seed, int key) {
    // Callers pass the low 32 bits of their key; XOR with the index and INDEX_MASK, then masking
    // to 16 bits, must land on one of the 11 slots. Later calls for a slot return the cached
    // string.
    int slot = (index ^ key ^ INDEX_MASK) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The low byte of the entry's first character selects a fixed shift from this table.
      int shift = switch (chars[0] & 0xff) {case 0 -> 231; case 1 -> 27; case 2 -> 137; case 3 -> 85; case 4 -> 113; case 5 -> 51; case 6 -> 89; case 7 -> 193; case 8 -> 39; case 9 -> 179; case 10 -> 48; case 11 -> 78; case 12 -> 190; case 13 -> 252; case 14 -> 10; case 15 -> 3; case 16 -> 239; case 17 -> 176; case 18 -> 138; case 19 -> 247; case 20 -> 167; case 21 -> 255; case 22 -> 242; case 23 -> 17; case 24 -> 2; case 25 -> 74; case 26 -> 127; case 27 -> 243; case 28 -> 98; case 29 -> 160; case 30 -> 245; case 31 -> 122; case 32 -> 57; case 33 -> 213; case 34 -> 158; case 35 -> 141; case 36 -> 251; case 37 -> 249; case 38 -> 177; case 39 -> 49; case 40 -> 109; case 41 -> 124; case 42 -> 174; case 43 -> 161; case 44 -> 71; case 45 -> 226; case 46 -> 142; case 47 -> 63; case 48 -> 128; case 49 -> 90; case 50 -> 181; case 51 -> 80; case 52 -> 45; case 53 -> 12; case 54 -> 189; case 55 -> 81; case 56 -> 91; case 57 -> 229; case 58 -> 33; case 59 -> 188; case 60 -> 148; case 61 -> 58; case 62 -> 130; case 63 -> 117; case 64 -> 19; case 65 -> 129; case 66 -> 164; case 67 -> 244; case 68 -> 103; case 69 -> 136; case 70 -> 125; case 71 -> 157; case 72 -> 9; case 73 -> 211; case 74 -> 93; case 75 -> 43; case 76 -> 241; case 77 -> 96; case 78 -> 66; case 79 -> 13; case 80 -> 185; case 81 -> 195; case 82 -> 76; case 83 -> 225; case 84 -> 155; case 85 -> 246; case 86 -> 236; case 87 -> 83; case 88 -> 222; case 89 -> 92; case 90 -> 20; case 91 -> 40; case 92 -> 233; case 93 -> 44; case 94 -> 162; case 95 -> 120; case 96 -> 52; case 97 -> 38; case 98 -> 171; case 99 -> 126; case 100 -> 105; case 101 -> 253; case 102 -> 166; case 103 -> 172; case 104 -> 218; case 105 -> 163; case 106 -> 169; case 107 -> 6; case 108 -> 238; case 109 -> 24; case 110 -> 183; case 111 -> 139; case 112 -> 203; case 113 -> 84; case 114 -> 173; case 115 -> 197; case 116 -> 34; case 117 -> 53; case 118 -> 192; case 119 -> 21; case 120 -> 11; case 121 -> 250; case 122 -> 154; case 123 -> 135; case 124 -> 70; case 125 -> 200; case 126 -> 194; case 127 -> 7; case 128 -> 144; case 129 -> 159; case 130 -> 134; case 131 -> 86; case 132 -> 191; case 133 -> 99; case 134 -> 182; case 135 -> 56; case 136 -> 140; case 137 -> 228; case 138 -> 46; case 139 -> 79; case 140 -> 23; case 141 -> 178; case 142 -> 217; case 143 -> 123; case 144 -> 227; case 145 -> 119; case 146 -> 132; case 147 -> 65; case 148 -> 101; case 149 -> 240; case 150 -> 118; case 151 -> 111; case 152 -> 223; case 153 -> 29; case 154 -> 0; case 155 -> 153; case 156 -> 145; case 157 -> 15; case 158 -> 234; case 159 -> 8; case 160 -> 215; case 161 -> 202; case 162 -> 64; case 163 -> 232; case 164 -> 121; case 165 -> 18; case 166 -> 230; case 167 -> 5; case 168 -> 206; case 169 -> 209; case 170 -> 73; case 171 -> 170; case 172 -> 221; case 173 -> 150; case 174 -> 42; case 175 -> 16; case 176 -> 54; case 177 -> 69; case 178 -> 207; case 179 -> 87; case 180 -> 219; case 181 -> 37; case 182 -> 36; case 183 -> 75; case 184 -> 133; case 185 -> 149; case 186 -> 237; case 187 -> 114; case 188 -> 55; case 189 -> 220; case 190 -> 30; case 191 -> 204; case 192 -> 25; case 193 -> 216; case 194 -> 143; case 195 -> 116; case 196 -> 254; case 197 -> 77; case 198 -> 198; case 199 -> 187; case 200 -> 26; case 201 -> 95; case 202 -> 97; case 203 -> 100; case 204 -> 212; case 205 -> 131; case 206 -> 32; case 207 -> 88; case 208 -> 186; case 209 -> 35; case 210 -> 50; case 211 -> 22; case 212 -> 4; case 213 -> 156; case 214 -> 165; case 215 -> 224; case 216 -> 72; case 217 -> 180; case 218 -> 62; case 219 -> 151; case 220 -> 175; case 221 -> 201; case 222 -> 248; case 223 -> 59; case 224 -> 110; case 225 -> 199; case 226 -> 14; case 227 -> 112; case 228 -> 107; case 229 -> 184; case 230 -> 104; case 231 -> 102; case 232 -> 28; case 233 -> 208; case 234 -> 214; case 235 -> 31; case 236 -> 68; case 237 -> 41; case 238 -> 94; case 239 -> 47; case 240 -> 106; case 241 -> 60; case 242 -> 205; case 243 -> 210; case 244 -> 82; case 245 -> 235; case 246 -> 67; case 247 -> 115; case 248 -> 146; case 249 -> 108; case 250 -> 61; case 251 -> 152; case 252 -> 168; case 253 -> 1; case 254 -> 147; default -> 196;};
      int mixed = seed ^ key;
      // Subtracting the shift can go negative, so 256 is added to keep the key in 0..255; for
      // example a low byte of 16 with shift 27 gives -11, then 245.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second byte of seed ^ key, minus the same shift and wrapped the same way, keys the odd
      // positions.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each character its key rotates right by 3 within 8 bits and mixes in the decoded
          // character, so every output depends on earlier characters of the same parity. Example:
          // a key of 1 rotates to 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Mixed into every slot computation in decode.
   */
  private static final int INDEX_MASK = 3624;

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens at runtime and the original throwable
    // propagates; callers write throw sneakyThrow(t) so the compiler treats that statement as
    // ending the path.
    throw (T) thrown;
  }
}
