package com.intellij.ide.cards;

import com.intellij.ide.remote2.CardKind;
import com.intellij.ide.collab.session.ui.CardEvent;
import com.intellij.ide.collab.session.ui.Listener2;
import com.intellij.ide.collab.session.ui.SessionModel;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class SettingsPanel extends AbstractBannerPanel<Listener2> {
  private JButton browseButton;

  SettingsPanel(@NotNull long key, @NotNull Listener2 listener) {
    super(key ^ 0x54095ec40809L, listener);
  }

  @Override
  @NotNull
  JPanel createContentPanel(short keyHigh, long keyLow) {
    try {
      // the key arrives split into a high and a low part
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x657ee1f24a89L;
      long htmlKey = key ^ 0x7a8e390e5220L;
      int htmlKeyHigh = (int) (htmlKey >>> 48);
      long htmlKeyLow = htmlKey << 16 >>> 16;
      long messageKey = key ^ 0x3a710032346L;
      long buttonKey = key ^ 0x5e77c48560b4L;
      long statusKey = key ^ 0x6fd42381caddL;
      long bindKey = key ^ 0x12fb4df6100bL;
      int bindKeyHigh = (int) (bindKey >>> 48);
      long bindKeyLow = bindKey << 16 >>> 16;
      long listenKey = key ^ 0x4e743f7f08ffL;
      long extraButtonKey = key ^ 0x69832172ff3fL;
      long alignKey = key ^ 0x7f786823f7c4L;
      long checkKey = key ^ 0x1fc58204cb15L;
      long dialogKey = key ^ 0x5f48bb74c948L;
      long layoutKey = key ^ 0x68c13ce97973L;
      int layoutKeyHigh = (int) (layoutKey >>> 48);
      long layoutKeyLow = layoutKey << 16 >>> 16;
      long wrapKey = key ^ 0x3fe479fa0937L;
      String[] flags = RuntimeFlags.current();
      Object[] mainPanelArgs = ReflectionCache.args(panelKey, new GridBagLayout());
      Method createPanel = ReflectionCache.method(-8790300421421806027L, key);
      JBPanel mainPanel;
      try {
        mainPanel = (JBPanel) createPanel.invoke(null, mainPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GridBag gb = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);
      Object[] htmlPanelArgs = ReflectionCache.args((short) htmlKeyHigh, htmlKeyLow);
      Method createHtmlPanel = ReflectionCache.method(-8657187816161475313L, key);
      JPanel htmlPanel;
      try {
        htmlPanel = (JPanel) createHtmlPanel.invoke(this, htmlPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = ReflectionCache.args(messageKey, decodeString(-456123600 - 30147, -456123600 - 20718, (int) key),
        new Object[0]);
      Method textMessage = ReflectionCache.method(-8791518758794249122L, key);
      Object buttonText;
      try {
        buttonText = textMessage.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] descriptionArgs = ReflectionCache.args(messageKey, decodeString(-456123600 - 30148, -456123600 - 20457, (int) key),
        new Object[0]);
      Method descriptionMessage = ReflectionCache.method(-8791518758794249122L, key);
      Object buttonDescription;
      try {
        buttonDescription = descriptionMessage.invoke(null, descriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Listener2 listener = (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this);
      Object[] prepareArgs = ReflectionCache.args(listener);
      Method prepare = ReflectionCache.method(-8783511612875036794L, key);
      try {
        prepare.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = ReflectionCache.args(buttonText, buttonDescription, buttonKey,
        (Supplier<CompletionStage>) () -> listener.connect());
      Method createButton = ReflectionCache.method(-8688578852406331882L, key);
      Object button;
      try {
        button = createButton.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionCache.field(-8657158953210787607L, key).set(this, button);
      StatusPanel statusPanel = new StatusPanel(this, statusKey,
        (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this));
      Object[] bindArgs = ReflectionCache.args((short) bindKeyHigh,
        (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this),
        ReflectionCache.field(-8657158953210787607L, key).get(this), bindKeyLow);
      Method bind = ReflectionCache.method(-9179334514485564859L, key);
      try {
        bind.invoke(null, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderArgs = ReflectionCache.args(panelKey, new BorderLayout());
      Method createHolder = ReflectionCache.method(-8790300421421806027L, key);
      JBPanel holder;
      try {
        holder = (JBPanel) createHolder.invoke(null, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      mainPanel.add(holder, gb.nextLine());
      Listener2 observed = (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this);
      Object[] listenArgs = ReflectionCache.args(ReflectionCache.field(-8725724907189132814L, key).get(null),
        ReflectionCache.field(-8679199080599047969L, key).get(null), listenKey,
        (Consumer<Pair>) pair -> {
          try {
            long lambdaKey = 27789880875213L;
            long kindKey = lambdaKey ^ 0x78bf479ec9f6L;
            holder.removeAll();
            String[] currentFlags = RuntimeFlags.current();
            CardEvent event = (CardEvent) pair.first;
            Boolean visible = (Boolean) pair.second;
            Object[] kindArgs = ReflectionCache.args(kindKey);
            Method getKind = ReflectionCache.method(6530998159027811756L, lambdaKey);
            Object kindValue;
            try {
              kindValue = getKind.invoke(event, kindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            CardKind kind = (CardKind) kindValue;
            if (currentFlags != null) {
              return;
            }
            if (kind != null) {
              JPanel shown = kind == (CardKind) ReflectionCache.field(6524019506559797449L, lambdaKey).get(null)
                ? statusPanel
                : visible.booleanValue() ? htmlPanel : null;
              if (shown != null) {
                holder.add(shown, decodeString(1442425350 + (char) -12487, 1442425350 + 23931, (int) lambdaKey));
              }
            }
            revalidate();
            repaint();
          } catch (Throwable e) {
            throw rethrowUnchecked(e);
          }
        });
      Method listen = ReflectionCache.method(-8789932538475769546L, key);
      try {
        listen.invoke(observed, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) ReflectionCache.field(-8657158953210787607L, key).get(this);
      Object[] extraButtonArgs = ReflectionCache.args(extraButtonKey);
      Method createExtraButton = ReflectionCache.method(-8763731929548176244L, key);
      JButton extraButton;
      try {
        extraButton = (JButton) createExtraButton.invoke(this, extraButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = extraButton;
      Object[] alignArgs = ReflectionCache.args(alignKey, buttons);
      Method alignButtons = ReflectionCache.method(-8773661754676239633L, key);
      JComponent buttonPanel;
      try {
        buttonPanel = (JComponent) alignButtons.invoke(null, alignArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      mainPanel.add(buttonPanel, gb.nextLine().insetTop(22));
      mainPanel.add(Box.createVerticalGlue(), gb.nextLine().weighty(1.0).fillCell());

      Object owner = this;
      Object model = flags;
      if (keyLow >= 0L) {
        boolean inDialog = false;
        if (flags == null) {
          Listener2 current = (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this);
          Object[] checkArgs = ReflectionCache.args(checkKey);
          Method check = ReflectionCache.method(-9179424562560097353L, key);
          try {
            inDialog = (Boolean) check.invoke(current, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (inDialog) {
          SessionModel sessionModel = (SessionModel) ReflectionCache.field(-8790362419320579897L, key).get(this);
          Object[] titleArgs = ReflectionCache.args(messageKey,
            decodeString(-456123600 - 30145, 456123600 + (char) -29552, (int) key), new Object[0]);
          Method titleMessage = ReflectionCache.method(-8791518758794249122L, key);
          Object title;
          try {
            title = titleMessage.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] hintArgs = ReflectionCache.args(messageKey,
            decodeString(-456123600 - 30146, -456123600 - 22169, (int) key), new Object[0]);
          Method hintMessage = ReflectionCache.method(-8791518758794249122L, key);
          Object hint;
          try {
            hint = hintMessage.invoke(null, hintArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dialogArgs = ReflectionCache.args(sessionModel, mainPanel, title, false, hint, dialogKey,
            false, null, true);
          Method createDialogContent = ReflectionCache.method(-8790651207764445038L, key);
          ContentPanel dialogContent;
          try {
            dialogContent = (ContentPanel) createDialogContent.invoke(this, dialogArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return dialogContent;
        }
        owner = ReflectionCache.field(-8790825869403060656L, key).get(this);
        model = ReflectionCache.field(-8790362419320579897L, key).get(this);
      }

      SessionModel sessionModel = (SessionModel) model;
      Object[] layoutArgs = ReflectionCache.args((short) layoutKeyHigh, layoutKeyLow,
        (Listener2) ReflectionCache.field(-8790362419320579897L, key).get(this));
      Method buildLayout = ReflectionCache.method(-9179226446272787380L, key);
      Object layoutComponent;
      try {
        layoutComponent = buildLayout.invoke(null, layoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionCache.args(owner, sessionModel, mainPanel, mainPanel, wrapKey, layoutComponent, null, false);
      Method wrap = ReflectionCache.method(-8688181990597151070L, key);
      ContentPanel content;
      try {
        content = (ContentPanel) wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return content;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  @NotNull
  private static JComponent buildLayoutComponent(@NotNull short keyHigh, long keyLow, @NotNull Listener2 listener) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x153748af5083L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      long panelKeyLow = panelKey << 16 >>> 16;
      long componentKey = key ^ 0x7e97a557a05dL;
      int componentKeyHigh = (int) (componentKey >>> 48);
      long componentKeyLow = componentKey << 16 >>> 16;
      Object[] panelArgs = ReflectionCache.args((short) panelKeyHigh, panelKeyLow);
      Method createPanel = ReflectionCache.method(-39564252275143113L, key);
      JBPanel builder;
      try {
        builder = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(builder);
      builder.setLayout(layout);

      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      Object[] componentArgs = ReflectionCache.args((short) componentKeyHigh, listener, componentKeyLow);
      Method createComponent = ReflectionCache.method(-437378909690201367L, key);
      JComponent component;
      try {
        component = (JComponent) createComponent.invoke(null, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        hGroup.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 32767);
        vGroup.addComponent(component, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 32767);
        return builder;
      } catch (IllegalArgumentException e) {
        throw unwrapArgumentError(e);
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  @NotNull
  private JPanel createHtmlPanel(short keyHigh, long keyLow) {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long panelKey = key ^ 0x1ff0d8fc18a9L;
      long listenKey = key ^ 0x5e4bffbc5135L;
      int listenKeyHigh = (int) (listenKey >>> 48);
      long listenKeyLow = listenKey << 16 >>> 16;
      Object[] panelArgs = ReflectionCache.args(panelKey, new BorderLayout());
      Method createPanel = ReflectionCache.method(-3160701373740114923L, key);
      JPanel buttonPanel;
      try {
        buttonPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JEditorPane textComponent = new SwingHelper.HtmlViewerBuilder().create();
      try {
        Listener2 impl = (Listener2) ReflectionCache.field(-3160927164275471641L, key).get(this);
        Object[] listenArgs = ReflectionCache.args(ReflectionCache.field(-3160405043988625816L, key).get(null),
          (short) listenKeyHigh, (Consumer<String>) text -> {
            try {
              long lambdaKey = 86254297606394L;
              long builderKey = lambdaKey ^ 0x583e193eaeaL;
              int builderKeyHigh = (int) (builderKey >>> 48);
              long builderKeyLow = builderKey << 16 >>> 16;
              long configureKey = lambdaKey ^ 0x1b2c067a093dL;
              long renderKey = lambdaKey ^ 0x6088daf0132L;
              Object[] builderArgs = ReflectionCache.args((short) builderKeyHigh, builderKeyLow);
              Method createBuilder = ReflectionCache.method(-1617001779391316221L, lambdaKey);
              Object markupBuilder;
              try {
                markupBuilder = createBuilder.invoke(null, builderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] configureArgs = ReflectionCache.args(configureKey);
              Method configure = ReflectionCache.method(-1621837626018499153L, lambdaKey);
              Object configured;
              try {
                configured = configure.invoke(markupBuilder, configureArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] renderArgs = ReflectionCache.args(renderKey, text);
              Method render = ReflectionCache.method(-1369857729004523042L, lambdaKey);
              String html;
              try {
                html = (String) render.invoke(configured, renderArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              textComponent.setText(html);
            } catch (Throwable e) {
              throw rethrowUnchecked(e);
            }
          }, listenKeyLow);
        Method listen = ReflectionCache.method(-3108242848081636045L, key);
        try {
          listen.invoke(impl, listenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        buttonPanel.add(textComponent, decodeString(-574479810 - 10997, -574479810 - 17050, (int) key));
        return buttonPanel;
      } catch (IllegalArgumentException e) {
        throw unwrapArgumentError(e);
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
    throw (T) e;
  }

  static {
    String[] strings = new String[16];
    int count = 0;
    String str = "";
    int len = str.length();
    char c = '\u000f';
    int i = -1;
    int key = 13;
    boolean secondPart = false;
    while (true) {
      i++;
      char[] ary = str.substring(i, i + c).toCharArray();
      int j = 0;
      do {
        switch (j % 7) {
          case 0:
            ary[j] = (char) (ary[j] ^ (key ^ 1));
            break;
          case 1:
            ary[j] = (char) (ary[j] ^ (key ^ 82));
            break;
          case 2:
            ary[j] = (char) (ary[j] ^ (key ^ 114));
            break;
          case 3:
            ary[j] = (char) (ary[j] ^ (key ^ 52));
            break;
          case 4:
            ary[j] = (char) (ary[j] ^ (key ^ 78));
            break;
          case 5:
            ary[j] = (char) (ary[j] ^ (key ^ 10));
            break;
          default:
            ary[j] = (char) (ary[j] ^ (key ^ 21));
            break;
        }
        j++;
      } while (j < ary.length);
      strings[count++] = new String(ary).intern();
      if ((i += c) < len) {
        c = str.charAt(i);
        continue;
      }
      if (secondPart) {
        break;
      }
      // the second block of segments uses its own key
      str = "";
      len = str.length();
      c = '\u0006';
      i = -1;
      key = 120;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedCache = new String[16];
  }

  static private String decodeString(int seed, int key, int procID) {
    final int idx = ((seed ^ procID ^ 0x21f7) & 0xffff);
    if (decodedCache[idx] == null) {
      char[] ary = (encodedStrings[idx]).toCharArray();
      int mask;
      switch (ary[0] & 0xff) {
        case 0:
          mask = 183;
          break;
        case 1:
          mask = 215;
          break;
        case 2:
          mask = 78;
          break;
        case 3:
          mask = 29;
          break;
        case 4:
          mask = 129;
          break;
        case 5:
          mask = 181;
          break;
        case 6:
          mask = 173;
          break;
        case 7:
          mask = 224;
          break;
        case 8:
          mask = 120;
          break;
        case 9:
          mask = 169;
          break;
        case 10:
          mask = 232;
          break;
        case 11:
          mask = 34;
          break;
        case 12:
          mask = 61;
          break;
        case 13:
          mask = 142;
          break;
        case 14:
          mask = 95;
          break;
        case 15:
          mask = 18;
          break;
        case 16:
          mask = 49;
          break;
        case 17:
          mask = 219;
          break;
        case 18:
          mask = 223;
          break;
        case 19:
          mask = 170;
          break;
        case 20:
          mask = 251;
          break;
        case 21:
          mask = 227;
          break;
        case 22:
          mask = 28;
          break;
        case 23:
          mask = 201;
          break;
        case 24:
          mask = 102;
          break;
        case 25:
          mask = 19;
          break;
        case 26:
          mask = 222;
          break;
        case 27:
          mask = 226;
          break;
        case 28:
          mask = 247;
          break;
        case 29:
          mask = 180;
          break;
        case 30:
          mask = 162;
          break;
        case 31:
          mask = 27;
          break;
        case 32:
          mask = 252;
          break;
        case 33:
          mask = 47;
          break;
        case 34:
          mask = 184;
          break;
        case 35:
          mask = 209;
          break;
        case 36:
          mask = 156;
          break;
        case 37:
          mask = 69;
          break;
        case 38:
          mask = 216;
          break;
        case 39:
          mask = 220;
          break;
        case 40:
          mask = 56;
          break;
        case 41:
          mask = 202;
          break;
        case 42:
          mask = 1;
          break;
        case 43:
          mask = 92;
          break;
        case 44:
          mask = 199;
          break;
        case 45:
          mask = 176;
          break;
        case 46:
          mask = 91;
          break;
        case 47:
          mask = 221;
          break;
        case 48:
          mask = 113;
          break;
        case 49:
          mask = 179;
          break;
        case 50:
          mask = 132;
          break;
        case 51:
          mask = 110;
          break;
        case 52:
          mask = 9;
          break;
        case 53:
          mask = 41;
          break;
        case 54:
          mask = 140;
          break;
        case 55:
          mask = 81;
          break;
        case 56:
          mask = 65;
          break;
        case 57:
          mask = 12;
          break;
        case 58:
          mask = 172;
          break;
        case 59:
          mask = 171;
          break;
        case 60:
          mask = 26;
          break;
        case 61:
          mask = 108;
          break;
        case 62:
          mask = 114;
          break;
        case 63:
          mask = 212;
          break;
        case 64:
          mask = 8;
          break;
        case 65:
          mask = 177;
          break;
        case 66:
          mask = 237;
          break;
        case 67:
          mask = 146;
          break;
        case 68:
          mask = 36;
          break;
        case 69:
          mask = 203;
          break;
        case 70:
          mask = 5;
          break;
        case 71:
          mask = 213;
          break;
        case 72:
          mask = 33;
          break;
        case 73:
          mask = 88;
          break;
        case 74:
          mask = 210;
          break;
        case 75:
          mask = 145;
          break;
        case 76:
          mask = 125;
          break;
        case 77:
          mask = 59;
          break;
        case 78:
          mask = 103;
          break;
        case 79:
          mask = 60;
          break;
        case 80:
          mask = 198;
          break;
        case 81:
          mask = 225;
          break;
        case 82:
          mask = 244;
          break;
        case 83:
          mask = 7;
          break;
        case 84:
          mask = 207;
          break;
        case 85:
          mask = 6;
          break;
        case 86:
          mask = 106;
          break;
        case 87:
          mask = 25;
          break;
        case 88:
          mask = 168;
          break;
        case 89:
          mask = 64;
          break;
        case 90:
          mask = 107;
          break;
        case 91:
          mask = 165;
          break;
        case 92:
          mask = 164;
          break;
        case 93:
          mask = 153;
          break;
        case 94:
          mask = 99;
          break;
        case 95:
          mask = 70;
          break;
        case 96:
          mask = 159;
          break;
        case 97:
          mask = 134;
          break;
        case 98:
          mask = 217;
          break;
        case 99:
          mask = 80;
          break;
        case 100:
          mask = 66;
          break;
        case 101:
          mask = 2;
          break;
        case 102:
          mask = 21;
          break;
        case 103:
          mask = 122;
          break;
        case 104:
          mask = 137;
          break;
        case 105:
          mask = 208;
          break;
        case 106:
          mask = 58;
          break;
        case 107:
          mask = 90;
          break;
        case 108:
          mask = 186;
          break;
        case 109:
          mask = 144;
          break;
        case 110:
          mask = 235;
          break;
        case 111:
          mask = 249;
          break;
        case 112:
          mask = 139;
          break;
        case 113:
          mask = 218;
          break;
        case 114:
          mask = 178;
          break;
        case 115:
          mask = 189;
          break;
        case 116:
          mask = 143;
          break;
        case 117:
          mask = 119;
          break;
        case 118:
          mask = 161;
          break;
        case 119:
          mask = 128;
          break;
        case 120:
          mask = 23;
          break;
        case 121:
          mask = 51;
          break;
        case 122:
          mask = 22;
          break;
        case 123:
          mask = 196;
          break;
        case 124:
          mask = 39;
          break;
        case 125:
          mask = 154;
          break;
        case 126:
          mask = 163;
          break;
        case 127:
          mask = 147;
          break;
        case 128:
          mask = 175;
          break;
        case 129:
          mask = 121;
          break;
        case 130:
          mask = 85;
          break;
        case 131:
          mask = 86;
          break;
        case 132:
          mask = 229;
          break;
        case 133:
          mask = 73;
          break;
        case 134:
          mask = 190;
          break;
        case 135:
          mask = 14;
          break;
        case 136:
          mask = 75;
          break;
        case 137:
          mask = 149;
          break;
        case 138:
          mask = 155;
          break;
        case 139:
          mask = 55;
          break;
        case 140:
          mask = 96;
          break;
        case 141:
          mask = 123;
          break;
        case 142:
          mask = 116;
          break;
        case 143:
          mask = 94;
          break;
        case 144:
          mask = 115;
          break;
        case 145:
          mask = 253;
          break;
        case 146:
          mask = 50;
          break;
        case 147:
          mask = 31;
          break;
        case 148:
          mask = 148;
          break;
        case 149:
          mask = 16;
          break;
        case 150:
          mask = 79;
          break;
        case 151:
          mask = 245;
          break;
        case 152:
          mask = 62;
          break;
        case 153:
          mask = 246;
          break;
        case 154:
          mask = 206;
          break;
        case 155:
          mask = 230;
          break;
        case 156:
          mask = 20;
          break;
        case 157:
          mask = 89;
          break;
        case 158:
          mask = 248;
          break;
        case 159:
          mask = 255;
          break;
        case 160:
          mask = 174;
          break;
        case 161:
          mask = 10;
          break;
        case 162:
          mask = 42;
          break;
        case 163:
          mask = 101;
          break;
        case 164:
          mask = 109;
          break;
        case 165:
          mask = 211;
          break;
        case 166:
          mask = 214;
          break;
        case 167:
          mask = 17;
          break;
        case 168:
          mask = 182;
          break;
        case 169:
          mask = 200;
          break;
        case 170:
          mask = 48;
          break;
        case 171:
          mask = 76;
          break;
        case 172:
          mask = 4;
          break;
        case 173:
          mask = 57;
          break;
        case 174:
          mask = 3;
          break;
        case 175:
          mask = 138;
          break;
        case 176:
          mask = 228;
          break;
        case 177:
          mask = 53;
          break;
        case 178:
          mask = 233;
          break;
        case 179:
          mask = 105;
          break;
        case 180:
          mask = 240;
          break;
        case 181:
          mask = 136;
          break;
        case 182:
          mask = 112;
          break;
        case 183:
          mask = 38;
          break;
        case 184:
          mask = 254;
          break;
        case 185:
          mask = 98;
          break;
        case 186:
          mask = 83;
          break;
        case 187:
          mask = 104;
          break;
        case 188:
          mask = 97;
          break;
        case 189:
          mask = 43;
          break;
        case 190:
          mask = 192;
          break;
        case 191:
          mask = 63;
          break;
        case 192:
          mask = 193;
          break;
        case 193:
          mask = 40;
          break;
        case 194:
          mask = 100;
          break;
        case 195:
          mask = 242;
          break;
        case 196:
          mask = 205;
          break;
        case 197:
          mask = 195;
          break;
        case 198:
          mask = 0;
          break;
        case 199:
          mask = 45;
          break;
        case 200:
          mask = 82;
          break;
        case 201:
          mask = 35;
          break;
        case 202:
          mask = 74;
          break;
        case 203:
          mask = 250;
          break;
        case 204:
          mask = 239;
          break;
        case 205:
          mask = 150;
          break;
        case 206:
          mask = 131;
          break;
        case 207:
          mask = 157;
          break;
        case 208:
          mask = 160;
          break;
        case 209:
          mask = 72;
          break;
        case 210:
          mask = 141;
          break;
        case 211:
          mask = 166;
          break;
        case 212:
          mask = 187;
          break;
        case 213:
          mask = 191;
          break;
        case 214:
          mask = 117;
          break;
        case 215:
          mask = 44;
          break;
        case 216:
          mask = 84;
          break;
        case 217:
          mask = 24;
          break;
        case 218:
          mask = 118;
          break;
        case 219:
          mask = 93;
          break;
        case 220:
          mask = 231;
          break;
        case 221:
          mask = 46;
          break;
        case 222:
          mask = 234;
          break;
        case 223:
          mask = 204;
          break;
        case 224:
          mask = 188;
          break;
        case 225:
          mask = 11;
          break;
        case 226:
          mask = 130;
          break;
        case 227:
          mask = 158;
          break;
        case 228:
          mask = 238;
          break;
        case 229:
          mask = 185;
          break;
        case 230:
          mask = 32;
          break;
        case 231:
          mask = 236;
          break;
        case 232:
          mask = 167;
          break;
        case 233:
          mask = 151;
          break;
        case 234:
          mask = 135;
          break;
        case 235:
          mask = 52;
          break;
        case 236:
          mask = 197;
          break;
        case 237:
          mask = 194;
          break;
        case 238:
          mask = 127;
          break;
        case 239:
          mask = 67;
          break;
        case 240:
          mask = 30;
          break;
        case 241:
          mask = 241;
          break;
        case 242:
          mask = 37;
          break;
        case 243:
          mask = 13;
          break;
        case 244:
          mask = 68;
          break;
        case 245:
          mask = 126;
          break;
        case 246:
          mask = 71;
          break;
        case 247:
          mask = 133;
          break;
        case 248:
          mask = 15;
          break;
        case 249:
          mask = 243;
          break;
        case 250:
          mask = 124;
          break;
        case 251:
          mask = 111;
          break;
        case 252:
          mask = 77;
          break;
        case 253:
          mask = 87;
          break;
        case 254:
          mask = 152;
          break;
        default:
          mask = 54;
          break;
      }
      final int mask_ = mask;
      int combined = key ^ procID;
      int key1 = (combined & 0xff) - mask_;
      if (key1 < 0) key1 += 256;

      int key2 = ((combined & 0xffff) >>> 8) - mask_;
      if (key2 < 0) key2 += 256;

      for (int i = 0; i < ary.length; i++) {
        switch (i % 2) {
          case 0:
            ary[i] = (char) (ary[i] ^ key1);
            key1 = (((key1 >>> 3) | (key1 << 5)) ^ ary[i]) & 0xff;
            break;
          default:
            ary[i] = (char) (ary[i] ^ key2);
            key2 = (((key2 >>> 3) | (key2 << 5)) ^ ary[i]) & 0xff;
        }
      }

      decodedCache[idx] = new String(ary).intern();
    }
    return decodedCache[idx];
  }

  static private IllegalArgumentException unwrapArgumentError(IllegalArgumentException e) {
    return e;
  }
}
