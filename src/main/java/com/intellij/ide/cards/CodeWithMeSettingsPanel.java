/*
 * Builds a settings panel on top of AbstractBannerPanel with four rows stacked in a GridBag
 * layout: an HTML text block, a labeled item row, a card built around a row of checkboxes, and a
 * chooser card that holds two buttons above an animated busy label. Most factory calls, message
 * lookups and field reads go through ReflectionCache, which resolves a Method or field from a
 * numeric id plus a long key. Each step's key is the caller's key XORed with a fixed constant, and
 * it is often split into a 16-bit short and a 48-bit long that the callee joins again. Display
 * strings come from decode, which reads a 32-entry table that the static initializer fills once
 * and caches each result. Listeners registered on the channel keep widgets in step with it:
 * checkbox selection, the button's enabled state and the busy label's visibility.
 */
package com.intellij.ide.cards;

import com.intellij.ide.collab.Resources;
import com.intellij.ide.codewithme.dialog.ItemComponent;
import com.intellij.ide.collab.session.ui.CardEvent;
import com.intellij.ide.collab.session.ui.Channel;
import com.intellij.ide.collab.session.ui.ItemModel;
import com.intellij.ide.collab.session.ui.SessionModel;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionCache;

/**
 * Typed on Channel as the banner model. The constructor hands the channel to the superclass, and
 * the builders below read it back through a cached field id rather than keeping their own
 * reference.
 */
class CodeWithMeSettingsPanel extends AbstractBannerPanel<Channel> {
  /**
   * Filled once by the static initializer, one entry per chunk in the order the chunks appear.
   * decode only reads it, by slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache that runs parallel to encodedStrings and has the same 32 slots. A null slot means
   * that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // builds the table of encoded strings that decode() reads from
  static {
    // Size 32 matches decodedStrings. count is the next free slot and goes up once per finished
    // chunk.
    String[] table = new String[32];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Only the first chunk's length is fixed here. Each later length is the character stored right
    // after the previous chunk.
    char chunkLength = '\u001f';
    // Starts at -1 because every pass increments position before slicing. The first slice
    // therefore begins at 0, and each later pass steps over the length character that position was
    // left on.
    int position = -1;
    // One pass per chunk of the first data string. The unmasking seed is reset to 53 at the start
    // of each pass, while the second string's chunks use 13.
    decoding: while (true) {
      int seed = 53;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      // mode -1 marks chunks of the first string and 0 marks chunks of the second. The switch
      // below uses it to choose what happens when the current string runs out.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int savedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int offset = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int pending;
        // pending picks the first step: 1 checks for the end of the chunk before masking, 0 masks
        // at once. For chunks of one character or more, either order ends with every character
        // unmasked exactly once.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int remaining = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = remaining;
            // offset counts the characters already unmasked. Once it reaches the chunk length the
            // chunk is complete, so it is interned and stored in the next table slot.
            if (remaining <= offset) {
              String decoded = new String(buffer).intern();
              int limitCopy = limit;
              switch (currentMode) {
                // Second-string chunks: after storing, read the next chunk length, or, when no
                // data is left, publish the table, allocate the 32-slot cache and leave the
                // initializer.
                case 0:
                  table[count++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[32];
                  break decoding;
                // First-string chunks: store the chunk and go on to the next one. When the first
                // string is used up, switch data, length and starting chunk length over to the
                // second string, then fall through to begin it.
                default:
                  table[count++] = decoded;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue decoding;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  // The second string's first chunk length, used in the same way as the initial 31
                  // above.
                  chunkLength = '\u001a';
                  position = -1;
                  break;
              }
              // Shared restart for second-string chunks. Set seed 13, skip the length character,
              // slice the next chunk and break back to the loop head, which rereads mode as 0.
              seed = 13;
              position++;
              chunk = data.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          // Unmasks one character per pass by XORing it with the seed and with a step chosen by
          // offset % 7, so the mask pattern repeats every seven characters. Example: offset 0
          // under seed 53 uses 53 ^ 76 = 121, and offset 7 uses 121 again.
          int mask = salt;
          char[] target = buffer;
          int at = offset;
          while (true) {
            char[] output = target;
            int outputAt = at;
            int outputMask = mask;
            char original = target[at];
            int step;
            switch (offset % 7) {
              case 0:
                step = 76;
                break;
              case 1:
                step = 25;
                break;
              case 2:
                step = 119;
                break;
              case 3:
                step = 17;
                break;
              case 4:
                step = 17;
                break;
              case 5:
                step = 32;
                break;
              default:
                step = 17;
                break;
            }
            // The result is written back into the same char array, so the chunk is decoded in
            // place before new String copies it.
            output[outputAt] = (char)(original ^ (outputMask ^ step));
            offset++;
            // Both seeds, 53 and 13, are non-zero, so the loop leaves after each character and
            // returns to the end-of-chunk check. The lines after this run only for a zero seed.
            if (salt != 0) {
              pending = 1;
              break;
            }
            mask = salt;
            target = buffer;
            at = salt;
          }
        }
      }
    }
  }

  /**
   * Splits key ^ 0x45bbdc4296ddL into its top 16 bits, as a short, and its low 48 bits for the
   * superclass. Example: 0x0002_0000_0000_00FF gives 2 and 0xFF. A top half of 0x8000 or more
   * becomes a negative short, but rejoining with (long)keyHigh << 48 shifts the sign bits out, so
   * nothing is lost. Java evaluates the super arguments left to right, so requireChannel rejects a
   * null model before the title lookup and before the superclass constructor runs.
   */
  CodeWithMeSettingsPanel(@NotNull Channel model, long key) {
    super((short)(int)((key ^ 0x45bbdc4296ddL) >>> 48), (key ^ 0x45bbdc4296ddL) << 16 >>> 16, requireChannel(model),
          Resources.message(key ^ 0x3c971670692dL,
                            decode(490988220 - (char)-29122, -490988220 - -(char)-13445, (int)key)));
  }

  /**
   * Returns the model unchanged when it is non-null. For null it calls throwFormattedError(0),
   * which never returns. Index 0 goes to every default branch there, so the result is an
   * IllegalArgumentException built from the general format with three arguments.
   */
  private static Channel requireChannel(Channel model) {
    if (model == null) {
      throwFormattedError(0);
    }
    return model;
  }

  /**
   * Joins the split key, derives one key per step by XOR with a fixed constant, then builds the
   * pieces in order: panel, button text, refresh button, HTML text, labeled row, busy label and
   * its listener, button group, pair panel and first card. Only then are the rows added top to
   * bottom, with the chooser card built between the third and fourth adds. Every reflective invoke
   * unwraps InvocationTargetException, so the callee's own exception surfaces.
   */
  @Override
  @NotNull
  JPanel createContentPanel(short keyHigh, long keyLow) {
    try {
      // Reverses the caller's split: the short supplies bits 48 to 63, and the shift pair masks
      // keyLow to 48 bits so stray high bits are dropped. Example: keyHigh 1 and keyLow 5 give
      // 0x0001_0000_0000_0005.
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x657ee1f24a89L;
      long messageKey = key ^ 0x3a710032346L;
      long buttonKey = key ^ 0x6491637d7436L;
      long rowKey = key ^ 0x67a683481d8fL;
      // Split again because the row builder takes its key as a short plus a long, the same
      // convention this method's parameters follow.
      int rowKeyHigh = (int)(rowKey >>> 48);
      long rowKeyLow = rowKey << 16 >>> 16;
      long listenerKey = key ^ 0x24c5c6b20315L;
      int listenerKeyHigh = (int)(listenerKey >>> 48);
      long listenerKeyLow = listenerKey << 16 >>> 16;
      long secondButtonKey = key ^ 0x69832172ff3fL;
      long buttonsKey = key ^ 0x7f786823f7c4L;
      long pairKey = key ^ 0x104e4963978eL;
      long buttonRowKey = key ^ 0x3c0d921940a4L;
      long cardKey = key ^ 0x3fe479fa0937L;
      long chooserKey = key ^ 0x5f48bb74c948L;
      // The panel comes from a static factory found by id, called with a fresh GridBagLayout, and
      // the result is cast to JBPanel.
      Object[] panelArgs = ReflectionCache.args(panelKey, new GridBagLayout());
      // Every lookup pairs a per-site id with this method's joined key. A wrong key changes what
      // ReflectionCache resolves, so the derived keys must stay in step with their call sites.
      Method panelMethod = ReflectionCache.method(-8790300421421806027L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping makes the factory's own exception leave this method instead of the reflection
        // wrapper. The same pattern follows every invoke below.
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      // These defaults apply to every cell taken from this bag: fill both ways, anchor at the top
      // left, and share extra width because each cell gets weightx 1.0.
      GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      // Message lookup through a static method that takes the derived message key, a decoded key
      // string and an empty argument array. The same method id serves every text in this method,
      // and only the decoded string changes.
      Object[] buttonTextArgs = ReflectionCache.args(messageKey, decode(456123600 + 14660, 456123600 + 21148, (int)key),
                                                     new Object[0]);
      Method buttonTextMethod = ReflectionCache.method(-8791518758794249122L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the channel stored by the superclass. The same field id is later read as
      // SessionModel, so the stored object has to be both types.
      Channel channel = (Channel)ReflectionCache.field(-8790362419320579897L, key).get(this);
      Object[] checkArgs = ReflectionCache.args(channel);
      // A static call on the channel whose result is ignored. It runs before the button exists, so
      // an exception here stops the build before any component other than the panel is created.
      Method checkMethod = ReflectionCache.method(-8783511612875036794L, key);
      try {
        checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button's action calls refresh() on the channel captured in the lambda. Because the
      // local value is captured, a later change to the field does not reach this button.
      Object[] buttonArgs = ReflectionCache.args(buttonText, buttonKey, (Runnable)() -> channel.refresh());
      Method buttonMethod = ReflectionCache.method(-8762490626258654511L, key);
      JButton createdButton;
      try {
        createdButton = (JButton)buttonMethod.invoke(this, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JButton button = createdButton;

      // link contents
      JEditorPane contents = new SwingHelper.HtmlViewerBuilder().create();
      // Starts from the default style sheet and layers two loaded sheets on top. In Swing, rules
      // from a sheet added later take precedence over those added before it.
      StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(456123600 + 14663, -456123600 - 22515, (int)key)));
      styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(456123600 + 14662, -456123600 - 9490, (int)key)));
      // Setting the editor kit replaces the pane's document, so it must come before setText or the
      // text would be discarded with the old document.
      contents.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      // The HTML body is one more message lookup, with its own decoded key string and no format
      // arguments.
      Object[] contentsTextArgs = ReflectionCache.args(messageKey, decode(456123600 + 14657, 456123600 + 20470, (int)key),
                                                       new Object[0]);
      Method contentsTextMethod = ReflectionCache.method(-8791518758794249122L, key);
      String contentsText;
      try {
        contentsText = (String)contentsTextMethod.invoke(null, contentsTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      contents.setText(contentsText);
      // Link activations in the HTML are passed to BrowserHyperlinkListener.
      contents.addHyperlinkListener(new BrowserHyperlinkListener());

      // The row builder is an instance method called with the split row key. Its JPanel result
      // becomes the layout's second row.
      Object[] rowArgs = ReflectionCache.args((short)rowKeyHigh, rowKeyLow);
      Method rowMethod = ReflectionCache.method(-9180329052291660161L, key);
      JPanel createdRow;
      try {
        createdRow = (JPanel)rowMethod.invoke(this, rowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JPanel labeledRow = createdRow;
      // Busy text comes from the same message lookup with another decoded key.
      Object[] progressTextArgs = ReflectionCache.args(messageKey, decode(456123600 + 14656, -456123600 - 20754, (int)key),
                                                       new Object[0]);
      Method progressTextMethod = ReflectionCache.method(-8791518758794249122L, key);
      String progressText;
      try {
        progressText = (String)progressTextMethod.invoke(null, progressTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Busy label with text and the shared animated icon, text placed after the icon in reading
      // order, and 14 pixels of empty space above (JBUI borders scale with the display). It starts
      // hidden.
      JLabel progressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      progressLabel.setBorder(JBUI.Borders.emptyTop(14));
      progressLabel.setVisible(false);

      // The listener is registered on the stored channel through a cached instance method. That
      // method takes a static field value, the split listener key and the callback.
      Channel stateOwner = (Channel)ReflectionCache.field(-8790362419320579897L, key).get(this);
      Object[] listenerArgs = ReflectionCache.args(ReflectionCache.field(-8721866095074930221L, key).get(null),
                                                   (short)listenerKeyHigh, (Consumer<CardEvent>)event -> {
          try {
            // The key is fixed here because the lambda does not capture the method's key. It feeds
            // both the derived state key and the method lookup.
            long lambdaKey = 126221332331330L;
            long stateKey = lambdaKey ^ 0x15629c164f27L;
            String[] flags = ControlFlags.get();
            boolean visible;
            decided:
            {
              hidden:
              {
                CardEvent current;
                try {
                  current = event;
                  if (flags == null) {
                    if (current == null) {
                      break hidden;
                    }
                    current = event;
                  }
                }
                catch (IllegalArgumentException e1) {
                  throw handle(e1);
                }
                try {
                  Object[] stateArgs = ReflectionCache.args(stateKey);
                  Method stateMethod = ReflectionCache.method(4121868094661137011L, lambdaKey);
                  CardEvent target = current;
                  try {
                    visible = (Boolean)stateMethod.invoke(target, stateArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (flags != null) {
                    break decided;
                  }
                  if (visible) {
                    visible = true;
                    break decided;
                  }
                }
                catch (IllegalArgumentException e1) {
                  throw handle(e1);
                }
              }
              // Reached for a null event or a false result, so both cases hide the label.
              visible = false;
            }
            // Applied on every event, so the label follows the latest state in both directions.
            progressLabel.setVisible(visible);
          }
          catch (Throwable undeclared$) {
            // Consumer.accept declares no checked exceptions, so any failure inside the callback
            // leaves unchecked through rethrow$.
            throw rethrow$(undeclared$);
          }
        }, listenerKeyLow);
      Method listenerMethod = ReflectionCache.method(-8719752730698299629L, key);
      try {
        listenerMethod.invoke(stateOwner, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Exactly two entries, refresh button first and second button after it. The group factory
      // receives them in that order.
      JComponent[] buttonComponents = new JComponent[2];
      buttonComponents[0] = button;
      // The second button comes from an instance method given only its derived key.
      Object[] secondButtonArgs = ReflectionCache.args(secondButtonKey);
      Method secondButtonMethod = ReflectionCache.method(-8763731929548176244L, key);
      JButton secondButton;
      try {
        secondButton = (JButton)secondButtonMethod.invoke(this, secondButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttonComponents[1] = secondButton;
      // A static factory combines the two buttons into one object. That object is passed on,
      // unchanged, as the first component of the pair panel.
      Object[] buttonsArgs = ReflectionCache.args(buttonsKey, buttonComponents);
      Method buttonsMethod = ReflectionCache.method(-8773661754676239633L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The key, the button group and the busy label, in the order createPairPanel declares its
      // parameters (key, title, description).
      Object[] pairArgs = ReflectionCache.args(pairKey, buttons, progressLabel);
      Method pairMethod = ReflectionCache.method(-9180281683912713196L, key);
      JPanel createdPair;
      try {
        createdPair = (JPanel)pairMethod.invoke(null, pairArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JPanel pairPanel = createdPair;
      // Inputs to the first card: a superclass field read as Object, the stored channel read as
      // SessionModel, an empty JBPanel, and the button row.
      Object data = ReflectionCache.field(-8790825869403060656L, key).get(this);
      SessionModel model = (SessionModel)ReflectionCache.field(-8790362419320579897L, key).get(this);
      JBPanel emptyPanel = new JBPanel();
      // The refresh button is passed again here. In createButtonRow, whose parameter order these
      // arguments follow, the button is only null-checked and driven by an enabled-state listener;
      // it is not added to that row.
      Object[] buttonRowArgs = ReflectionCache.args((Channel)ReflectionCache.field(-8790362419320579897L, key).get(this),
                                                    buttonRowKey, button);
      Method buttonRowMethod = ReflectionCache.method(-9180194601658675987L, key);
      Object buttonRow;
      try {
        buttonRow = buttonRowMethod.invoke(this, buttonRowArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static card factory takes these inputs, then two nulls and false. Its result is cast to
      // CardPanel and becomes the third row.
      Object[] cardArgs = ReflectionCache.args(data, model, emptyPanel, buttonRow, cardKey, null, null, false);
      Method cardMethod = ReflectionCache.method(-8688181990597151070L, key);
      CardPanel cardPanel;
      try {
        cardPanel = (CardPanel)cardMethod.invoke(null, cardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // add to main panel
        panel.add(contents, bag.nextLine().next().coverLine());
        // Each add starts a new GridBag line. The first two rows span the full width with
        // coverLine, while the card row is placed in the next cell without covering the line.
        panel.add(labeledRow, bag.nextLine().next().coverLine());
        panel.add(cardPanel, bag.nextLine().next());
        SessionModel chooserModel = (SessionModel)ReflectionCache.field(-8790362419320579897L, key).get(this);
        // The chooser's title and hint come from the same message lookup with two more decoded
        // keys.
        Object[] chooserTitleArgs = ReflectionCache.args(messageKey,
                                                         decode(456123600 + 14659, 456123600 + 27955, (int)key), new Object[0]);
        Method chooserTitleMethod = ReflectionCache.method(-8791518758794249122L, key);
        Object chooserTitle;
        try {
          chooserTitle = chooserTitleMethod.invoke(null, chooserTitleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] chooserHintArgs = ReflectionCache.args(messageKey,
                                                        decode(456123600 + 14658, 456123600 + 29426, (int)key), new Object[0]);
        Method chooserHintMethod = ReflectionCache.method(-8791518758794249122L, key);
        Object chooserHint;
        try {
          chooserHint = chooserHintMethod.invoke(null, chooserHintArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The chooser card is built by an instance method from the channel as model, the pair
        // panel as content, the title, the hint and fixed flags. It is created only after the
        // first three rows are already on the panel.
        Object[] chooserArgs = ReflectionCache.args(chooserModel, pairPanel, chooserTitle, true, chooserHint, chooserKey, true,
                                                    null, false);
        Method chooserMethod = ReflectionCache.method(-8790651207764445038L, key);
        CardPanel chooser;
        try {
          chooser = (CardPanel)chooserMethod.invoke(this, chooserArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Last row, with 16 extra pixels of top inset and weighty 1.0. It is the only row given
        // vertical weight here, so it takes all spare height and the rows above keep their
        // preferred height.
        panel.add(chooser, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
        if (keyLow >= 0L && panel == null) {
          Object[] errorArgs = ReflectionCache.args(1);
          Method errorMethod = ReflectionCache.method(-9180145460117119354L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        // handle returns its argument unchanged, so this rethrows the same
        // IllegalArgumentException.
        throw handle(e);
      }
    }
    catch (Throwable undeclared$) {
      // Checked exceptions from the reflective calls and field reads leave unchanged but
      // undeclared.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Builds one line: a label from a message, then an ItemComponent for a model obtained from the
   * channel, both pushed left by a stretchable gap. They sit in a baseline-aligned vertical group
   * so their text lines up. The split key is joined and then XORed into separate keys for the
   * panel, the message, the model and the component.
   */
  @NotNull
  private JPanel createLabeledRow(short keyHigh, long keyLow) {
    try {
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x1a50f70e347fL;
      int panelKeyHigh = (int)(panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long messageKey = key ^ 0x6401934b3ec9L;
      long modelKey = key ^ 0x6cee988f25fbL;
      long componentKey = key ^ 0xc90c44e2e79L;
      // The panel factory takes its key split, following the same short-plus-long convention as
      // this method.
      Object[] panelArgs = ReflectionCache.args((short)panelKeyHigh, panelKeyLow);
      Method panelMethod = ReflectionCache.method(-7237425467203556661L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      GroupLayout groupLayout = new GroupLayout(panel);
      GroupLayout.SequentialGroup horizontalGroup = groupLayout.createSequentialGroup();
      // BASELINE aligns the label's text with the item component's text baseline in the single
      // vertical group.
      GroupLayout.ParallelGroup verticalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      // Message key string for the label, fetched through a lookup method found by its own id.
      Object[] labelArgs = ReflectionCache.args(messageKey, decode(-1736939640 - 25590, -1736939640 - -4759, (int)key),
                                                new Object[0]);
      Method labelMethod = ReflectionCache.method(-7462139255110065711L, key);
      String labelText;
      try {
        labelText = (String)labelMethod.invoke(null, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The trailing space separates the label from the component, because the horizontal sequence
      // adds no gap between them.
      JLabel label = new JLabel(labelText + " ");
      Channel channel = (Channel)ReflectionCache.field(-7238062688360987320L, key).get(this);
      // The item model comes from a channel method called with a static field value and a derived
      // key. It is cast to ItemModel and wrapped without a null check.
      Object[] modelArgs = ReflectionCache.args(ReflectionCache.field(-7281226495825469803L, key).get(null), modelKey);
      Method modelMethod = ReflectionCache.method(-7245796968850608464L, key);
      Object toggledModel;
      try {
        toggledModel = modelMethod.invoke(channel, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ItemComponent toggledComponent = new ItemComponent((ItemModel)toggledModel, componentKey);
      try {
        // The closing gap has minimum and preferred size 0 and maximum Short.MAX_VALUE. Extra
        // width goes to the gap, so both components keep their preferred width on the left.
        horizontalGroup.addComponent(label)
          .addComponent(toggledComponent)
          .addGap(0, 0, Short.MAX_VALUE);

        verticalGroup.addComponent(label).addComponent(toggledComponent);

        // Both groups are filled before being installed, and setLayout then hands the finished
        // layout to the panel.
        groupLayout.setHorizontalGroup(horizontalGroup);
        groupLayout.setVerticalGroup(verticalGroup);
        panel.setLayout(groupLayout);
        if (keyLow > 0L && panel == null) {
          Object[] errorArgs = ReflectionCache.args(2);
          Method errorMethod = ReflectionCache.method(-7127238944092732663L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Stacks the title above the description in one left-aligned column, with a stretchable gap
   * below so spare height collects at the bottom. When ControlFlags.get() returns null, a null
   * title reports index 3. With a non-negative key, a null description reports index 4. The panel
   * itself comes from a static factory called with the split panel key.
   */
  @NotNull
  private static JPanel createPairPanel(@NotNull long key, @NotNull JComponent title, @NotNull JComponent description) {
    try {
      // The panel key is split into short and long because the factory takes it in that form.
      long panelKey = key ^ 0x6db83d25be7eL;
      int panelKeyHigh = (int)(panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      String[] flags = ControlFlags.get();
      Object current;
      secondChecked:
      {
        firstChecked:
        {
          IllegalArgumentException e;
          try {
            // current holds the title for its check, then the description, and finally the created
            // panel. Each check reads it before it is overwritten.
            current = title;
            if (flags != null) {
              break secondChecked;
            }
            if (current != null) {
              break firstChecked;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw handle(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw handle(e);
            }
          }
          try {
            Object[] errorArgs = ReflectionCache.args(3);
            Method errorMethod = ReflectionCache.method(1663941635084273928L, key);
            try {
              errorMethod.invoke(null, errorArgs);
              break firstChecked;
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw handle(e);
        }
        // Reached once the title passed its check, so the description is the next value tested.
        current = description;
      }
      InvocationTargetException e;
      created:
      {
        try {
          // The description check and the panel factory sit on the branch for a non-negative key.
          if (key < 0L) {
            break created;
          }
          if (current == null) {
            Object[] errorArgs = ReflectionCache.args(4);
            Method errorMethod = ReflectionCache.method(1663941635084273928L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        catch (IllegalArgumentException e1) {
          throw handle(e1);
        }
        // The factory result replaces current and is cast to JBPanel just below.
        Object[] panelArgs = ReflectionCache.args((short)panelKeyHigh, panelKeyLow);
        Method panelMethod = ReflectionCache.method(1264957388018737354L, key);
        try {
          current = panelMethod.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      JBPanel createdPanel;
      try {
        // This throw is never taken. It keeps the following catch of the checked
        // InvocationTargetException legal, because Java rejects a catch for a checked exception
        // that the try body cannot throw.
        if (false) {
          throw (InvocationTargetException)null;
        }
        createdPanel = (JBPanel)current;
      }
      catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      JBPanel panel = createdPanel;
      // The layout is bound to this panel, and setLayout installs it right away.
      GroupLayout groupLayout = new GroupLayout(panel);
      // setLayout comes before any group is filled. GroupLayout reads its groups when laying out,
      // so the components added below still count.
      panel.setLayout(groupLayout);

      // LEADING aligns the title and description on their left edges in a single column.
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      try {
        // The groups are installed while still empty, and the addComponent calls below change
        // these same objects.
        groupLayout.setHorizontalGroup(horizontalGroup);
        groupLayout.setVerticalGroup(verticalGroup);

        horizontalGroup.addComponent(title).addComponent(description);
        // The closing gap, from 0 to Short.MAX_VALUE, takes spare height below the description and
        // keeps both pieces at the top.
        verticalGroup.addComponent(title).addComponent(description).addGap(0, 0, Short.MAX_VALUE);
        if (key >= 0L && panel == null) {
          Object[] errorArgs = ReflectionCache.args(5);
          Method errorMethod = ReflectionCache.method(1663941635084273928L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e1) {
        throw handle(e1);
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Creates a panel with a one-column GroupLayout and fills it with checkbox rows. A toggle row is
   * always added. A second row is added only when a second item model is non-null and the key is
   * positive. The method also ties the given button's enabled state to a channel listener. A null
   * channel reports index 6 and a null button index 7.
   */
  @NotNull
  private JComponent createButtonRow(@NotNull Channel channel, @NotNull long key, @NotNull JButton button) {
    try {
      // The panel, listener and checkbox-row keys are split into short and long halves because
      // their receivers take them that way.
      long panelKey = key ^ 0x41fbe65f6954L;
      int panelKeyHigh = (int)(panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long listenerKey = key ^ 0x18c854ab43b1L;
      int listenerKeyHigh = (int)(listenerKey >>> 48);
      long listenerKeyLow = listenerKey << 16 >>> 16;
      long toggleKey = key ^ 0x1747838d8dacL;
      long modelKey = key ^ 0x374589de78d0L;
      long checkBoxKey = key ^ 0x6bb512d3ac6aL;
      int checkBoxKeyHigh = (int)(checkBoxKey >>> 48);
      long checkBoxKeyLow = checkBoxKey << 16 >>> 16;
      try {
        // The channel check runs for any key, before anything is built.
        if (channel == null) {
          Object[] errorArgs = ReflectionCache.args(6);
          Method errorMethod = ReflectionCache.method(-4594324342248792542L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      Object current;
      InvocationTargetException e;
      created:
      {
        try {
          // current first holds the button for its check, then is replaced by the created panel.
          current = button;
          if (key < 0L) {
            break created;
          }
          if (current == null) {
            Object[] errorArgs = ReflectionCache.args(7);
            Method errorMethod = ReflectionCache.method(-4594324342248792542L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        catch (IllegalArgumentException e1) {
          throw handle(e1);
        }
        // The panel factory is called with the split panel key, and its result becomes the row
        // container.
        Object[] panelArgs = ReflectionCache.args((short)panelKeyHigh, panelKeyLow);
        Method panelMethod = ReflectionCache.method(-4133138662006835232L, key);
        try {
          current = panelMethod.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      JBPanel createdPanel;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        createdPanel = (JBPanel)current;
      }
      catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      // A single container, returned at the end, receives every row built below.
      JBPanel result = createdPanel;
      GroupLayout groupLayout = new GroupLayout(result);
      // Both groups start empty. addToggleRow and addCheckBoxRow later append rows to these same
      // objects.
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();

      // Installed while still empty. GroupLayout keeps references to the groups, so rows appended
      // later still appear.
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      result.setLayout(groupLayout);

      // Keeps the button's enabled state in step with the channel: each Boolean the listener
      // delivers is applied with setEnabled.
      Object[] listenerArgs = ReflectionCache.args(ReflectionCache.field(-4046238416137297708L, key).get(null),
                                                   (short)listenerKeyHigh,
                                                   (Consumer<Boolean>)enabled -> button.setEnabled(enabled), listenerKeyLow);
      Method listenerMethod = ReflectionCache.method(-4154276972167100489L, key);
      try {
        listenerMethod.invoke(channel, listenerArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // The toggle row is added first, so it always sits at the top. It receives the layout and
      // both groups so it can append to them.
      Object[] toggleArgs = ReflectionCache.args(channel, groupLayout, horizontalGroup, verticalGroup, toggleKey);
      Method toggleMethod = ReflectionCache.method(-4594291644901915317L, key);
      try {
        toggleMethod.invoke(this, toggleArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // The second row's model comes from a channel method called with another static field value
      // and a derived key.
      Object[] modelArgs = ReflectionCache.args(ReflectionCache.field(-4045958370956247142L, key).get(null), modelKey);
      Method modelMethod = ReflectionCache.method(-4153838789990550629L, key);
      Object toggledModel;
      try {
        toggledModel = modelMethod.invoke(channel, modelArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // A null model is allowed here. It only skips the second row, unlike the argument checks
      // above, which report errors.
      ItemModel itemModel = (ItemModel)toggledModel;
      try {
        // The second row needs both a positive key and a model. It is built by a static method
        // whose arguments follow addCheckBoxRow's parameter order, including its split key.
        if (key > 0L && itemModel != null) {
          Object[] checkBoxArgs = ReflectionCache.args((short)checkBoxKeyHigh, channel, groupLayout, checkBoxKeyLow,
                                                       horizontalGroup, verticalGroup, itemModel);
          Method checkBoxMethod = ReflectionCache.method(-4595296051266307846L, key);
          try {
            checkBoxMethod.invoke(null, checkBoxArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e1) {
        throw handle(e1);
      }
      try {
        // Result check numbered 8, one of the numbers that throwFormattedError turns into
        // IllegalStateException.
        if (key > 0L && result == null) {
          Object[] errorArgs = ReflectionCache.args(8);
          Method errorMethod = ReflectionCache.method(-4594324342248792542L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        return result;
      }
      catch (IllegalArgumentException e1) {
        throw handle(e1);
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Appends one row to the caller's groups: a checkbox titled from a message, with an
   * ItemComponent beside it, placed 14 scaled pixels below what came before. The checkbox is bound
   * both ways to the channel: a channel listener sets its selection, and its action listener sends
   * each click's selection back through a channel method. It is also registered through an
   * instance method of this panel. Null arguments report indexes 9 to 12.
   */
  private void addToggleRow(@NotNull Channel channel, @NotNull GroupLayout layout,
                            @NotNull GroupLayout.ParallelGroup horizontalGroup,
                            @NotNull GroupLayout.SequentialGroup verticalGroup, long key) {
    try {
      // Each step gets its own XOR-derived key, and only the listener key is split because only
      // the listener registration takes it split.
      long messageKey = key ^ 0x28ed0197ee4eL;
      long checkBoxKey = key ^ 0x424be3ee6f11L;
      long listenerKey = key ^ 0xf8fd726ce1dL;
      int listenerKeyHigh = (int)(listenerKey >>> 48);
      long listenerKeyLow = listenerKey << 16 >>> 16;
      long registerKey = key ^ 0x7b82075ac890L;
      long modelKey = key ^ 0x20020a53f57cL;
      long componentKey = key ^ 0x407c5692fefeL;
      // The channel check runs for any key. The checks for layout, horizontalGroup and
      // verticalGroup below apply only when the key is non-negative or positive, as each condition
      // states.
      try {
        if (channel == null) {
          Object[] errorArgs = ReflectionCache.args(9);
          Method errorMethod = ReflectionCache.method(5589452149950583694L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      try {
        if (key >= 0L && layout == null) {
          Object[] errorArgs = ReflectionCache.args(10);
          Method errorMethod = ReflectionCache.method(5589452149950583694L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      try {
        if (key > 0L && horizontalGroup == null) {
          Object[] errorArgs = ReflectionCache.args(11);
          Method errorMethod = ReflectionCache.method(5589452149950583694L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      Object current;
      InvocationTargetException e;
      resolved:
      {
        try {
          // current holds the vertical group for its check, then the fetched title string.
          current = verticalGroup;
          if (key <= 0L) {
            break resolved;
          }
          if (current == null) {
            Object[] errorArgs = ReflectionCache.args(12);
            Method errorMethod = ReflectionCache.method(5589452149950583694L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        catch (IllegalArgumentException e1) {
          throw handle(e1);
        }
        // The checkbox title is fetched through a message lookup with the derived message key and
        // a decoded key string.
        Object[] textArgs = ReflectionCache.args(messageKey,
                                                 decode(178517340 + (char)-8776, -178648410 - -(char)-2216, (int)key),
                                                 new Object[0]);
        Method textMethod = ReflectionCache.method(5257507325567463766L, key);
        try {
          current = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      String title;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        title = (String)current;
      }
      catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      // title + "" turns a null title into the text "null", so the checkbox factory never receives
      // null.
      Object[] checkBoxArgs = ReflectionCache.args(checkBoxKey, title + "");
      // The checkbox comes from a static factory found by id and is cast to JCheckBox.
      Method checkBoxMethod = ReflectionCache.method(5419035656173730831L, key);
      JCheckBox createdCheckBox;
      try {
        createdCheckBox = (JCheckBox)checkBoxMethod.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      JCheckBox checkBox = createdCheckBox;
      // Channel to checkbox: each Boolean the listener delivers sets the selection. setSelected
      // fires no ActionEvent, so this direction does not loop back through the action listener
      // below.
      Object[] listenerArgs = ReflectionCache.args(ReflectionCache.field(5365133914901147000L, key).get(null),
                                                   (short)listenerKeyHigh,
                                                   (Consumer<Boolean>)selected -> checkBox.setSelected(selected), listenerKeyLow);
      Method listenerMethod = ReflectionCache.method(5473312108515461659L, key);
      try {
        listenerMethod.invoke(channel, listenerArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // Checkbox to channel: on each action the current isSelected value is boxed and passed to a
      // channel method, together with a static field value and a derived key.
      checkBox.addActionListener(event -> {
        try {
          // The key is fixed because the listener does not capture this method's key. The field
          // lookup, the key argument and the method lookup all derive from it.
          long actionKey = 55764774073380L;
          Object[] actionArgs = ReflectionCache.args(ReflectionCache.field(-5205377277700697906L, actionKey).get(null),
                                                     actionKey ^ 0x66c7cb22b6d4L, Boolean.valueOf(checkBox.isSelected()));
          Method actionMethod = ReflectionCache.method(-5310676846946154349L, actionKey);
          try {
            actionMethod.invoke(channel, actionArgs);
            return;
          }
          catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      // Registration with this panel happens after both bindings are in place, so the registered
      // checkbox is already wired.
      Object[] registerArgs = ReflectionCache.args(registerKey, checkBox);
      Method registerMethod = ReflectionCache.method(5435053887434143996L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // The item model for this row is fetched from the channel with another static field value,
      // then cast to ItemModel when it is wrapped.
      Object[] modelArgs = ReflectionCache.args(ReflectionCache.field(5365270126653310176L, key).get(null), modelKey);
      Method modelMethod = ReflectionCache.method(5473719521645854263L, key);
      Object toggledModel;
      try {
        toggledModel = modelMethod.invoke(channel, modelArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      ItemComponent component = new ItemComponent((ItemModel)toggledModel, componentKey);
      // Horizontal: checkbox then component, in a sequence nested in the caller's parallel column,
      // so successive rows stack left aligned.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(component));
      // Vertical: a 14-pixel gap scaled by JBUI for the display, then checkbox and component on a
      // shared baseline.
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(component));
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same row shape as addToggleRow, but static and driven by the model the caller passes. The gap
   * above is 3 scaled pixels and nothing is registered with a panel instance. It joins its split
   * key, binds the checkbox to the channel both ways, and reports null arguments with indexes 13
   * to 17.
   */
  private static void addCheckBoxRow(@NotNull short keyHigh, @NotNull Channel channel, @NotNull GroupLayout layout,
                                     @NotNull long keyLow, @NotNull GroupLayout.ParallelGroup horizontalGroup,
                                     @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull ItemModel model) {
    try {
      // Joined the same way as in createContentPanel. Here the short and long halves arrive as the
      // first and fourth parameters.
      long key = (long)keyHigh << 48 | keyLow << 16 >>> 16;
      long messageKey = key ^ 0x541f90c9cf88L;
      long checkBoxKey = key ^ 0x3eb972b04ed7L;
      long listenerKey = key ^ 0x737d4678efdbL;
      int listenerKeyHigh = (int)(listenerKey >>> 48);
      long listenerKeyLow = listenerKey << 16 >>> 16;
      long componentKey = key ^ 0x3c8ec7ccdf38L;
      try {
        if (channel == null) {
          Object[] errorArgs = ReflectionCache.args(13);
          Method errorMethod = ReflectionCache.method(7806926110155289160L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      try {
        // The layout and vertical-group checks depend on keyHigh and the horizontal-group check on
        // keyLow, so these conditions differ from addToggleRow's.
        if (keyHigh >= 0 && layout == null) {
          Object[] errorArgs = ReflectionCache.args(14);
          Method errorMethod = ReflectionCache.method(7806926110155289160L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      try {
        if (keyLow > 0L && horizontalGroup == null) {
          Object[] errorArgs = ReflectionCache.args(15);
          Method errorMethod = ReflectionCache.method(7806926110155289160L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      try {
        if (keyHigh >= 0 && verticalGroup == null) {
          Object[] errorArgs = ReflectionCache.args(16);
          Method errorMethod = ReflectionCache.method(7806926110155289160L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      Object current;
      InvocationTargetException e;
      resolved:
      {
        try {
          // current holds the model for its check, then the fetched title string.
          current = model;
          if (keyHigh < 0) {
            break resolved;
          }
          if (current == null) {
            Object[] errorArgs = ReflectionCache.args(17);
            Method errorMethod = ReflectionCache.method(7806926110155289160L, key);
            try {
              errorMethod.invoke(null, errorArgs);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        catch (IllegalArgumentException e1) {
          throw handle(e1);
        }
        // The title comes from a message lookup with this method's derived message key and its own
        // decoded key string.
        Object[] textArgs = ReflectionCache.args(messageKey,
                                                 decode(-1678089210 - -(char)-28981, -1678089210 - -31300, (int)key),
                                                 new Object[0]);
        Method textMethod = ReflectionCache.method(7579584544788467856L, key);
        try {
          current = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e1) {
          e = e1;
          throw e.getTargetException();
        }
      }
      String title;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        title = (String)current;
      }
      catch (InvocationTargetException e1) {
        e = e1;
        throw e.getTargetException();
      }
      // As in addToggleRow, appending an empty string turns a null title into "null" before the
      // factory call.
      Object[] checkBoxArgs = ReflectionCache.args(checkBoxKey, title + "");
      Method checkBoxMethod = ReflectionCache.method(7706279934678212041L, key);
      JCheckBox createdCheckBox;
      try {
        createdCheckBox = (JCheckBox)checkBoxMethod.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      JCheckBox checkBox = createdCheckBox;
      // Channel to checkbox. setSelected does not fire the action listener below, so there is no
      // feedback loop.
      Object[] listenerArgs = ReflectionCache.args(ReflectionCache.field(7760788928778287932L, key).get(null),
                                                   (short)listenerKeyHigh,
                                                   (Consumer<Boolean>)selected -> checkBox.setSelected(selected), listenerKeyLow);
      Method listenerMethod = ReflectionCache.method(7652566499616795613L, key);
      try {
        listenerMethod.invoke(channel, listenerArgs);
      }
      catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // Checkbox to channel: each action sends the boxed selection through a channel method
      // resolved with a fixed key.
      checkBox.addActionListener(event -> {
        try {
          // The key is fixed because the lambda cannot see this static method's joined key.
          long actionKey = 27126078141256L;
          Object[] actionArgs = ReflectionCache.args(ReflectionCache.field(8119861107882467360L, actionKey).get(null),
                                                     actionKey ^ 0x4cdbbcee71b8L, Boolean.valueOf(checkBox.isSelected()));
          Method actionMethod = ReflectionCache.method(8151662209314770943L, actionKey);
          try {
            actionMethod.invoke(channel, actionArgs);
            return;
          }
          catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      // The passed model is wrapped directly. In createButtonRow this call is reached only with a
      // non-null model.
      ItemComponent component = new ItemComponent(model, componentKey);
      // Nested sequence inside the shared parallel column, giving the same left edge as the toggle
      // row above.
      horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(component));
      // 3 scaled pixels, a smaller gap than the 14 that addToggleRow puts before its row.
      verticalGroup.addGap(JBUI.scale(3))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(component));
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // reports a null argument or result; indexes 1, 2, 5 and 8 raise IllegalStateException, the rest IllegalArgumentException
  private static void throwFormattedError(int index) {
    // Fixed key, so every decode call here depends only on the position being filled and on index.
    long key = 51882104687473L;
    String[] flags = ControlFlags.get();
    String format;
    formatChosen:
    {
      try {
        // Chooses one of two formats: one for indexes 1, 2, 5 and 8, the other for every other
        // index.
        switch (index) {
          case 1:
          case 2:
          case 5:
          case 8:
            break;
          default:
            format = decode(1100201580 + 21385, -1100201580 + -(char)-16572, (int)key);
            break formatChosen;
        }
      }
      catch (IllegalArgumentException e) {
        throw handle(e);
      }
      format = decode(1100201580 + 21382, -1100201580 + -(char)-17456, (int)key);
    }
    int argCount;
    countChosen:
    {
      IllegalArgumentException e;
      try {
        // With ControlFlags.get() returning null, the count is two for 1, 2, 5 and 8 and three
        // otherwise. String.format ignores unused arguments but fails on missing ones, so each
        // format must not use more than its count.
        argCount = index;
        if (flags != null) {
          break countChosen;
        }
        switch (argCount) {
          case 1:
          case 2:
          case 5:
          case 8:
            argCount = 2;
            break countChosen;
          default:
            break;
        }
      }
      catch (IllegalArgumentException e1) {
        try {
          throw handle(e1);
        }
        catch (IllegalArgumentException e2) {
          e = e2;
          throw handle(e);
        }
      }
      try {
        argCount = 3;
        break countChosen;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw handle(e);
    }
    // First argument. The nested labels form a jump table, and each break leaves the blocks up to
    // its group's assignment. Indexes 3, 4, 7 and 17 have their own string, 10 shares with 14, 11
    // with 15, 12 with 16, and 1, 2, 5 and 8 share one. Every other index, including 0 from
    // requireChannel, takes the default string.
    Object[] args;
    firstArgDone:
    {
      IllegalArgumentException e;
      case17:
      {
        IllegalArgumentException e1;
        cases12and16Failed:
        {
          cases12and16:
          {
            IllegalArgumentException e2;
            cases11and15Failed:
            {
              cases11and15:
              {
                IllegalArgumentException e3;
                cases10and14Failed:
                {
                  cases10and14:
                  {
                    IllegalArgumentException e4;
                    case7Failed:
                    {
                      case7:
                      {
                        IllegalArgumentException e5;
                        case4Failed:
                        {
                          case4:
                          {
                            IllegalArgumentException e6;
                            case3Failed:
                            {
                              case3:
                              {
                                IllegalArgumentException e7;
                                cases1258Failed:
                                {
                                  cases1258:
                                  {
                                    IllegalArgumentException e8;
                                    defaultFailed:
                                    {
                                      try {
                                        // The array gets its length from the count chosen above
                                        // before any slot is written.
                                        args = new Object[argCount];
                                        if (flags != null) {
                                          break firstArgDone;
                                        }
                                        switch (index) {
                                          case 1:
                                          case 2:
                                          case 5:
                                          case 8:
                                            break cases1258;
                                          case 3:
                                            break case3;
                                          case 4:
                                            break case4;
                                          case 7:
                                            break case7;
                                          case 10:
                                          case 14:
                                            break cases10and14;
                                          case 11:
                                          case 15:
                                            break cases11and15;
                                          case 12:
                                          case 16:
                                            break cases12and16;
                                          case 17:
                                            break case17;
                                          default:
                                            break;
                                        }
                                      }
                                      catch (IllegalArgumentException e9) {
                                        // handle returns its argument, so each catch chain here
                                        // rethrows the original IllegalArgumentException.
                                        try {
                                          throw handle(e9);
                                        }
                                        catch (IllegalArgumentException e10) {
                                          e8 = e10;
                                          break defaultFailed;
                                        }
                                      }
                                      try {
                                        try {
                                          args[0] = decode(1100201580 + 21383,
                                                           1100201580 + (char)-16987, (int)key);
                                          if (flags != null) {
                                            break cases1258;
                                          }
                                          break firstArgDone;
                                        }
                                        catch (IllegalArgumentException e9) {
                                          e8 = e9;
                                        }
                                      }
                                      catch (IllegalArgumentException e9) {
                                        e7 = e9;
                                        break cases1258Failed;
                                      }
                                    }
                                    try {
                                      throw handle(e8);
                                    }
                                    catch (IllegalArgumentException e9) {
                                      e7 = e9;
                                      break cases1258Failed;
                                    }
                                  }
                                  try {
                                    try {
                                      args[0] = decode(1100201580 + 21380,
                                                       1100201580 + 22360, (int)key);
                                      if (flags != null) {
                                        break case3;
                                      }
                                      break firstArgDone;
                                    }
                                    catch (IllegalArgumentException e8) {
                                      e7 = e8;
                                    }
                                  }
                                  catch (IllegalArgumentException e8) {
                                    e6 = e8;
                                    break case3Failed;
                                  }
                                }
                                try {
                                  throw handle(e7);
                                }
                                catch (IllegalArgumentException e8) {
                                  e6 = e8;
                                  break case3Failed;
                                }
                              }
                              try {
                                try {
                                  args[0] = decode(1100201580 + 21381,
                                                   1100201580 + (char)-28199, (int)key);
                                  if (flags != null) {
                                    break case4;
                                  }
                                  break firstArgDone;
                                }
                                catch (IllegalArgumentException e7) {
                                  e6 = e7;
                                }
                              }
                              catch (IllegalArgumentException e7) {
                                e5 = e7;
                                break case4Failed;
                              }
                            }
                            try {
                              throw handle(e6);
                            }
                            catch (IllegalArgumentException e7) {
                              e5 = e7;
                              break case4Failed;
                            }
                          }
                          try {
                            try {
                              args[0] = decode(1100201580 + 21378, 1100201580 + 26516, (int)key);
                              if (flags != null) {
                                break case7;
                              }
                              break firstArgDone;
                            }
                            catch (IllegalArgumentException e6) {
                              e5 = e6;
                            }
                          }
                          catch (IllegalArgumentException e6) {
                            e4 = e6;
                            break case7Failed;
                          }
                        }
                        try {
                          throw handle(e5);
                        }
                        catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break case7Failed;
                        }
                      }
                      try {
                        try {
                          args[0] = decode(1100201580 + 21379, -1100201580 - 30122, (int)key);
                          if (flags != null) {
                            break cases10and14;
                          }
                          break firstArgDone;
                        }
                        catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      }
                      catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break cases10and14Failed;
                      }
                    }
                    try {
                      throw handle(e4);
                    }
                    catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break cases10and14Failed;
                    }
                  }
                  try {
                    try {
                      args[0] = decode(1100201580 + 21376, 1100201580 + (char)-29182, (int)key);
                      if (flags != null) {
                        break cases11and15;
                      }
                      break firstArgDone;
                    }
                    catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  }
                  catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break cases11and15Failed;
                  }
                }
                try {
                  throw handle(e3);
                }
                catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break cases11and15Failed;
                }
              }
              try {
                try {
                  args[0] = decode(1100201580 + 21377, -1100201580 + -(char)-31146, (int)key);
                  if (flags != null) {
                    break cases12and16;
                  }
                  break firstArgDone;
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break cases12and16Failed;
              }
            }
            try {
              throw handle(e2);
            }
            catch (IllegalArgumentException e3) {
              e1 = e3;
              break cases12and16Failed;
            }
          }
          try {
            try {
              args[0] = decode(1100201580 + 21374, 1100201580 + (char)-31651, (int)key);
              if (flags != null) {
                break case17;
              }
              break firstArgDone;
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw handle(e);
          }
        }
        try {
          throw handle(e1);
        }
        catch (IllegalArgumentException e2) {
          e = e2;
          throw handle(e);
        }
      }
      try {
        args[0] = decode(1100201580 + 21375, -1100201580 - 27110, (int)key);
        break firstArgDone;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw handle(e);
    }
    // Second argument. Indexes 1, 2, 5 and 8 each get their own string, and every other index
    // shares the default one.
    secondArgDone:
    {
      IllegalArgumentException e;
      case8:
      {
        IllegalArgumentException e1;
        case5Failed:
        {
          case5:
          {
            IllegalArgumentException e2;
            case2Failed:
            {
              case2:
              {
                IllegalArgumentException e3;
                case1Failed:
                {
                  try {
                    // For 1 the switch simply ends and the assignment after it runs. The other
                    // breaks skip to their group's assignment further out.
                    switch (index) {
                      case 1:
                        break;
                      case 2:
                        break case2;
                      case 5:
                        break case5;
                      case 8:
                        break case8;
                      default:
                        args[1] = decode(1100201580 + 21372, 1100201580 + 26998, (int)key);
                        if (flags != null) {
                          break;
                        }
                        break secondArgDone;
                    }
                  }
                  catch (IllegalArgumentException e4) {
                    try {
                      throw handle(e4);
                    }
                    catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break case1Failed;
                    }
                  }
                  try {
                    try {
                      args[1] = decode(1100201580 + 21373, 1100201580 + 26066, (int)key);
                      if (flags != null) {
                        break case2;
                      }
                      break secondArgDone;
                    }
                    catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  }
                  catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break case2Failed;
                  }
                }
                try {
                  throw handle(e3);
                }
                catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break case2Failed;
                }
              }
              try {
                try {
                  args[1] = decode(1100201580 + 21370, 1100201580 + 32620, (int)key);
                  if (flags != null) {
                    break case5;
                  }
                  break secondArgDone;
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break case5Failed;
              }
            }
            try {
              throw handle(e2);
            }
            catch (IllegalArgumentException e3) {
              e1 = e3;
              break case5Failed;
            }
          }
          try {
            try {
              args[1] = decode(1100201580 + 21371, 1100201580 + 20584, (int)key);
              if (flags != null) {
                break case8;
              }
              break secondArgDone;
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw handle(e);
          }
        }
        try {
          throw handle(e1);
        }
        catch (IllegalArgumentException e2) {
          e = e2;
          throw handle(e);
        }
      }
      try {
        args[1] = decode(1100201580 + 21368, 1100201580 + 23575, (int)key);
        break secondArgDone;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw handle(e);
    }
    // Third argument, grouped by the ranges the null checks use: 3 to 4, 6 to 7, 9 to 12, 13 to
    // 17, and a default for others such as 0. Indexes 1, 2, 5 and 8 get none, because their array
    // has only two slots.
    thirdArgDone:
    {
      IllegalArgumentException e;
      cases13to17:
      {
        IllegalArgumentException e1;
        cases9to12Failed:
        {
          cases9to12:
          {
            IllegalArgumentException e2;
            cases6and7Failed:
            {
              cases6and7:
              {
                IllegalArgumentException e3;
                cases3and4Failed:
                {
                  cases3and4:
                  {
                    IllegalArgumentException e4;
                    returnCasesFailed:
                    {
                      try {
                        // 1, 2, 5 and 8 end the switch without writing and leave just below.
                        switch (index) {
                          case 1:
                          case 2:
                          case 5:
                          case 8:
                            break;
                          case 3:
                          case 4:
                            break cases3and4;
                          case 6:
                          case 7:
                            break cases6and7;
                          case 9:
                          case 10:
                          case 11:
                          case 12:
                            break cases9to12;
                          case 13:
                          case 14:
                          case 15:
                          case 16:
                          case 17:
                            break cases13to17;
                          default:
                            args[2] = decode(1100201580 + 21369, 1100201580 + (char)-24478,
                                             (int)key);
                            if (flags != null) {
                              break;
                            }
                            break thirdArgDone;
                        }
                      }
                      catch (IllegalArgumentException e5) {
                        try {
                          throw handle(e5);
                        }
                        catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break returnCasesFailed;
                        }
                      }
                      // Without flags, indexes 1, 2, 5 and 8 leave here with only two arguments
                      // set.
                      try {
                        try {
                          if (flags != null) {
                            break cases3and4;
                          }
                          break thirdArgDone;
                        }
                        catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      }
                      catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break cases3and4Failed;
                      }
                    }
                    try {
                      throw handle(e4);
                    }
                    catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break cases3and4Failed;
                    }
                  }
                  try {
                    try {
                      args[2] = decode(1100201580 + 21366, -1100201580 - 28027, (int)key);
                      if (flags != null) {
                        break cases6and7;
                      }
                      break thirdArgDone;
                    }
                    catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  }
                  catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break cases6and7Failed;
                  }
                }
                try {
                  throw handle(e3);
                }
                catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break cases6and7Failed;
                }
              }
              try {
                try {
                  args[2] = decode(1100201580 + 21367, 1100201580 + 25143, (int)key);
                  if (flags != null) {
                    break cases9to12;
                  }
                  break thirdArgDone;
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break cases9to12Failed;
              }
            }
            try {
              throw handle(e2);
            }
            catch (IllegalArgumentException e3) {
              e1 = e3;
              break cases9to12Failed;
            }
          }
          try {
            try {
              args[2] = decode(1100201580 + 21364, 1100201580 + 28124, (int)key);
              if (flags != null) {
                break cases13to17;
              }
              break thirdArgDone;
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw handle(e);
          }
        }
        try {
          throw handle(e1);
        }
        catch (IllegalArgumentException e2) {
          e = e2;
          throw handle(e);
        }
      }
      try {
        args[2] = decode(1100201580 + 21365, 1100201580 + 17034, (int)key);
        break thirdArgDone;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw handle(e);
    }
    RuntimeException e;
    exceptionChosen:
    {
      String message;
      try {
        // Formats once with the chosen pattern and arguments. The exception type follows the same
        // grouping as the format.
        message = String.format(format, args);
        switch (index) {
          case 1:
          case 2:
          case 5:
          case 8:
            break;
          default:
            e = new IllegalArgumentException(message);
            break exceptionChosen;
        }
      }
      catch (IllegalArgumentException e1) {
        throw handle(e1);
      }
      // IllegalStateException goes to 1, 2, 5 and 8, the numbers this class's result checks pass.
      // IllegalArgumentException goes to every other index, the numbers its argument checks pass.
      e = new IllegalStateException(message);
    }
    // Every path ends in a throw, so callers such as requireChannel never continue past the call.
    throw e;
  }

  /**
   * Identity: returns e unchanged, so throw handle(e) throws e itself with its original stack
   * trace.
   */
  private static IllegalArgumentException handle(IllegalArgumentException e) {
    return e;
  }

  // decodes one entry of the string table and caches the result
  private static String decode(int id, int salt, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffff9a8f select the slot, so id and key must combine to
    // an index below 32. The caller's long key is cast to int first, dropping its upper 32 bits.
    int index = (id ^ key ^ 0xffff9a8f) & 0xffff;
    // Decodes at most once per slot. Later calls with the same index return the cached interned
    // string.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the first encoded character picks a seed from a fixed 256-way table. The
      // default case covers 255, the one value the listed cases miss.
      switch (chars[0] & 0xff) {
        case 0: seed = 181; break;
        case 1: seed = 225; break;
        case 2: seed = 141; break;
        case 3: seed = 68; break;
        case 4: seed = 104; break;
        case 5: seed = 113; break;
        case 6: seed = 232; break;
        case 7: seed = 176; break;
        case 8: seed = 226; break;
        case 9: seed = 58; break;
        case 10: seed = 78; break;
        case 11: seed = 103; break;
        case 12: seed = 126; break;
        case 13: seed = 115; break;
        case 14: seed = 44; break;
        case 15: seed = 211; break;
        case 16: seed = 195; break;
        case 17: seed = 67; break;
        case 18: seed = 91; break;
        case 19: seed = 1; break;
        case 20: seed = 77; break;
        case 21: seed = 163; break;
        case 22: seed = 17; break;
        case 23: seed = 244; break;
        case 24: seed = 246; break;
        case 25: seed = 119; break;
        case 26: seed = 12; break;
        case 27: seed = 34; break;
        case 28: seed = 205; break;
        case 29: seed = 203; break;
        case 30: seed = 214; break;
        case 31: seed = 32; break;
        case 32: seed = 16; break;
        case 33: seed = 50; break;
        case 34: seed = 143; break;
        case 35: seed = 198; break;
        case 36: seed = 120; break;
        case 37: seed = 23; break;
        case 38: seed = 251; break;
        case 39: seed = 215; break;
        case 40: seed = 229; break;
        case 41: seed = 185; break;
        case 42: seed = 202; break;
        case 43: seed = 97; break;
        case 44: seed = 41; break;
        case 45: seed = 86; break;
        case 46: seed = 171; break;
        case 47: seed = 174; break;
        case 48: seed = 188; break;
        case 49: seed = 2; break;
        case 50: seed = 127; break;
        case 51: seed = 6; break;
        case 52: seed = 197; break;
        case 53: seed = 64; break;
        case 54: seed = 154; break;
        case 55: seed = 243; break;
        case 56: seed = 138; break;
        case 57: seed = 173; break;
        case 58: seed = 153; break;
        case 59: seed = 30; break;
        case 60: seed = 180; break;
        case 61: seed = 7; break;
        case 62: seed = 61; break;
        case 63: seed = 22; break;
        case 64: seed = 39; break;
        case 65: seed = 25; break;
        case 66: seed = 208; break;
        case 67: seed = 156; break;
        case 68: seed = 116; break;
        case 69: seed = 213; break;
        case 70: seed = 106; break;
        case 71: seed = 248; break;
        case 72: seed = 4; break;
        case 73: seed = 121; break;
        case 74: seed = 73; break;
        case 75: seed = 220; break;
        case 76: seed = 255; break;
        case 77: seed = 13; break;
        case 78: seed = 29; break;
        case 79: seed = 212; break;
        case 80: seed = 148; break;
        case 81: seed = 82; break;
        case 82: seed = 74; break;
        case 83: seed = 182; break;
        case 84: seed = 11; break;
        case 85: seed = 247; break;
        case 86: seed = 63; break;
        case 87: seed = 69; break;
        case 88: seed = 47; break;
        case 89: seed = 131; break;
        case 90: seed = 88; break;
        case 91: seed = 83; break;
        case 92: seed = 152; break;
        case 93: seed = 128; break;
        case 94: seed = 249; break;
        case 95: seed = 160; break;
        case 96: seed = 234; break;
        case 97: seed = 38; break;
        case 98: seed = 98; break;
        case 99: seed = 145; break;
        case 100: seed = 207; break;
        case 101: seed = 66; break;
        case 102: seed = 43; break;
        case 103: seed = 199; break;
        case 104: seed = 227; break;
        case 105: seed = 193; break;
        case 106: seed = 210; break;
        case 107: seed = 224; break;
        case 108: seed = 219; break;
        case 109: seed = 139; break;
        case 110: seed = 112; break;
        case 111: seed = 241; break;
        case 112: seed = 79; break;
        case 113: seed = 209; break;
        case 114: seed = 240; break;
        case 115: seed = 129; break;
        case 116: seed = 3; break;
        case 117: seed = 218; break;
        case 118: seed = 33; break;
        case 119: seed = 170; break;
        case 120: seed = 54; break;
        case 121: seed = 146; break;
        case 122: seed = 236; break;
        case 123: seed = 109; break;
        case 124: seed = 9; break;
        case 125: seed = 81; break;
        case 126: seed = 95; break;
        case 127: seed = 155; break;
        case 128: seed = 178; break;
        case 129: seed = 179; break;
        case 130: seed = 102; break;
        case 131: seed = 18; break;
        case 132: seed = 204; break;
        case 133: seed = 216; break;
        case 134: seed = 157; break;
        case 135: seed = 99; break;
        case 136: seed = 37; break;
        case 137: seed = 223; break;
        case 138: seed = 31; break;
        case 139: seed = 46; break;
        case 140: seed = 5; break;
        case 141: seed = 140; break;
        case 142: seed = 56; break;
        case 143: seed = 175; break;
        case 144: seed = 123; break;
        case 145: seed = 254; break;
        case 146: seed = 217; break;
        case 147: seed = 65; break;
        case 148: seed = 111; break;
        case 149: seed = 10; break;
        case 150: seed = 144; break;
        case 151: seed = 114; break;
        case 152: seed = 222; break;
        case 153: seed = 162; break;
        case 154: seed = 189; break;
        case 155: seed = 87; break;
        case 156: seed = 49; break;
        case 157: seed = 117; break;
        case 158: seed = 26; break;
        case 159: seed = 191; break;
        case 160: seed = 250; break;
        case 161: seed = 19; break;
        case 162: seed = 228; break;
        case 163: seed = 166; break;
        case 164: seed = 93; break;
        case 165: seed = 100; break;
        case 166: seed = 20; break;
        case 167: seed = 85; break;
        case 168: seed = 184; break;
        case 169: seed = 190; break;
        case 170: seed = 172; break;
        case 171: seed = 108; break;
        case 172: seed = 132; break;
        case 173: seed = 80; break;
        case 174: seed = 237; break;
        case 175: seed = 230; break;
        case 176: seed = 122; break;
        case 177: seed = 161; break;
        case 178: seed = 62; break;
        case 179: seed = 70; break;
        case 180: seed = 238; break;
        case 181: seed = 165; break;
        case 182: seed = 133; break;
        case 183: seed = 36; break;
        case 184: seed = 59; break;
        case 185: seed = 92; break;
        case 186: seed = 206; break;
        case 187: seed = 242; break;
        case 188: seed = 151; break;
        case 189: seed = 57; break;
        case 190: seed = 110; break;
        case 191: seed = 96; break;
        case 192: seed = 159; break;
        case 193: seed = 135; break;
        case 194: seed = 201; break;
        case 195: seed = 118; break;
        case 196: seed = 167; break;
        case 197: seed = 168; break;
        case 198: seed = 94; break;
        case 199: seed = 183; break;
        case 200: seed = 84; break;
        case 201: seed = 0; break;
        case 202: seed = 105; break;
        case 203: seed = 164; break;
        case 204: seed = 72; break;
        case 205: seed = 53; break;
        case 206: seed = 40; break;
        case 207: seed = 125; break;
        case 208: seed = 231; break;
        case 209: seed = 8; break;
        case 210: seed = 71; break;
        case 211: seed = 200; break;
        case 212: seed = 142; break;
        case 213: seed = 186; break;
        case 214: seed = 101; break;
        case 215: seed = 76; break;
        case 216: seed = 136; break;
        case 217: seed = 24; break;
        case 218: seed = 28; break;
        case 219: seed = 147; break;
        case 220: seed = 75; break;
        case 221: seed = 192; break;
        case 222: seed = 137; break;
        case 223: seed = 253; break;
        case 224: seed = 169; break;
        case 225: seed = 42; break;
        case 226: seed = 27; break;
        case 227: seed = 245; break;
        case 228: seed = 233; break;
        case 229: seed = 150; break;
        case 230: seed = 14; break;
        case 231: seed = 124; break;
        case 232: seed = 177; break;
        case 233: seed = 130; break;
        case 234: seed = 90; break;
        case 235: seed = 35; break;
        case 236: seed = 60; break;
        case 237: seed = 55; break;
        case 238: seed = 48; break;
        case 239: seed = 134; break;
        case 240: seed = 221; break;
        case 241: seed = 194; break;
        case 242: seed = 187; break;
        case 243: seed = 196; break;
        case 244: seed = 235; break;
        case 245: seed = 107; break;
        case 246: seed = 89; break;
        case 247: seed = 149; break;
        case 248: seed = 239; break;
        case 249: seed = 158; break;
        case 250: seed = 21; break;
        case 251: seed = 52; break;
        case 252: seed = 51; break;
        case 253: seed = 45; break;
        case 254: seed = 252; break;
        default: seed = 15; break;
      }
      // The seed is subtracted from both running keys below.
      int shift = seed;
      int mixed;
      // Two running keys, one for even positions and one for odd, start from the low and high
      // bytes of salt ^ key minus the seed, wrapped into 0 to 255. Example: salt ^ key = 0x1234
      // with seed 0x40 gives even 0x34 - 0x40 = -12, so 244, and odd 0x12 - 0x40 = -46, so 210.
      int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each character is XORed with its parity's key. That key then becomes an 8-bit right
      // rotation by 3 of itself, XORed with the decoded character. Example: key 1 rotates to 32,
      // and with a decoded 65 it becomes 32 ^ 65 = 97. Each mask therefore depends on every
      // earlier decoded character of the same parity, so entries can only be decoded from the
      // start.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char)(current ^ evenKey);
          // Reads chars[position] after the assignment above, so the key update uses the decoded
          // character, not the encoded one.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[at] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned so that equal strings share one instance, matching the interning the static
      // initializer applies to encoded entries.
      decodedStrings[index] = new String(chars).intern();
    }
    // Returns from the cache even on the first call, since the slot was just filled.
    return decodedStrings[index];
  }

  /**
   * Always throws. The cast to T is erased at runtime, so any Throwable, checked or not, leaves a
   * method that does not declare it. The RuntimeException return type only lets callers write
   * throw rethrow$(e) so the compiler sees the path end; no value is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
