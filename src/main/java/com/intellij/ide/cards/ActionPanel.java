package com.intellij.ide.cards;

import com.intellij.icons.AllIcons;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.codewithme.dialog.RemoteService;
import com.intellij.ide.collab.session.ui.ActionPresentation;
import com.intellij.ide.collab.session.ui.Listener;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import com.jetbrains.codeWithMe.model.ReflectionCache;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through ReflectionCache by numeric id and a key.
class ActionPanel<T extends Listener> extends AbstractActionPanel<T> implements EventHandler {
  private final @NotNull RemoteService controller;
  private final @NotNull JComponent backComponent;
  private final @NotNull JComponent contentComponent;
  private final @NotNull Disposable disposable;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] pool = new String[11];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u000b';
    int position = -1;
    outer:
    while (true) {
      int key = 111;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] buffer = chunk.toCharArray();
        int limit = buffer.length;
        int index = 0;
        int currentKey = key;
        int decoded;
        if (limit <= 1) {
          decoded = 0;
        }
        else {
          decoded = 1;
        }
        while (true) {
          if (decoded != 0) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  pool[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encryptedStrings = pool;
                  decryptedStrings = new String[11];
                  break outer;
                default:
                  pool[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0012';
                  position = -1;
                  break;
              }
              key = 81;
              position++;
              chunk = data.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            decoded = 0;
            continue;
          }
          int mask = currentKey;
          int target = index;
          while (true) {
            char original = buffer[target];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 74;
                break;
              case 1:
                salt = 104;
                break;
              case 2:
                salt = 1;
                break;
              case 3:
                salt = 73;
                break;
              case 4:
                salt = 73;
                break;
              case 5:
                salt = 20;
                break;
              default:
                salt = 118;
                break;
            }
            buffer[target] = (char)(original ^ (mask ^ salt));
            index++;
            if (currentKey != 0) {
              decoded = 1;
              break;
            }
            mask = currentKey;
            target = currentKey;
          }
        }
      }
    }
  }

  ActionPanel(@NotNull Listener model, @NotNull long key, @NotNull RemoteService controller) throws IllegalAccessException {
    super((short)((key ^ 0x16dd7960c210L) >>> 48), (key ^ 0x16dd7960c210L) << 16 >>> 16,
          (BannerLayout)ReflectionCache.field(-7456714857353349761L, key).get(null), model);
    try {
      long backKey = key ^ 0xd4071ab33f6L;
      int backSeed = (int)(backKey >>> 48);
      long backSalt = backKey << 16 >>> 16;
      long contentKey = key ^ 0x57f95f45dfb8L;
      long layoutKey = key ^ 0x59cb7a0f3194L;
      long navigationKey = key ^ 0x424c9e064854L;

      Object[] backArgs = ReflectionCache.args((short)backSeed, backSalt);
      Method createBack = ReflectionCache.method(-7416089304508484861L, key);
      JComponent back;
      try {
        back = (JComponent)createBack.invoke(null, backArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.backComponent = back;
      Object[] contentArgs = ReflectionCache.args(contentKey);
      Method createContent = ReflectionCache.method(-7416134545205132584L, key);
      JComponent content;
      try {
        content = (JComponent)createContent.invoke(null, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.contentComponent = content;
      this.disposable = Disposer.newDisposable();
      this.controller = controller;

      ((JComponent)ReflectionCache.field(-7416243858858288078L, key).get(this))
        .setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent)ReflectionCache.field(-7418738831099851510L, key).get(this))
        .setBorder(JBUI.Borders.empty(0, 4));

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object[] layoutArgs = ReflectionCache.args(layoutKey);
      Method rebuild = ReflectionCache.method(-7418823550792010037L, key);
      try {
        rebuild.invoke(this, layoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] navigationArgs = ReflectionCache.args(navigationKey);
      Method navigation = ReflectionCache.method(-7418613693334089184L, key);
      try {
        navigation.invoke(this, navigationArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalGroup.addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent)ReflectionCache.field(-7416243858858288078L, key).get(this))
                    .addComponent((JComponent)ReflectionCache.field(-7418738831099851510L, key).get(this)))
        .addGap(JBUI.scale(4));
      verticalGroup
        .addComponent((JComponent)ReflectionCache.field(-7416243858858288078L, key).get(this),
                      GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent((JComponent)ReflectionCache.field(-7418738831099851510L, key).get(this));
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  void onError(long key) {

  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable)ReflectionCache.field(2373384532891773205L, 60913761002271L).get(this));
      super.removeNotify();
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long argsKey = key ^ 0x4bc6d547714L;
      Listener listener = (Listener)ReflectionCache.field(-1832296931838887849L, key).get(this);
      Object[] args = ReflectionCache.args(argsKey);
      Method method = ReflectionCache.method(-1755276908244113555L, key);
      try {
        method.invoke(listener, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static @NotNull JComponent createPanel(short seed, long salt) {
    try {
      long key = (long)seed << 48 | salt << 16 >>> 16;
      long panelKey = key ^ 0x174318ad0467L;
      int panelSeed = (int)(panelKey >>> 48);
      long panelSalt = panelKey << 16 >>> 16;
      String[] flags = CardPanel.flags();
      Object[] args = ReflectionCache.args((short)panelSeed, panelSalt);
      Method method = ReflectionCache.method(-6082266388077716781L, key);
      JBPanel panel;
      try {
        panel = (JBPanel)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (salt < 0L) {
        return panel;
      }
      if (flags == null) {
        panel.setVisible(false);
      }
      return panel;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void showBackButton(long key) {
    try {
      long callbackKey = key ^ 0x1afba1fd2ce0L;
      int callbackSeed = (int)(callbackKey >>> 48);
      long callbackSalt = callbackKey << 16 >>> 16;
      Listener listener = (Listener)ReflectionCache.field(-6199374428456143054L, key).get(this);
      Object[] args = ReflectionCache.args(ReflectionCache.field(-6202997689513785891L, key).get(null), (short)callbackSeed,
                                           (Consumer<Runnable>)clientAction -> {
        try {
          long lambdaKey = 33580429707845L;
          long textKey = lambdaKey ^ 0x4ff79592d99L;
          long buttonKey = lambdaKey ^ 0x32c872f45212L;
          int buttonSeed = (int)(buttonKey >>> 48);
          long buttonSalt = buttonKey << 16 >>> 16;
          String[] flags = CardPanel.flags();
          ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this));
          ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);
          if (flags != null || clientAction != null) {
            if (flags == null) {
              ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).setVisible(true);
            }
            Object[] textArgs = ReflectionCache.args(textKey,
                                                     decrypt(-1919520150 + -(char)-5018, 1919520150 + (char)-32644, (int)lambdaKey),
                                                     new Object[0]);
            Method textMethod = ReflectionCache.method(-8421371638985477503L, lambdaKey);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] buttonArgs = ReflectionCache.args(text, (short)buttonSeed, buttonSalt);
            Method buttonMethod = ReflectionCache.method(-8540555569141025855L, lambdaKey);
            JButton button;
            try {
              button = (JButton)buttonMethod.invoke(this, buttonArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            button.putClientProperty(decrypt(-1919520150 + -(char)-5019, -1919520150 + -(char)-28074, (int)lambdaKey),
                                     new JBColor(0x28000000, 0x33ffffff));
            button.setIcon(AllIcons.Actions.Back);
            button.addActionListener(event -> clientAction.run());
            horizontalGroup.addComponent(button);
            verticalGroup.addComponent(button);
            if (flags != null) {
              ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).setVisible(false);
            }
          }
          else {
            ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).setVisible(false);
          }
          ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).revalidate();
          ((JComponent)ReflectionCache.field(-8526909289807328116L, lambdaKey).get(this)).repaint();
        }
        catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, callbackSalt);
      Method method = ReflectionCache.method(-6266748808408635162L, key);
      try {
        method.invoke(listener, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static @NotNull JComponent createWrapperPanel(long key) {
    try {
      long panelKey = key ^ 0x4dfa3643e829L;
      int panelSeed = (int)(panelKey >>> 48);
      long panelSalt = panelKey << 16 >>> 16;
      Object[] args = ReflectionCache.args((short)panelSeed, panelSalt);
      Method method = ReflectionCache.method(5177213539894081181L, key);
      JBPanel panel;
      try {
        panel = (JBPanel)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void rebuildLayout(long key) {
    try {
      long callbackKey = key ^ 0x17c45f45520L;
      int callbackSeed = (int)(callbackKey >>> 48);
      long callbackSalt = callbackKey << 16 >>> 16;
      Listener listener = (Listener)ReflectionCache.field(-3443144531825766670L, key).get(this);
      Object[] args = ReflectionCache.args(ReflectionCache.field(-3446092185567613523L, key).get(null), (short)callbackSeed,
                                           (Consumer<ActionPresentation>)presentation -> {
        try {
          long lambdaKey = 61905526424986L;
          long panelKey = lambdaKey ^ 0x2dc45862bca3L;
          long bannerKey = lambdaKey ^ 0x4751c1e01674L;
          int bannerSeed = (int)(bannerKey >>> 48);
          long bannerSalt = bannerKey << 16 >>> 16;
          String[] flags = CardPanel.flags();
          ((JComponent)ReflectionCache.field(-8761156879305698709L, lambdaKey).get(this)).removeAll();
          GroupLayout layout = new GroupLayout((JComponent)ReflectionCache.field(-8761156879305698709L, lambdaKey).get(this));
          ((JComponent)ReflectionCache.field(-8761156879305698709L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);
          if (flags != null) {
            return;
          }
          if (presentation != null) {
            Object[] panelArgs = ReflectionCache.args(presentation,
                                                      ReflectionCache.field(-8760845900596018072L, lambdaKey).get(this),
                                                      ReflectionCache.field(-8760913582996844656L, lambdaKey).get(this),
                                                      panelKey);
            Method panelMethod = ReflectionCache.method(-8733707347075546746L, lambdaKey);
            CardPanel panel;
            try {
              panel = (CardPanel)panelMethod.invoke(null, panelArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              if (panel instanceof AbstractBannerPanel) {
                AbstractBannerPanel abstractBannerPanel = (AbstractBannerPanel)panel;
                Object[] bannerArgs = ReflectionCache.args(true, (short)bannerSeed, bannerSalt);
                Method bannerMethod = ReflectionCache.method(-8760827246165813393L, lambdaKey);
                try {
                  bannerMethod.invoke(abstractBannerPanel, bannerArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              horizontalGroup.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            }
            verticalGroup.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
          }
          ((JComponent)ReflectionCache.field(-8761156879305698709L, lambdaKey).get(this)).revalidate();
          ((JComponent)ReflectionCache.field(-8761156879305698709L, lambdaKey).get(this)).repaint();
        }
        catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }, callbackSalt);
      Method method = ReflectionCache.method(-3402448976887541466L, key);
      try {
        method.invoke(listener, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static String decrypt(int id, int mask, int seed) {
    int slot = (id ^ seed ^ 0xc41) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 156;
          break;
        case 1:
          offset = 213;
          break;
        case 2:
          offset = 144;
          break;
        case 3:
          offset = 20;
          break;
        case 4:
          offset = 204;
          break;
        case 5:
          offset = 66;
          break;
        case 6:
          offset = 13;
          break;
        case 7:
          offset = 18;
          break;
        case 8:
          offset = 79;
          break;
        case 9:
          offset = 236;
          break;
        case 10:
          offset = 173;
          break;
        case 11:
          offset = 226;
          break;
        case 12:
          offset = 113;
          break;
        case 13:
          offset = 85;
          break;
        case 14:
          offset = 67;
          break;
        case 15:
          offset = 232;
          break;
        case 16:
          offset = 199;
          break;
        case 17:
          offset = 247;
          break;
        case 18:
          offset = 183;
          break;
        case 19:
          offset = 41;
          break;
        case 20:
          offset = 165;
          break;
        case 21:
          offset = 53;
          break;
        case 22:
          offset = 54;
          break;
        case 23:
          offset = 19;
          break;
        case 24:
          offset = 105;
          break;
        case 25:
          offset = 138;
          break;
        case 26:
          offset = 196;
          break;
        case 27:
          offset = 81;
          break;
        case 28:
          offset = 170;
          break;
        case 29:
          offset = 7;
          break;
        case 30:
          offset = 80;
          break;
        case 31:
          offset = 192;
          break;
        case 32:
          offset = 78;
          break;
        case 33:
          offset = 71;
          break;
        case 34:
          offset = 90;
          break;
        case 35:
          offset = 121;
          break;
        case 36:
          offset = 168;
          break;
        case 37:
          offset = 35;
          break;
        case 38:
          offset = 149;
          break;
        case 39:
          offset = 212;
          break;
        case 40:
          offset = 12;
          break;
        case 41:
          offset = 227;
          break;
        case 42:
          offset = 76;
          break;
        case 43:
          offset = 164;
          break;
        case 44:
          offset = 72;
          break;
        case 45:
          offset = 219;
          break;
        case 46:
          offset = 220;
          break;
        case 47:
          offset = 161;
          break;
        case 48:
          offset = 61;
          break;
        case 49:
          offset = 208;
          break;
        case 50:
          offset = 166;
          break;
        case 51:
          offset = 110;
          break;
        case 52:
          offset = 8;
          break;
        case 53:
          offset = 147;
          break;
        case 54:
          offset = 116;
          break;
        case 55:
          offset = 87;
          break;
        case 56:
          offset = 215;
          break;
        case 57:
          offset = 127;
          break;
        case 58:
          offset = 175;
          break;
        case 59:
          offset = 82;
          break;
        case 60:
          offset = 159;
          break;
        case 61:
          offset = 103;
          break;
        case 62:
          offset = 231;
          break;
        case 63:
          offset = 181;
          break;
        case 64:
          offset = 142;
          break;
        case 65:
          offset = 58;
          break;
        case 66:
          offset = 223;
          break;
        case 67:
          offset = 140;
          break;
        case 68:
          offset = 160;
          break;
        case 69:
          offset = 207;
          break;
        case 70:
          offset = 143;
          break;
        case 71:
          offset = 251;
          break;
        case 72:
          offset = 146;
          break;
        case 73:
          offset = 45;
          break;
        case 74:
          offset = 22;
          break;
        case 75:
          offset = 239;
          break;
        case 76:
          offset = 75;
          break;
        case 77:
          offset = 203;
          break;
        case 78:
          offset = 92;
          break;
        case 79:
          offset = 237;
          break;
        case 80:
          offset = 169;
          break;
        case 81:
          offset = 42;
          break;
        case 82:
          offset = 74;
          break;
        case 83:
          offset = 73;
          break;
        case 84:
          offset = 253;
          break;
        case 85:
          offset = 91;
          break;
        case 86:
          offset = 182;
          break;
        case 87:
          offset = 131;
          break;
        case 88:
          offset = 193;
          break;
        case 89:
          offset = 62;
          break;
        case 90:
          offset = 145;
          break;
        case 91:
          offset = 16;
          break;
        case 92:
          offset = 32;
          break;
        case 93:
          offset = 111;
          break;
        case 94:
          offset = 225;
          break;
        case 95:
          offset = 49;
          break;
        case 96:
          offset = 56;
          break;
        case 97:
          offset = 5;
          break;
        case 98:
          offset = 101;
          break;
        case 99:
          offset = 48;
          break;
        case 100:
          offset = 77;
          break;
        case 101:
          offset = 229;
          break;
        case 102:
          offset = 70;
          break;
        case 103:
          offset = 141;
          break;
        case 104:
          offset = 57;
          break;
        case 105:
          offset = 29;
          break;
        case 106:
          offset = 63;
          break;
        case 107:
          offset = 27;
          break;
        case 108:
          offset = 194;
          break;
        case 109:
          offset = 246;
          break;
        case 110:
          offset = 68;
          break;
        case 111:
          offset = 248;
          break;
        case 112:
          offset = 94;
          break;
        case 113:
          offset = 234;
          break;
        case 114:
          offset = 88;
          break;
        case 115:
          offset = 99;
          break;
        case 116:
          offset = 28;
          break;
        case 117:
          offset = 134;
          break;
        case 118:
          offset = 211;
          break;
        case 119:
          offset = 176;
          break;
        case 120:
          offset = 102;
          break;
        case 121:
          offset = 96;
          break;
        case 122:
          offset = 64;
          break;
        case 123:
          offset = 195;
          break;
        case 124:
          offset = 36;
          break;
        case 125:
          offset = 86;
          break;
        case 126:
          offset = 200;
          break;
        case 127:
          offset = 21;
          break;
        case 128:
          offset = 93;
          break;
        case 129:
          offset = 129;
          break;
        case 130:
          offset = 154;
          break;
        case 131:
          offset = 128;
          break;
        case 132:
          offset = 69;
          break;
        case 133:
          offset = 115;
          break;
        case 134:
          offset = 43;
          break;
        case 135:
          offset = 97;
          break;
        case 136:
          offset = 107;
          break;
        case 137:
          offset = 205;
          break;
        case 138:
          offset = 152;
          break;
        case 139:
          offset = 249;
          break;
        case 140:
          offset = 11;
          break;
        case 141:
          offset = 185;
          break;
        case 142:
          offset = 148;
          break;
        case 143:
          offset = 240;
          break;
        case 144:
          offset = 15;
          break;
        case 145:
          offset = 23;
          break;
        case 146:
          offset = 119;
          break;
        case 147:
          offset = 136;
          break;
        case 148:
          offset = 3;
          break;
        case 149:
          offset = 186;
          break;
        case 150:
          offset = 233;
          break;
        case 151:
          offset = 122;
          break;
        case 152:
          offset = 191;
          break;
        case 153:
          offset = 180;
          break;
        case 154:
          offset = 155;
          break;
        case 155:
          offset = 0;
          break;
        case 156:
          offset = 244;
          break;
        case 157:
          offset = 65;
          break;
        case 158:
          offset = 117;
          break;
        case 159:
          offset = 10;
          break;
        case 160:
          offset = 178;
          break;
        case 161:
          offset = 218;
          break;
        case 162:
          offset = 9;
          break;
        case 163:
          offset = 6;
          break;
        case 164:
          offset = 24;
          break;
        case 165:
          offset = 118;
          break;
        case 166:
          offset = 34;
          break;
        case 167:
          offset = 130;
          break;
        case 168:
          offset = 2;
          break;
        case 169:
          offset = 114;
          break;
        case 170:
          offset = 150;
          break;
        case 171:
          offset = 179;
          break;
        case 172:
          offset = 241;
          break;
        case 173:
          offset = 50;
          break;
        case 174:
          offset = 132;
          break;
        case 175:
          offset = 26;
          break;
        case 176:
          offset = 47;
          break;
        case 177:
          offset = 84;
          break;
        case 178:
          offset = 167;
          break;
        case 179:
          offset = 210;
          break;
        case 180:
          offset = 235;
          break;
        case 181:
          offset = 206;
          break;
        case 182:
          offset = 106;
          break;
        case 183:
          offset = 221;
          break;
        case 184:
          offset = 55;
          break;
        case 185:
          offset = 187;
          break;
        case 186:
          offset = 33;
          break;
        case 187:
          offset = 174;
          break;
        case 188:
          offset = 95;
          break;
        case 189:
          offset = 243;
          break;
        case 190:
          offset = 201;
          break;
        case 191:
          offset = 245;
          break;
        case 192:
          offset = 151;
          break;
        case 193:
          offset = 1;
          break;
        case 194:
          offset = 133;
          break;
        case 195:
          offset = 242;
          break;
        case 196:
          offset = 238;
          break;
        case 197:
          offset = 177;
          break;
        case 198:
          offset = 120;
          break;
        case 199:
          offset = 172;
          break;
        case 200:
          offset = 135;
          break;
        case 201:
          offset = 224;
          break;
        case 202:
          offset = 137;
          break;
        case 203:
          offset = 153;
          break;
        case 204:
          offset = 163;
          break;
        case 205:
          offset = 217;
          break;
        case 206:
          offset = 139;
          break;
        case 207:
          offset = 4;
          break;
        case 208:
          offset = 14;
          break;
        case 209:
          offset = 108;
          break;
        case 210:
          offset = 125;
          break;
        case 211:
          offset = 197;
          break;
        case 212:
          offset = 44;
          break;
        case 213:
          offset = 100;
          break;
        case 214:
          offset = 202;
          break;
        case 215:
          offset = 157;
          break;
        case 216:
          offset = 216;
          break;
        case 217:
          offset = 189;
          break;
        case 218:
          offset = 188;
          break;
        case 219:
          offset = 31;
          break;
        case 220:
          offset = 104;
          break;
        case 221:
          offset = 112;
          break;
        case 222:
          offset = 198;
          break;
        case 223:
          offset = 109;
          break;
        case 224:
          offset = 209;
          break;
        case 225:
          offset = 158;
          break;
        case 226:
          offset = 190;
          break;
        case 227:
          offset = 254;
          break;
        case 228:
          offset = 25;
          break;
        case 229:
          offset = 39;
          break;
        case 230:
          offset = 40;
          break;
        case 231:
          offset = 52;
          break;
        case 232:
          offset = 51;
          break;
        case 233:
          offset = 123;
          break;
        case 234:
          offset = 162;
          break;
        case 235:
          offset = 252;
          break;
        case 236:
          offset = 222;
          break;
        case 237:
          offset = 171;
          break;
        case 238:
          offset = 46;
          break;
        case 239:
          offset = 83;
          break;
        case 240:
          offset = 250;
          break;
        case 241:
          offset = 30;
          break;
        case 242:
          offset = 89;
          break;
        case 243:
          offset = 98;
          break;
        case 244:
          offset = 184;
          break;
        case 245:
          offset = 17;
          break;
        case 246:
          offset = 230;
          break;
        case 247:
          offset = 126;
          break;
        case 248:
          offset = 124;
          break;
        case 249:
          offset = 37;
          break;
        case 250:
          offset = 255;
          break;
        case 251:
          offset = 59;
          break;
        case 252:
          offset = 38;
          break;
        case 253:
          offset = 60;
          break;
        case 254:
          offset = 214;
          break;
        default:
          offset = 228;
          break;
      }
      int combined;
      int evenKey = ((combined = mask ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char)(current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
    throw (E)thrown;
  }
}
