/*
 * Builds the content panel of a licence property card (V). The panel holds an HTML description, a
 * labelled property field, a section with the log-in button, a second button and an animated
 * progress label, and a details section of checkbox rows tied to the card's properties. Most
 * components and texts come from reflective calls: i.d supplies a Method and i.c a Field from long
 * lookup keys, i.a packs the arguments, and each callee gets its own key made by XORing the
 * caller's key with a constant. Observers registered on the card keep the progress label, the
 * button's enabled state and the checkboxes in step with the model, and checkbox clicks write back
 * to it. Display text comes from decodeString, which reads a table that the static initializer
 * fills once; failed checks end in throwFormattedError, and caught throwables leave unchanged
 * through rethrow.
 */
package com.intellij.ide.M.P.P;

import com.intellij.ide.M.N;
import com.intellij.ide.M.P.M.Pn;
import com.intellij.ide.M.P.M.Px;
import com.intellij.ide.M.P.Pp;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.i;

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
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Card panel for a V model. The constructor hands b a key split into a 16-bit high part and a
 * 48-bit low part, together with a card already checked for null and a title. Example: if key ^
 * 0x2a214a0b6299 is 0x0003_0000_0000_00FF, b receives keyHigh 3 and keyLow 0xFF and joins them
 * back into that same long; createContentPanel later gets the parts back and rejoins them the same
 * way.
 */
class v extends b<com.intellij.ide.M.P.M.V> {
    /**
     * Encoded entries, built once by the static initializer. decodeString copies an entry with
     * toCharArray before decoding it, so this array stays exactly as built.
     */
    private static final String[] decodedStrings;
    /**
     * Decoded text per table slot; a null slot means that entry has not been decoded yet. Both
     * arrays have 35 slots, so every index that decodeString computes must fall in 0..34 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] decodedCache;

    // Fills the string table that decodeString reads from.
    static {
        // One slot per segment; count is the next free slot, so a thirty-sixth segment would throw
        // ArrayIndexOutOfBoundsException.
        String[] table = new String[35];
        int count = 0;
        // packed is read as a run of segments: the first segment's length comes from segmentLength
        // below, and after each segment the next char of packed gives the length of the segment
        // that follows it.
        String packed = "";
        int packedLength = "".length();
        // Length of the first segment of the first source; when the second source takes over, it
        // is reset to the second source's own first length.
        char segmentLength = '\u001b';
        // Starts one before the first char, because each turn increments position before cutting a
        // segment.
        int position = -1;
        // Each turn of outer cuts one segment of the first source; a continue outer comes back
        // here and resets the salt to 109.
        outer:
        while (true) {
            // Salt for segments of the first source; segments of the second source use 51, set
            // further down.
            int salt = 109;
            position++;
            String segment = packed.substring(position, position + segmentLength);
            // pass -1 marks a segment of the first source and 0 one of the second; it picks which
            // case of the switch below runs once the segment is fully decoded.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = segment.toCharArray();
                int limit = chars.length;
                int index = 0;
                int segmentSalt = salt;
                // For a segment of one char, checkEnd starts false, so that char is decoded before
                // the first end test; longer segments test the end first, find chars left, and
                // then decode.
                boolean checkEnd = limit > 1;
                while (true) {
                    if (checkEnd) {
                        // The segment is finished once index reaches its length; its text is
                        // interned and stored in the next free slot.
                        if (limit <= index) {
                            String value = new String(chars).intern();
                            switch (currentPass) {
                                // Second source: after storing, the next length char is read and
                                // control leaves the switch to cut the next segment with salt 51;
                                // when the source is used up, outer ends and the table is
                                // complete.
                                case 0:
                                    table[count++] = value;
                                    if ((position += segmentLength) < packedLength) {
                                        segmentLength = packed.charAt(position);
                                        break;
                                    }
                                    break outer;
                                // First source: after storing, outer continues while chars remain;
                                // otherwise the second source takes over by resetting packed, its
                                // length, the first segment length and position, and control
                                // leaves the switch.
                                default:
                                    table[count++] = value;
                                    if ((position += segmentLength) < packedLength) {
                                        segmentLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    segmentLength = '\u0013';
                                    position = -1;
                                    break;
                            }
                            // Shared by both cases: cut the next segment of the second source and
                            // mark it pass 0, then leave the char loop so the middle loop starts
                            // over with fresh chars, limit and index.
                            salt = 51;
                            position++;
                            segment = packed.substring(position, position + segmentLength);
                            pass = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    // One char per visit: the salt is 109 or 51, never zero, so the test below
                    // sets checkEnd and breaks after a single char.
                    int xorSalt = segmentSalt;
                    int at = index;
                    while (true) {
                        char current = chars[at];
                        int mask;
                        // The mask repeats with period 7 over a char's index within its own
                        // segment, restarting at 0 for each segment.
                        switch (index % 7) {
                            case 0:
                                mask = 88;
                                break;
                            case 1:
                                mask = 46;
                                break;
                            case 2:
                                mask = 91;
                                break;
                            case 3:
                                mask = 98;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 94;
                                break;
                            default:
                                mask = 47;
                                break;
                        }
                        // Each char is XORed with salt ^ mask. Example: index 9 gives 9 % 7 = 2
                        // and mask 91; with salt 109 the char is XORed with 109 ^ 91 = 54.
                        chars[at] = (char) (current ^ (xorSalt ^ mask));
                        index++;
                        // segmentSalt is the non-zero salt, so this branch always ends the char
                        // step; the two lines after it are reached only with a zero salt.
                        if (segmentSalt != 0) {
                            checkEnd = true;
                            break;
                        }
                        xorSalt = segmentSalt;
                        at = segmentSalt;
                    }
                }
            }
        }
        // Both arrays are assigned at the end of class initialization, which the JVM completes
        // before any static method of v, decodeString included, can run.
        decodedStrings = table;
        // All slots start null, so each entry is decoded on its first request.
        decodedCache = new String[35];
    }

    /**
     * Constructor arguments are evaluated before b's constructor runs, so requireContext rejects a
     * null card before b stores anything. The title comes from N.P with its own derived key and a
     * decoded table entry. Both parts handed to b come from the same value, key ^ 0x2a214a0b6299,
     * so b rebuilds exactly that value.
     */
    v(@NotNull com.intellij.ide.M.P.M.V context, long key) {
        super((short) ((key ^ 0x2a214a0b6299L) >>> 48), (key ^ 0x2a214a0b6299L) << 16 >>> 16, requireContext(context),
                N.P(key ^ 0x530d80399d69L,
                        decodeString(1962248970 - (char) -32415, 1962248970 - (char) -31263, (int) key)));
    }

    /**
     * Returns the card unchanged when it is non-null. For null, throwFormattedError(0) throws
     * before the return: code 0 falls to every default case there, which gives the three-argument
     * format and an IllegalArgumentException.
     */
    private static com.intellij.ide.M.P.M.V requireContext(com.intellij.ide.M.P.M.V context) {
        if (context == null) {
            throwFormattedError(0);
        }
        return context;
    }

    /**
     * Builds the main panel as four grid-bag rows in this order: description, labelled field,
     * button section and details section, the last one taking any extra height. Each text comes
     * from one static routine (the same i.d lookup key every time) given messageKey, a decoded
     * table entry and an empty argument array. An observer on the card shows or hides the progress
     * label. Any throwable, checked or not, leaves through rethrow as the same object.
     */
    @Override
    @NotNull
    JPanel createContentPanel(short keyHigh, long keyLow) {
        try {
            // Same join as b's constructor: keyHigh fills bits 48 to 63 and the low 48 bits of
            // keyLow fill the rest. The shifts drop the top 16 bits of keyLow and the sign
            // extension of a negative keyHigh, so the value round-trips for any short.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            // Each collaborator gets its own key, made by XORing this key with a fixed constant,
            // so the one input key drives every lookup and call below.
            long panelKey = key ^ 0x657ee1f24a89L;
            long messageKey = key ^ 0x3a710032346L;
            long loginButtonKey = key ^ 0x6491637d7436L;
            long listenerKey = key ^ 0x24c5c6b20315L;
            // Split as b's constructor expects: the top 16 bits become a short and the low 48 bits
            // a long, ready for a callee that rejoins them.
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            long listenerKeyLow = listenerKey << 16 >>> 16;
            long secondButtonKey = key ^ 0x69832172ff3fL;
            long buttonRowKey = key ^ 0x7f786823f7c4L;
            long pairKey = key ^ 0x5f7353c11ac4L;
            long buttonLineKey = key ^ 0x7162bc345c9bL;
            long sectionKey = key ^ 0x3fe479fa0937L;
            long labeledFieldKey = key ^ 0x3b1e9c79c902L;
            long detailsKey = key ^ 0x5f48bb74c948L;
            // The main panel is made by a static method looked up through i.d, with a fresh
            // GridBagLayout among its arguments.
            Object[] panelArgs = i.a(panelKey, new GridBagLayout());
            Method panelMethod = i.d(-8790300421421806027L, key);
            JBPanel mainPanel;
            try {
                mainPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException lets the target's own exception propagate,
                // so callers see the real failure type rather than the reflection wrapper; each
                // reflective invoke in this class does the same.
                throw e.getTargetException();
            }
            // fill 1 is GridBagConstraints.BOTH, anchor 18 is NORTHWEST, and weightx 1.0 lets
            // every row use the full width of the panel.
            GridBag grid = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
            // Text for the log-in button; the same routine also yields the description, progress,
            // details title and details comment texts below.
            Object[] loginTextArgs = i.a(messageKey, decodeString(-456123600 - 25513, 456123600 + 27071, (int) key),
                    new Object[0]);
            Method loginTextMethod = i.d(-8791518758794249122L, key);
            Object loginText;
            try {
                loginText = loginTextMethod.invoke(null, loginTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The card model is read from an instance field of this through i.c; the same lookup
            // key is used for each later read of the model in this method.
            com.intellij.ide.M.P.M.V context = (com.intellij.ide.M.P.M.V) i.c(-8790362419320579897L, key).get(this);
            Object[] contextArgs = i.a(context);
            // A static routine given the card runs before the log-in button is made; its result is
            // not used.
            Method contextMethod = i.d(-8783511612875036794L, key);
            try {
                contextMethod.invoke(null, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button is made by an instance method of this from its text, its key and a
            // Runnable that calls context.i(), which starts the log-in the card offers.
            Object[] loginButtonArgs = i.a(loginText, loginButtonKey, (Runnable) () -> context.i());
            Method loginButtonMethod = i.d(-8762490626258654511L, key);
            JButton loginButton;
            try {
                loginButton = (JButton) loginButtonMethod.invoke(this, loginButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
            // The default style sheet is extended with two sheets loaded from decoded table
            // entries, and the combined sheet goes into the pane's HTML editor kit.
            StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-456123600 - 25516,
                    -456123600 + -(char) -27740, (int) key)));
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-456123600 - 25515, 456123600 + 15255,
                    (int) key)));
            // The editor kit must be set before setText, because setEditorKit replaces the pane's
            // document and text set earlier would be lost.
            description.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            Object[] descriptionArgs = i.a(messageKey, decodeString(-456123600 - 25518, -456123600 - 19983, (int) key),
                    new Object[0]);
            Method descriptionMethod = i.d(-8791518758794249122L, key);
            String descriptionText;
            try {
                descriptionText = (String) descriptionMethod.invoke(null, descriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            description.setText(descriptionText);
            Object[] progressArgs = i.a(messageKey, decodeString(-456123600 - 25517, 456123600 + 12518, (int) key),
                    new Object[0]);
            Method progressMethod = i.d(-8791518758794249122L, key);
            String progressText;
            try {
                progressText = (String) progressMethod.invoke(null, progressArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Text beside the animated spinner icon, aligned to the leading side (10 is
            // SwingConstants.LEADING). It starts hidden; only the observer below shows it, and the
            // border keeps 14 pixels above it.
            JLabel progressLabel = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, 10);
            progressLabel.setBorder(JBUI.Borders.emptyTop(14));
            progressLabel.setVisible(false);
            // The observer is registered on the card with a value read from a static field through
            // i.c, the split listener key and a consumer; the consumer runs with each state (Px)
            // the card passes to it.
            com.intellij.ide.M.P.M.V observedContext = (com.intellij.ide.M.P.M.V) i.c(-8790362419320579897L,
                    key).get(this);
            Object[] observeArgs = i.a(i.c(-8721866095074930221L, key).get(null), (short) listenerKeyHigh,
                    (Consumer<Px>) state -> {
                        try {
                            // The lambda uses fixed keys of its own instead of capturing key, so
                            // its lookups do not depend on the panel's key.
                            long stateKey = 49003796317263L;
                            long stateArgsKey = stateKey ^ 0x4b3f3864302aL;
                            String[] flags = s.P();
                            boolean visible;
                            // With no flags and no state the label is hidden; otherwise the
                            // visibility comes from a Boolean returned by an instance method
                            // invoked on the state.
                            if (flags == null && state == null) {
                                visible = false;
                            } else {
                                Object[] stateArgs = i.a(stateArgsKey);
                                Method stateMethod = i.d(5061640725988994430L, stateKey);
                                try {
                                    visible = (Boolean) stateMethod.invoke(state, stateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // Shows the spinner while the state reports true and hides it
                            // otherwise.
                            progressLabel.setVisible(visible);
                        } catch (Throwable thrown) {
                            // A Consumer cannot declare checked exceptions; rethrow passes them
                            // out of the lambda anyway.
                            throw rethrow(thrown);
                        }
                    }, listenerKeyLow);
            Method observeMethod = i.d(-8719752730698299629L, key);
            try {
                observeMethod.invoke(observedContext, observeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Two-slot row: the log-in button first, then the second button made by an instance
            // method of this.
            JComponent[] buttons = new JComponent[2];
            buttons[0] = loginButton;
            Object[] secondButtonArgs = i.a(secondButtonKey);
            Method secondButtonMethod = i.d(-8763731929548176244L, key);
            JButton secondButton;
            try {
                secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            buttons[1] = secondButton;
            // The row of both buttons is built by a static call; the next call pairs that row with
            // the progress label, with arguments in layoutComponentPair's order (left, right,
            // key).
            Object[] buttonRowArgs = i.a(buttonRowKey, buttons);
            Method buttonRowMethod = i.d(-8773661754676239633L, key);
            Object buttonRow;
            try {
                buttonRow = buttonRowMethod.invoke(null, buttonRowArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buttonsPanelArgs = i.a(buttonRow, progressLabel, pairKey);
            Method buttonsPanelMethod = i.d(-9178783167138284837L, key);
            JPanel buttonsPanel;
            try {
                buttonsPanel = (JPanel) buttonsPanelMethod.invoke(null, buttonsPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Another instance field of this, read through i.c, becomes the first argument of the
            // section built below.
            Object parent = i.c(-8790825869403060656L, key).get(this);
            // The same field as the card model, cast to the policy type v; the card object must
            // implement v as well, or this cast throws ClassCastException.
            com.intellij.ide.M.P.M.v contentModel = (com.intellij.ide.M.P.M.v) i.c(-8790362419320579897L,
                    key).get(this);
            JBPanel placeholder = new JBPanel();
            // The arguments match createButtonLine's parameter list (card, button, key), and the
            // call is made on this.
            Object[] buttonLineArgs = i.a((com.intellij.ide.M.P.M.V) i.c(-8790362419320579897L, key).get(this),
                    loginButton, buttonLineKey);
            Method buttonLineMethod = i.d(-9178741279207331548L, key);
            Object buttonLine;
            try {
                buttonLine = buttonLineMethod.invoke(this, buttonLineArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The button section G is made from the parent value, the model, an empty placeholder
            // panel, the button line and sectionKey; the two nulls and the false are passed as
            // they stand.
            Object[] sectionArgs = i.a(parent, contentModel, placeholder, buttonLine, sectionKey, null, null, false);
            Method sectionMethod = i.d(-8688181990597151070L, key);
            G buttonSection;
            try {
                buttonSection = (G) sectionMethod.invoke(null, sectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each add begins with nextLine, so rows appear in the order they are added; coverLine
            // makes the component span the whole line.
            mainPanel.add(description, grid.nextLine().next().coverLine());
            Object[] labeledFieldArgs = i.a(labeledFieldKey);
            Method labeledFieldMethod = i.d(-9178641217978273082L, key);
            JPanel labeledField;
            try {
                labeledField = (JPanel) labeledFieldMethod.invoke(this, labeledFieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The labelled field comes from an instance method given only labeledFieldKey,
            // matching createLabeledField's single key parameter.
            mainPanel.add(labeledField, grid.nextLine().next().coverLine());
            // Added without coverLine, so the button section takes only the next cell of its row.
            mainPanel.add(buttonSection, grid.nextLine().next());
            // Same model field again, cast to v for the details section.
            com.intellij.ide.M.P.M.v detailsModel = (com.intellij.ide.M.P.M.v) i.c(-8790362419320579897L,
                    key).get(this);
            Object[] detailsTitleArgs = i.a(messageKey,
                    decodeString(-456123600 - 25520, -456123600 - 30748, (int) key), new Object[0]);
            Method detailsTitleMethod = i.d(-8791518758794249122L, key);
            Object detailsTitle;
            try {
                detailsTitle = detailsTitleMethod.invoke(null, detailsTitleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] detailsCommentArgs = i.a(messageKey,
                    decodeString(-456123600 - 25519, 456123600 + 31146, (int) key), new Object[0]);
            Method detailsCommentMethod = i.d(-8791518758794249122L, key);
            Object detailsComment;
            try {
                detailsComment = detailsCommentMethod.invoke(null, detailsCommentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The details section is built by an instance method of this from the model, the panel
            // pairing the button row with the progress label, the title, the comment and
            // detailsKey.
            Object[] detailsArgs = i.a(detailsModel, buttonsPanel, detailsTitle, false, detailsComment, detailsKey,
                    false, null, false);
            Method detailsMethod = i.d(-8790651207764445038L, key);
            G detailsSection;
            try {
                detailsSection = (G) detailsMethod.invoke(this, detailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // insetTop(16) separates the details from the rows above, and weighty 1.0 gives this
            // row all extra height, so the earlier rows stay at the top under the NORTHWEST
            // anchor.
            mainPanel.add(detailsSection, grid.nextLine().next().coverLine().insetTop(16).weighty(1.0));
            // Check code 1, passed to a static routine when keyHigh is non-negative and the panel
            // is null.
            if (keyHigh >= 0 && mainPanel == null) {
                Object[] errorArgs = i.a(1);
                Method errorMethod = i.d(-9178562478362115535L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return mainPanel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Stacks two components in a fresh panel: both left-aligned, the left one above the right one,
     * with a stretchable gap below them that keeps them at the top when the panel is taller. Null
     * arguments are reported with codes 2 and 3 and a null result with code 4, each through a
     * static routine.
     */
    @NotNull
    private static JPanel layoutComponentPair(@NotNull JComponent leftComponent, @NotNull JComponent rightComponent,
            long key) {
        try {
            long panelKey = key ^ 0x228527873334L;
            int panelKeyHigh = (int) (panelKey >>> 48);
            long panelKeyLow = panelKey << 16 >>> 16;
            // The flags from s.P() decide which checks run: without flags, leftComponent is
            // checked with code 2 and candidate moves on to rightComponent.
            String[] flags = s.P();
            Object candidate = leftComponent;
            if (flags == null) {
                if (candidate == null) {
                    Object[] errorArgs = i.a(2);
                    Method errorMethod = i.d(-7324139985152616203L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                candidate = rightComponent;
            }
            // For a positive key, candidate (the right component when there are no flags,
            // otherwise the left one) is checked with code 3, then replaced by a new panel from a
            // static call given the split panelKey.
            if (key > 0L) {
                if (candidate == null) {
                    Object[] errorArgs = i.a(3);
                    Method errorMethod = i.d(-7324139985152616203L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] panelArgs = i.a((short) panelKeyHigh, panelKeyLow);
                Method panelMethod = i.d(-7150512003545666176L, key);
                try {
                    candidate = panelMethod.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel panel = (JBPanel) candidate;
            // GroupLayout needs its host container at construction and is then installed as that
            // container's layout manager.
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            // The horizontal group is parallel with LEADING, so both components start at the left
            // edge; the vertical group is sequential, so they stack one above the other.
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            horizontalGroup.addComponent(leftComponent).addComponent(rightComponent);
            // The trailing gap has minimum and preferred size 0 and maximum 32767
            // (Short.MAX_VALUE), so it absorbs all extra height.
            verticalGroup.addComponent(leftComponent).addComponent(rightComponent).addGap(0, 0, 32767);
            if (key > 0L && panel == null) {
                Object[] errorArgs = i.a(4);
                Method errorMethod = i.d(-7324139985152616203L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * One line holding a label and the card's property component, aligned on a shared baseline and
     * held to the left by a stretchable trailing gap. A null result is reported with code 5.
     */
    @NotNull
    private JPanel createLabeledField(long key) {
        try {
            long panelKey = key ^ 0x46e8e83fe0f2L;
            int panelKeyHigh = (int) (panelKey >>> 48);
            long panelKeyLow = panelKey << 16 >>> 16;
            long messageKey = key ^ 0x38b98c7aea44L;
            long propertyKey = key ^ 0x305687bef176L;
            long componentKey = key ^ 0x5028db7ffaf4L;
            // The panel comes from a static call given the split panelKey, the same shape of
            // arguments as the panel calls in the other helpers.
            Object[] panelArgs = i.a((short) panelKeyHigh, panelKeyLow);
            Method panelMethod = i.d(5693151748634885702L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            GroupLayout layout = new GroupLayout(panel);
            // The horizontal group is sequential, so label and component sit side by side; the
            // vertical group is parallel on BASELINE, so their text lines up.
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            // Label text from a static routine given messageKey, a decoded table entry and an
            // empty argument array.
            Object[] labelArgs = i.a(messageKey,
                    decodeString(2025162570 + (char) -2238, -2025162570 + -(char) -29997, (int) key), new Object[0]);
            Method labelMethod = i.d(5547444468256044380L, key);
            String labelText;
            try {
                labelText = (String) labelMethod.invoke(null, labelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The trailing space keeps a visible gap between the label text and the property
            // component.
            JLabel label = new JLabel(labelText + " ");
            // The property is fetched by an instance method on the card given a static field value
            // and propertyKey, then shown through Pp; a result that is not a Pn throws
            // ClassCastException here.
            com.intellij.ide.M.P.M.V context = (com.intellij.ide.M.P.M.V) i.c(5692656501782335941L, key).get(this);
            Object[] propertyArgs = i.a(i.c(5652452251177685332L, key).get(null), propertyKey);
            Method propertyMethod = i.d(5763656118693755453L, key);
            Object property;
            try {
                property = propertyMethod.invoke(context, propertyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Pp propertyComponent = new Pp((Pn) property, componentKey);
            // Same 32767 trailing gap as in layoutComponentPair, which pushes both components to
            // the left edge.
            horizontalGroup.addComponent(label).addComponent(propertyComponent).addGap(0, 0, 32767);
            verticalGroup.addComponent(label).addComponent(propertyComponent);
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // The layout was built for this panel, so installing it after its groups are set is
            // enough for it to lay them out.
            panel.setLayout(layout);
            if (key >= 0L && panel == null) {
                Object[] errorArgs = i.a(5);
                Method errorMethod = i.d(5304405903725202227L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the checkbox block for the log-in button: it binds the button's enabled state to the
     * card, lets a routine on this add a checkbox row with a link, and adds one more checkbox row
     * when the card has the optional property. Null arguments are reported with codes 6 and 7 and
     * a null result with code 8. This method does not add the button to the panel; only its
     * enabled state is tied to the card.
     */
    @NotNull
    private JComponent createButtonLine(@NotNull com.intellij.ide.M.P.M.V context, @NotNull JButton button,
            long key) {
        try {
            long panelKey = key ^ 0xc94c872756bL;
            int panelKeyHigh = (int) (panelKey >>> 48);
            long panelKeyLow = panelKey << 16 >>> 16;
            long listenerKey = key ^ 0x55a77a865f8eL;
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            long listenerKeyLow = listenerKey << 16 >>> 16;
            long checkBoxKey = key ^ 0x5095d56a202fL;
            int checkBoxKeyHigh = (int) (checkBoxKey >>> 48);
            long checkBoxKeyLow = checkBoxKey << 16 >>> 16;
            long propertyKey = key ^ 0x7a2aa7f364efL;
            long rowKey = key ^ 0x66b13f3750b3L;
            // Code 6 is reported for a null card before any other work.
            if (context == null) {
                Object[] errorArgs = i.a(6);
                Method errorMethod = i.d(-2592873350492905814L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // candidate holds the button only for the code 7 check; for a non-negative key it is
            // then replaced by a new panel from a static call.
            Object candidate = button;
            if (key >= 0L) {
                if (candidate == null) {
                    Object[] errorArgs = i.a(7);
                    Method errorMethod = i.d(-2592873350492905814L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] panelArgs = i.a((short) panelKeyHigh, panelKeyLow);
                Method panelMethod = i.d(-2694444339357340705L, key);
                try {
                    candidate = panelMethod.invoke(null, panelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            JBPanel panel = (JBPanel) candidate;
            GroupLayout layout = new GroupLayout(panel);
            // A LEADING parallel horizontal group and a sequential vertical group: rows start at
            // the left edge and each row added by the helpers goes below the one before. The
            // groups are installed before the helpers fill them.
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            panel.setLayout(layout);
            // Registered on the card with a static field value and the split listener key; the
            // consumer sets the button's enabled state from each Boolean the card passes.
            Object[] listenerArgs = i.a(i.c(-2600655686639342803L, key).get(null), (short) listenerKeyHigh,
                    (Consumer<Boolean>) enabled -> button.setEnabled(enabled), listenerKeyLow);
            Method listenerMethod = i.d(-2709400655188452472L, key);
            try {
                listenerMethod.invoke(context, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The arguments match layoutCheckBoxWithLink's parameter list (card, layout, split
            // key, horizontal group, vertical group), and the call is made on this, so the linked
            // checkbox row is added to these groups first.
            Object[] checkBoxArgs = i.a(context, layout, (short) checkBoxKeyHigh, checkBoxKeyLow, horizontalGroup,
                    verticalGroup);
            Method checkBoxMethod = i.d(-2592732741056203243L, key);
            try {
                checkBoxMethod.invoke(this, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The optional property is fetched from the card with a static field value and
            // propertyKey and may be null.
            Object[] propertyArgs = i.a(i.c(-2599757651792688214L, key).get(null), propertyKey);
            Method propertyMethod = i.d(-2709525611873636444L, key);
            Object propertyValue;
            try {
                propertyValue = propertyMethod.invoke(context, propertyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Pn property = (Pn) propertyValue;
            // The extra row is added only for a positive key and a non-null property; the static
            // call's arguments match layoutCheckBoxRow's order (key, card, layout, groups,
            // property), so that row goes below the linked row.
            if (key > 0L && property != null) {
                Object[] rowArgs = i.a(rowKey, context, layout, horizontalGroup, verticalGroup, property);
                Method rowMethod = i.d(-2592786028171032770L, key);
                try {
                    rowMethod.invoke(null, rowArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Code 8 is reported when the panel about to be returned is null.
            if (key > 0L && panel == null) {
                Object[] errorArgs = i.a(8);
                Method errorMethod = i.d(-2592873350492905814L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return panel;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Adds to the caller's groups a checkbox and its property component on one baseline, and below
     * them an HTML link pane indented to start under the checkbox text. The checkbox and the card
     * stay in step both ways: an observer sets the checkbox from the card and clicks write its
     * state back. Codes 9 to 12 report null arguments.
     */
    private void layoutCheckBoxWithLink(@NotNull com.intellij.ide.M.P.M.V context, @NotNull GroupLayout layout,
            @NotNull short keyHigh, @NotNull long keyLow, @NotNull GroupLayout.ParallelGroup horizontalGroup,
            @NotNull GroupLayout.SequentialGroup verticalGroup) {
        try {
            // The key is rejoined from its parts as in createContentPanel, so the derived keys
            // below match those the caller's key implies.
            long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
            long messageKey = key ^ 0x2250795d5ff2L;
            long checkBoxKey = key ^ 0x48f69b24deadL;
            long listenerKey = key ^ 0x532afec7fa1L;
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            long listenerKeyLow = listenerKey << 16 >>> 16;
            long checkBoxSetupKey = key ^ 0x713f7f90792cL;
            long linkKey = key ^ 0x2144c93a5aceL;
            long propertyKey = key ^ 0x2abf729944c0L;
            long componentKey = key ^ 0x4ac12e584f42L;
            long indentKey = key ^ 0x1c8cd90cc266L;
            if (context == null) {
                Object[] errorArgs = i.a(9);
                Method errorMethod = i.d(-276104991161106811L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The layout is checked (code 10) only for a non-negative keyLow; the horizontal group
            // (code 11) only for a positive one.
            if (keyLow >= 0L && layout == null) {
                Object[] errorArgs = i.a(10);
                Method errorMethod = i.d(-276104991161106811L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (keyLow > 0L && horizontalGroup == null) {
                Object[] errorArgs = i.a(11);
                Method errorMethod = i.d(-276104991161106811L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // text holds verticalGroup only so it can be checked for null (code 12); for a
            // non-negative keyLow it is then replaced by the checkbox text.
            Object text = verticalGroup;
            if (keyLow >= 0L) {
                if (text == null) {
                    Object[] errorArgs = i.a(12);
                    Method errorMethod = i.d(-276104991161106811L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] textArgs = i.a(messageKey,
                        decodeString(-1919782290 + -(char) -22733, -1919782290 + -(char) -13536, (int) key),
                        new Object[0]);
                Method textMethod = i.d(-483466584925617942L, key);
                try {
                    text = textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String checkBoxText = (String) text;
            // Appending "" yields a String for the checkbox label; the checkbox itself comes from
            // a static call given checkBoxKey.
            Object[] checkBoxArgs = i.a(checkBoxKey, checkBoxText + "");
            Method checkBoxMethod = i.d(-393991803841049165L, key);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The card sets the checkbox through setSelected. setSelected fires no ActionEvent, so
            // updates coming from the card do not trigger the action listener below and cannot
            // loop back into the card.
            Object[] listenerArgs = i.a(i.c(-304047970365928702L, key).get(null), (short) listenerKeyHigh,
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), listenerKeyLow);
            Method listenerMethod = i.d(-411772738053456985L, key);
            try {
                listenerMethod.invoke(context, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A click writes isSelected back to the card through an instance method given a static
            // field value and a derived key; the lambda uses fixed keys of its own, not the
            // method's key.
            checkBox.addActionListener(event -> {
                try {
                    long actionKey = 96008903720825L;
                    Object[] actionArgs = i.a(i.c(-247519244330136491L, actionKey).get(null),
                            actionKey ^ 0x321a437fd89L, Boolean.valueOf(checkBox.isSelected()));
                    Method actionMethod = i.d(-211165137674484786L, actionKey);
                    try {
                        actionMethod.invoke(context, actionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Further setup of the checkbox is done by an instance method of this given
            // checkBoxSetupKey.
            Object[] checkBoxSetupArgs = i.a(checkBoxSetupKey, checkBox);
            Method checkBoxSetupMethod = i.d(-373453472502871744L, key);
            try {
                checkBoxSetupMethod.invoke(this, checkBoxSetupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] linkTextArgs = i.a(messageKey,
                    decodeString(-1919782290 + -(char) -22730, -1919782290 + -(char) -24038, (int) key),
                    new Object[0]);
            Method linkTextMethod = i.d(-483466584925617942L, key);
            Object linkText;
            try {
                linkText = linkTextMethod.invoke(null, linkTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The link pane comes from a static call with the text, JBFont.medium() and linkKey;
            // the BrowserHyperlinkListener opens activated links in the browser.
            Object[] linkPaneArgs = i.a(linkText, JBFont.medium(), linkKey);
            Method linkPaneMethod = i.d(-329036578736254416L, key);
            JEditorPane linkPane;
            try {
                linkPane = (JEditorPane) linkPaneMethod.invoke(null, linkPaneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            linkPane.addHyperlinkListener(new BrowserHyperlinkListener());
            // Property component beside the checkbox, fetched from the card and shown through Pp
            // as in createLabeledField.
            Object[] propertyArgs = i.a(i.c(-305092941382507296L, key).get(null), propertyKey);
            Method propertyMethod = i.d(-411370893347336309L, key);
            Object property;
            try {
                property = propertyMethod.invoke(context, propertyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Pp propertyComponent = new Pp((Pn) property, componentKey);
            // ParallelGroup.addGroup returns the same parallel group, so rowGroup is the caller's
            // horizontalGroup itself and the link line added below is another child of it, also
            // starting at the left edge.
            GroupLayout.ParallelGroup rowGroup = horizontalGroup.addGroup(layout.createSequentialGroup()
                    .addComponent(checkBox).addComponent(propertyComponent));
            GroupLayout.SequentialGroup linkGroup = layout.createSequentialGroup();
            // The arguments (checkbox, key) match getCheckBoxTextIndent's parameter list.
            Object[] indentArgs = i.a(checkBox, indentKey);
            Method indentMethod = i.d(-276015901083558799L, key);
            int indent;
            try {
                indent = (Integer) indentMethod.invoke(null, indentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The gap is the scaled indent minus the pane's left inset, so the link text starts
            // under the checkbox text; for example, indent 28 at scale 1 and a left inset of 3
            // give a 25-pixel gap.
            rowGroup.addGroup(linkGroup.addGap(JBUI.scale(indent) - linkPane.getInsets().left).addComponent(linkPane));
            // Vertically: 14 scaled pixels above the row, checkbox and property on one baseline, 1
            // scaled pixel, then the link pane.
            verticalGroup.addGap(JBUI.scale(14))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(propertyComponent)).addGap(JBUI.scale(1)).addComponent(linkPane);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the x offset of a checkbox's text: read from the Darcula UI's text rectangle when
     * that UI is installed, otherwise 28. When flags are present it returns only the 1 or 0
     * Darcula marker instead.
     */
    private static int getCheckBoxTextIndent(@NotNull JCheckBox checkBox, long key) {
        try {
            String[] flags = s.P();
            // Code 13 is reported only when there are no flags and the checkbox is null.
            if (flags == null && checkBox == null) {
                Object[] errorArgs = i.a(13);
                Method errorMethod = i.d(4489261402639170787L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ButtonUI ui = checkBox.getUI();
            // 1 when the installed UI is DarculaCheckBoxUI; the cast further down runs only in
            // that case, so it cannot fail.
            int darcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
            if (flags != null) {
                return darcula;
            }
            if (darcula == 0) {
                // Fallback indent for any UI other than Darcula's; the caller scales it with
                // JBUI.scale.
                return 28;
            }
            return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Adds one more row to the caller's groups: a checkbox beside the given property's component
     * on one baseline, 3 scaled pixels below the previous row. Like the linked row, the checkbox
     * follows the card through an observer and writes clicks back. Codes 14 to 18 report null
     * arguments; layout and property are checked for non-negative keys, the two groups only for
     * positive keys.
     */
    private static void layoutCheckBoxRow(@NotNull long key, @NotNull com.intellij.ide.M.P.M.V context,
            @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontalGroup,
            @NotNull GroupLayout.SequentialGroup verticalGroup, @NotNull Pn property) {
        try {
            long messageKey = key ^ 0x147493002f6eL;
            long checkBoxKey = key ^ 0x7ed27179ae31L;
            long listenerKey = key ^ 0x331645b10f3dL;
            int listenerKeyHigh = (int) (listenerKey >>> 48);
            long listenerKeyLow = listenerKey << 16 >>> 16;
            long componentKey = key ^ 0x7ce5c4053fdeL;
            if (context == null) {
                Object[] errorArgs = i.a(14);
                Method errorMethod = i.d(-8307129352861233639L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key >= 0L && layout == null) {
                Object[] errorArgs = i.a(15);
                Method errorMethod = i.d(-8307129352861233639L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && horizontalGroup == null) {
                Object[] errorArgs = i.a(16);
                Method errorMethod = i.d(-8307129352861233639L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && verticalGroup == null) {
                Object[] errorArgs = i.a(17);
                Method errorMethod = i.d(-8307129352861233639L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // text holds the property only for its null check (code 18); for a non-negative key it
            // is then replaced by the checkbox text.
            Object text = property;
            if (key >= 0L) {
                if (text == null) {
                    Object[] errorArgs = i.a(18);
                    Method errorMethod = i.d(-8307129352861233639L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] textArgs = i.a(messageKey,
                        decodeString(1741527090 - (char) -9075, 1741527090 - (char) -15337, (int) key), new Object[0]);
                Method textMethod = i.d(-8514521738592014218L, key);
                try {
                    text = textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String checkBoxText = (String) text;
            Object[] checkBoxArgs = i.a(checkBoxKey, checkBoxText + "");
            Method checkBoxMethod = i.d(-8497038304691159761L, key);
            JCheckBox checkBox;
            try {
                checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // One-way update from the card; as with the linked row, setSelected fires no
            // ActionEvent, so it does not trigger the write-back below.
            Object[] listenerArgs = i.a(i.c(-8405838211422003978L, key).get(null), (short) listenerKeyHigh,
                    (Consumer<Boolean>) selected -> checkBox.setSelected(selected), listenerKeyLow);
            Method listenerMethod = i.d(-8442805897188652229L, key);
            try {
                listenerMethod.invoke(context, listenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A click writes the checkbox state back to the card with fixed keys of the lambda's
            // own.
            checkBox.addActionListener(event -> {
                try {
                    long actionKey = 112425405892152L;
                    Object[] actionArgs = i.a(i.c(-4192254288138595716L, actionKey).get(null),
                            actionKey ^ 0x323060cfc4c8L, Boolean.valueOf(checkBox.isSelected()));
                    Method actionMethod = i.d(-4300661130536191345L, actionKey);
                    try {
                        actionMethod.invoke(context, actionArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Unlike the linked row, the property comes from the caller rather than being fetched
            // from the card here.
            Pp propertyComponent = new Pp(property, componentKey);
            horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(checkBox)
                    .addComponent(propertyComponent));
            // Only 3 scaled pixels separate this row from the one above, against 14 above the
            // linked row.
            verticalGroup.addGap(JBUI.scale(3))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox)
                    .addComponent(propertyComponent));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the failure message for the given check code and throws it.
    private static void throwFormattedError(int code) {
        // The fixed key makes the decoded texts independent of any caller's key. The codes this
        // class passes where a built panel is checked before return (1, 4, 5, 8) get a
        // two-argument format and an IllegalStateException; all other codes, passed at argument
        // checks, get a three-argument format and an IllegalArgumentException.
        long key = 42413593239549L;
        String[] flags = s.P();
        String format;
        switch (code) {
            case 1:
            case 4:
            case 5:
            case 8:
                format = decodeString(791138520 + (char) -9196, -791138520 + -(char) -7264, (int) key);
                break;
            default:
                format = decodeString(791138520 + (char) -9195, -791269590 - -(char) -9323, (int) key);
                break;
        }
        int size;
        // Without flags the array size matches the chosen format: two slots for codes 1, 4, 5 and
        // 8, three for the rest; with flags the size is the code itself.
        if (flags != null) {
            size = code;
        } else {
            switch (code) {
                case 1:
                case 4:
                case 5:
                case 8:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        // Without flags args[0] is picked per code. Codes checking the same argument in the two
        // checkbox-row methods share entries (10 and 15 the layout, 11 and 16 the horizontal
        // group, 12 and 17 the vertical group), and the default covers codes 0, 6, 9 and 14, each
        // a null card check.
        if (flags == null) {
            switch (code) {
                case 1:
                case 4:
                case 5:
                case 8:
                    args[0] = decodeString(791138520 + (char) -9194, 791138520 + (char) -12850, (int) key);
                    break;
                case 2:
                    args[0] = decodeString(791138520 + (char) -9191, 791269590 - (char) -12019, (int) key);
                    break;
                case 3:
                    args[0] = decodeString(791138520 + (char) -9192, 791269590 - (char) -8120, (int) key);
                    break;
                case 7:
                    args[0] = decodeString(791138520 + (char) -9189, -791138520 + -(char) -19502, (int) key);
                    break;
                case 10:
                case 15:
                    args[0] = decodeString(791138520 + (char) -9190, -791269590 - -(char) -8548, (int) key);
                    break;
                case 11:
                case 16:
                    args[0] = decodeString(791138520 + (char) -9187, 791269590 - (char) -8881, (int) key);
                    break;
                case 12:
                case 17:
                    args[0] = decodeString(791138520 + (char) -9188, -791138520 + -(char) -3157, (int) key);
                    break;
                case 13:
                    args[0] = decodeString(791138520 + (char) -9185, 791138520 + (char) -16061, (int) key);
                    break;
                case 18:
                    args[0] = decodeString(791138520 + (char) -9186, -791138520 + -(char) -16394, (int) key);
                    break;
                default:
                    args[0] = decodeString(791138520 + (char) -9193, -791138520 + -(char) -3985, (int) key);
                    break;
            }
        }
        // Without flags each case breaks after one write, so args[1] comes from exactly one case:
        // a dedicated entry for 1, 4, 5 and 8 and the default entry for every other code. With
        // flags the cases fall through and later writes overwrite earlier ones.
        switch (code) {
            default:
                args[1] = decodeString(791138520 + (char) -9183, -791138520 + -(char) -12755, (int) key);
                if (flags == null) {
                    break;
                }
            case 1:
                args[1] = decodeString(791138520 + (char) -9184, -791138520 + -(char) -1943, (int) key);
                if (flags == null) {
                    break;
                }
            case 4:
                args[1] = decodeString(791138520 + (char) -9181, 791138520 + (char) -13376, (int) key);
                if (flags == null) {
                    break;
                }
            case 5:
                args[1] = decodeString(791138520 + (char) -9182, -791138520 + -(char) -3217, (int) key);
                if (flags == null) {
                    break;
                }
            case 8:
                args[1] = decodeString(791138520 + (char) -9179, -791138520 + -(char) -13779, (int) key);
                break;
        }
        // Without flags, codes 1, 4, 5 and 8 break without writing, which keeps their two-slot
        // array in bounds; the others get one entry per group of codes (2 and 3, 6 and 7, 9 to 12,
        // 13, 14 to 18, and default for code 0), and each group is the set of codes that one
        // method of this class passes.
        switch (code) {
            default:
                args[2] = decodeString(791138520 + (char) -9180, -791138520 + -(char) -8744, (int) key);
                if (flags == null) {
                    break;
                }
            case 1:
            case 4:
            case 5:
            case 8:
                if (flags == null) {
                    break;
                }
            case 2:
            case 3:
                args[2] = decodeString(791138520 + (char) -9177, 791138520 + (char) -9551, (int) key);
                if (flags == null) {
                    break;
                }
            case 6:
            case 7:
                args[2] = decodeString(791138520 + (char) -9178, -791138520 + -(char) -12466, (int) key);
                if (flags == null) {
                    break;
                }
            case 9:
            case 10:
            case 11:
            case 12:
                args[2] = decodeString(791138520 + (char) -9239, 791138520 + (char) -8175, (int) key);
                if (flags == null) {
                    break;
                }
            case 13:
                args[2] = decodeString(791138520 + (char) -9240, 791138520 + (char) -11498, (int) key);
                if (flags == null) {
                    break;
                }
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                args[2] = decodeString(791138520 + (char) -9237, -791138520 + -(char) -7669, (int) key);
                break;
        }
        // Example: code 7 without flags takes the three-argument format and fills its slots with
        // the case 7 entry, the default second entry and the entry shared by codes 6 and 7.
        String message = String.format(format, args);
        RuntimeException error;
        switch (code) {
            case 1:
            case 4:
            case 5:
            case 8:
                error = new IllegalStateException(message);
                break;
            default:
                error = new IllegalArgumentException(message);
                break;
        }
        // Always throws, so no caller of this method continues past a failed check.
        throw error;
    }

    // Decodes the table entry selected by the arguments and caches the result.
    private static String decodeString(int selector, int seed, int key) {
        // Only the low 16 bits of selector ^ key ^ 0x331c count, and the result must fall in
        // 0..34; for example, when selector ^ key ends in 0x331f, the index is 0x331f ^ 0x331c =
        // 3.
        int index = (selector ^ key ^ 0x331c) & 0xffff;
        // The cache is keyed by index alone: the first decode of a slot is returned for every
        // later request of that slot, whatever seed and key those requests pass.
        if (decodedCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int offset;
            // The low byte of the first encoded char picks the offset from a 256-way table; the
            // default branch covers byte 255.
            switch (chars[0] & 0xff) {
                case 0: offset = 131; break;
                case 1: offset = 168; break;
                case 2: offset = 121; break;
                case 3: offset = 4; break;
                case 4: offset = 165; break;
                case 5: offset = 193; break;
                case 6: offset = 49; break;
                case 7: offset = 241; break;
                case 8: offset = 223; break;
                case 9: offset = 63; break;
                case 10: offset = 39; break;
                case 11: offset = 22; break;
                case 12: offset = 104; break;
                case 13: offset = 57; break;
                case 14: offset = 55; break;
                case 15: offset = 16; break;
                case 16: offset = 67; break;
                case 17: offset = 229; break;
                case 18: offset = 140; break;
                case 19: offset = 23; break;
                case 20: offset = 119; break;
                case 21: offset = 201; break;
                case 22: offset = 232; break;
                case 23: offset = 78; break;
                case 24: offset = 92; break;
                case 25: offset = 225; break;
                case 26: offset = 101; break;
                case 27: offset = 68; break;
                case 28: offset = 65; break;
                case 29: offset = 0; break;
                case 30: offset = 26; break;
                case 31: offset = 174; break;
                case 32: offset = 246; break;
                case 33: offset = 34; break;
                case 34: offset = 75; break;
                case 35: offset = 222; break;
                case 36: offset = 14; break;
                case 37: offset = 137; break;
                case 38: offset = 204; break;
                case 39: offset = 42; break;
                case 40: offset = 202; break;
                case 41: offset = 73; break;
                case 42: offset = 149; break;
                case 43: offset = 163; break;
                case 44: offset = 191; break;
                case 45: offset = 69; break;
                case 46: offset = 142; break;
                case 47: offset = 226; break;
                case 48: offset = 186; break;
                case 49: offset = 240; break;
                case 50: offset = 56; break;
                case 51: offset = 89; break;
                case 52: offset = 169; break;
                case 53: offset = 217; break;
                case 54: offset = 153; break;
                case 55: offset = 31; break;
                case 56: offset = 243; break;
                case 57: offset = 172; break;
                case 58: offset = 70; break;
                case 59: offset = 113; break;
                case 60: offset = 206; break;
                case 61: offset = 18; break;
                case 62: offset = 53; break;
                case 63: offset = 190; break;
                case 64: offset = 185; break;
                case 65: offset = 252; break;
                case 66: offset = 43; break;
                case 67: offset = 80; break;
                case 68: offset = 195; break;
                case 69: offset = 30; break;
                case 70: offset = 128; break;
                case 71: offset = 58; break;
                case 72: offset = 212; break;
                case 73: offset = 27; break;
                case 74: offset = 11; break;
                case 75: offset = 62; break;
                case 76: offset = 134; break;
                case 77: offset = 45; break;
                case 78: offset = 192; break;
                case 79: offset = 90; break;
                case 80: offset = 182; break;
                case 81: offset = 228; break;
                case 82: offset = 88; break;
                case 83: offset = 181; break;
                case 84: offset = 133; break;
                case 85: offset = 93; break;
                case 86: offset = 9; break;
                case 87: offset = 2; break;
                case 88: offset = 187; break;
                case 89: offset = 41; break;
                case 90: offset = 238; break;
                case 91: offset = 184; break;
                case 92: offset = 138; break;
                case 93: offset = 161; break;
                case 94: offset = 250; break;
                case 95: offset = 83; break;
                case 96: offset = 233; break;
                case 97: offset = 118; break;
                case 98: offset = 61; break;
                case 99: offset = 199; break;
                case 100: offset = 29; break;
                case 101: offset = 209; break;
                case 102: offset = 1; break;
                case 103: offset = 114; break;
                case 104: offset = 157; break;
                case 105: offset = 215; break;
                case 106: offset = 147; break;
                case 107: offset = 115; break;
                case 108: offset = 71; break;
                case 109: offset = 183; break;
                case 110: offset = 230; break;
                case 111: offset = 179; break;
                case 112: offset = 130; break;
                case 113: offset = 145; break;
                case 114: offset = 132; break;
                case 115: offset = 95; break;
                case 116: offset = 242; break;
                case 117: offset = 158; break;
                case 118: offset = 64; break;
                case 119: offset = 237; break;
                case 120: offset = 248; break;
                case 121: offset = 205; break;
                case 122: offset = 139; break;
                case 123: offset = 211; break;
                case 124: offset = 148; break;
                case 125: offset = 218; break;
                case 126: offset = 117; break;
                case 127: offset = 7; break;
                case 128: offset = 102; break;
                case 129: offset = 125; break;
                case 130: offset = 224; break;
                case 131: offset = 74; break;
                case 132: offset = 150; break;
                case 133: offset = 82; break;
                case 134: offset = 123; break;
                case 135: offset = 239; break;
                case 136: offset = 5; break;
                case 137: offset = 6; break;
                case 138: offset = 177; break;
                case 139: offset = 129; break;
                case 140: offset = 99; break;
                case 141: offset = 164; break;
                case 142: offset = 60; break;
                case 143: offset = 180; break;
                case 144: offset = 213; break;
                case 145: offset = 173; break;
                case 146: offset = 100; break;
                case 147: offset = 44; break;
                case 148: offset = 13; break;
                case 149: offset = 197; break;
                case 150: offset = 144; break;
                case 151: offset = 159; break;
                case 152: offset = 84; break;
                case 153: offset = 98; break;
                case 154: offset = 227; break;
                case 155: offset = 50; break;
                case 156: offset = 236; break;
                case 157: offset = 3; break;
                case 158: offset = 103; break;
                case 159: offset = 214; break;
                case 160: offset = 17; break;
                case 161: offset = 15; break;
                case 162: offset = 175; break;
                case 163: offset = 96; break;
                case 164: offset = 155; break;
                case 165: offset = 136; break;
                case 166: offset = 38; break;
                case 167: offset = 151; break;
                case 168: offset = 196; break;
                case 169: offset = 247; break;
                case 170: offset = 178; break;
                case 171: offset = 143; break;
                case 172: offset = 87; break;
                case 173: offset = 156; break;
                case 174: offset = 170; break;
                case 175: offset = 25; break;
                case 176: offset = 253; break;
                case 177: offset = 135; break;
                case 178: offset = 251; break;
                case 179: offset = 234; break;
                case 180: offset = 91; break;
                case 181: offset = 110; break;
                case 182: offset = 122; break;
                case 183: offset = 59; break;
                case 184: offset = 20; break;
                case 185: offset = 111; break;
                case 186: offset = 47; break;
                case 187: offset = 160; break;
                case 188: offset = 141; break;
                case 189: offset = 46; break;
                case 190: offset = 167; break;
                case 191: offset = 189; break;
                case 192: offset = 24; break;
                case 193: offset = 33; break;
                case 194: offset = 231; break;
                case 195: offset = 72; break;
                case 196: offset = 203; break;
                case 197: offset = 36; break;
                case 198: offset = 219; break;
                case 199: offset = 35; break;
                case 200: offset = 106; break;
                case 201: offset = 244; break;
                case 202: offset = 85; break;
                case 203: offset = 107; break;
                case 204: offset = 12; break;
                case 205: offset = 152; break;
                case 206: offset = 255; break;
                case 207: offset = 51; break;
                case 208: offset = 162; break;
                case 209: offset = 52; break;
                case 210: offset = 81; break;
                case 211: offset = 127; break;
                case 212: offset = 188; break;
                case 213: offset = 154; break;
                case 214: offset = 116; break;
                case 215: offset = 245; break;
                case 216: offset = 126; break;
                case 217: offset = 210; break;
                case 218: offset = 86; break;
                case 219: offset = 254; break;
                case 220: offset = 28; break;
                case 221: offset = 79; break;
                case 222: offset = 249; break;
                case 223: offset = 112; break;
                case 224: offset = 207; break;
                case 225: offset = 146; break;
                case 226: offset = 37; break;
                case 227: offset = 66; break;
                case 228: offset = 200; break;
                case 229: offset = 10; break;
                case 230: offset = 216; break;
                case 231: offset = 105; break;
                case 232: offset = 8; break;
                case 233: offset = 109; break;
                case 234: offset = 94; break;
                case 235: offset = 120; break;
                case 236: offset = 235; break;
                case 237: offset = 54; break;
                case 238: offset = 21; break;
                case 239: offset = 198; break;
                case 240: offset = 97; break;
                case 241: offset = 124; break;
                case 242: offset = 77; break;
                case 243: offset = 32; break;
                case 244: offset = 19; break;
                case 245: offset = 76; break;
                case 246: offset = 48; break;
                case 247: offset = 166; break;
                case 248: offset = 194; break;
                case 249: offset = 108; break;
                case 250: offset = 176; break;
                case 251: offset = 220; break;
                case 252: offset = 171; break;
                case 253: offset = 221; break;
                case 254: offset = 40; break;
                default: offset = 208; break;
            }
            // Both starting keys come from seed ^ key minus the offset, wrapped into 0..255.
            // Example: if the low 16 bits of mixed are 0x1234 and the offset is 131, evenKey is 52
            // - 131 + 256 = 177 and oddKey is 18 - 131 + 256 = 143.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions oddKey; position 0 is decoded too, even
            // though its encoded low byte chose the offset.
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // After each char its key rotates right by 3 within 8 bits and is XORed with
                    // the decoded char. Example: 177 (0b10110001) rotates to 0b00110110 = 54,
                    // which is then XORed with the low byte of the decoded char.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded text is interned and stored, so later requests for this slot skip
            // decoding and return this same String.
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the erased cast does no check
        // at run time, so the original throwable, checked or not, leaves unchanged without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(x) so
        // the compiler treats that path as ending.
        throw (T) thrown;
    }
}
