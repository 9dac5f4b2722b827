package com.intellij.ide.cards;

import com.intellij.ide.remote2.CardKind;
import com.intellij.ide.codewithme.dialog.BannerLayout;
import com.intellij.ide.collab.session.ui.AccessPolicy;
import com.intellij.ide.collab.session.ui.CardEvent;
import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CardPanel<T extends JBPanel<?>> extends StringTable<AccessPolicy> {
    @NotNull
    private final T panel;
    @NotNull
    private final JComponent header;
    @Nullable
    private final JComponent footer;
    @Nullable
    private final Consumer<CardEvent<CardKind>> listener;
    private final boolean animated;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    CardPanel(@NotNull BannerLayout layout,
              @NotNull AccessPolicy accessPolicy,
              @NotNull T panel,
              @NotNull JComponent header,
              @Nullable JComponent footer,
              long key,
              @Nullable Consumer<CardEvent<CardKind>> listener,
              boolean animated) {
        super(key ^ 0x2520f1b8e788L, accessPolicy);
        this.panel = panel;
        this.header = header;
        this.footer = footer;
        this.listener = listener;
        this.animated = animated;
    }

    // Fields of this class are read through ReflectionCache keys.
    @NotNull
    JBPanel getPanel(long key) {
        try {
            return (JBPanel) ReflectionCache.field(-6815832845581123968L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    void rebuild(long key) {
        try {
            long mixedKey = key ^ 0x43ee386c9cc3L;
            int keyPrefix = (int) (mixedKey >>> 48);
            long keySuffix = mixedKey << 16 >>> 16;
            CardLayout layout = new CardLayout();
            String[] flags = StringTable.flags();
            setLayout(layout);
            add(((CardKind) ReflectionCache.field(1803940930295191035L, key).get(null)).name(),
                    (JBPanel) ReflectionCache.field(2256643985487085752L, key).get(this));
            if (flags == null && ReflectionCache.field(2256818618824541370L, key).getBoolean(this)) {
                JComponent component = (JComponent) ReflectionCache.field(2256752320726702175L, key).get(this);
                if (key >= 0L) {
                    if (component != (JBPanel) ReflectionCache.field(2256643985487085752L, key).get(this)) {
                        add(((CardKind) ReflectionCache.field(1803866007708371784L, key).get(null)).name(),
                                (JComponent) ReflectionCache.field(2256752320726702175L, key).get(this));
                    }
                    if (key <= 0L) {
                        return;
                    }
                    component = (JComponent) ReflectionCache.field(2256973129933587878L, key).get(this);
                }
                if (key >= 0L && component != null) {
                    add(decodeString(437380590 - (char) -8298, 437380590 - 28606, (int) key),
                            (JComponent) ReflectionCache.field(2256973129933587878L, key).get(this));
                }
            }
            AccessPolicy policy = (AccessPolicy) ReflectionCache.field(1861179444617185041L, key).get(this);
            Object[] arguments = ReflectionCache.args(ReflectionCache.field(1815399553334525476L, key).get(null),
                    (short) keyPrefix, (Consumer<CardEvent>) event -> {
                try {
                    long eventKey = 35601080193960L;
                    long testKey = eventKey ^ 0x47cfa80667cdL;
                    long showKey = eventKey ^ 0x43423ccdb19aL;
                    long kindKey = eventKey ^ 0x419817d98293L;
                    String[] eventFlags = StringTable.flags();
                    Object kindSource = event;
                    selectCard:
                    {
                        if (eventFlags == null) {
                            Object[] testArguments = ReflectionCache.args(testKey);
                            Method test = ReflectionCache.method(1286203877805996697L, eventKey);
                            boolean matches;
                            try {
                                matches = (Boolean) test.invoke(event, testArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (matches) {
                                if ((JComponent) ReflectionCache.field(1708622938676596034L, eventKey).get(this) != null) {
                                    Object[] showArguments = ReflectionCache.args(this, layout,
                                            decodeString(96336450 - (char) -5243, -96336450 - -(char) -27785,
                                                    (int) eventKey),
                                            ReflectionCache.field(1708622938676596034L, eventKey).get(this),
                                            ReflectionCache.field(1708423416696687710L, eventKey).getBoolean(this),
                                            showKey);
                                    Method show = ReflectionCache.method(1708642001467414516L, eventKey);
                                    try {
                                        show.invoke(null, showArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } else {
                                    Object[] showArguments = ReflectionCache.args(this, layout,
                                            ((CardKind) ReflectionCache.field(1291614107319164191L, eventKey)
                                                    .get(null)).name(),
                                            ReflectionCache.field(1708389452073060444L, eventKey).get(this),
                                            ReflectionCache.field(1708423416696687710L, eventKey).getBoolean(this),
                                            showKey);
                                    Method show = ReflectionCache.method(1708642001467414516L, eventKey);
                                    try {
                                        show.invoke(null, showArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                break selectCard;
                            }
                            Object[] kindArguments = ReflectionCache.args(kindKey);
                            Method readKind = ReflectionCache.method(1281270925405355721L, eventKey);
                            try {
                                kindSource = readKind.invoke(event, kindArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        CardKind kind = (CardKind) kindSource;
                        if (kind == null) {
                            break selectCard;
                        }
                        switch (((int[]) ReflectionCache.field(1708744162324962150L, eventKey).get(null))[kind.ordinal()]) {
                            case 1: {
                                Object[] showArguments = ReflectionCache.args(this, layout,
                                        ((CardKind) ReflectionCache.field(1291614107319164191L, eventKey)
                                                .get(null)).name(),
                                        ReflectionCache.field(1708389452073060444L, eventKey).get(this),
                                        ReflectionCache.field(1708423416696687710L, eventKey).getBoolean(this),
                                        showKey);
                                Method show = ReflectionCache.method(1708642001467414516L, eventKey);
                                try {
                                    show.invoke(null, showArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (eventFlags == null) {
                                    break;
                                }
                                // with flags set, the next case runs as well
                            }
                            case 2: {
                                if (eventFlags == null
                                        && (JComponent) ReflectionCache.field(1708490296772792507L, eventKey).get(this)
                                        != (JBPanel) ReflectionCache.field(1708389452073060444L, eventKey).get(this)) {
                                    Object[] showArguments = ReflectionCache.args(this, layout,
                                            ((CardKind) ReflectionCache.field(1291618349787120556L, eventKey)
                                                    .get(null)).name(),
                                            ReflectionCache.field(1708490296772792507L, eventKey).get(this),
                                            ReflectionCache.field(1708423416696687710L, eventKey).getBoolean(this),
                                            showKey);
                                    Method show = ReflectionCache.method(1708642001467414516L, eventKey);
                                    try {
                                        show.invoke(null, showArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } else {
                                    Object[] showArguments = ReflectionCache.args(this, layout,
                                            ((CardKind) ReflectionCache.field(1291614107319164191L, eventKey)
                                                    .get(null)).name(),
                                            ReflectionCache.field(1708389452073060444L, eventKey).get(this),
                                            ReflectionCache.field(1708423416696687710L, eventKey).getBoolean(this),
                                            showKey);
                                    Method show = ReflectionCache.method(1708642001467414516L, eventKey);
                                    try {
                                        show.invoke(null, showArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    Consumer consumer = (Consumer) ReflectionCache.field(1708811767274529664L, eventKey).get(this);
                    if (eventFlags == null) {
                        if (consumer == null) {
                            return;
                        }
                        consumer = (Consumer) ReflectionCache.field(1708811767274529664L, eventKey).get(this);
                    }
                    Object[] listenerArguments = ReflectionCache.args(event);
                    Method accept = ReflectionCache.method(1359072754902712025L, eventKey);
                    try {
                        accept.invoke(consumer, listenerArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, keySuffix);
            Method method = ReflectionCache.method(1813631496991463621L, key);
            try {
                method.invoke(policy, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void showCard(@NotNull JComponent container, @NotNull CardLayout layout, @NotNull String key, @NotNull JComponent component, boolean animated, long token) {
        String[] flags = StringTable.flags();
        if (token < 0L) {
            return;
        }

        if (animated) {
            layout.show(container, key);
            if (flags == null) {
                return;
            }
        }

        container.removeAll();
        container.add(key, component);
        container.revalidate();
        container.repaint();
    }

    private static String decodeString(int indexKey, int seedKey, int key) {
        int index = (indexKey ^ key ^ 0x1d14) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 88;
                    break;
                case 1:
                    shift = 21;
                    break;
                case 2:
                    shift = 127;
                    break;
                case 3:
                    shift = 243;
                    break;
                case 4:
                    shift = 93;
                    break;
                case 5:
                    shift = 169;
                    break;
                case 6:
                    shift = 196;
                    break;
                case 7:
                    shift = 215;
                    break;
                case 8:
                    shift = 23;
                    break;
                case 9:
                    shift = 69;
                    break;
                case 10:
                    shift = 46;
                    break;
                case 11:
                    shift = 235;
                    break;
                case 12:
                    shift = 191;
                    break;
                case 13:
                    shift = 43;
                    break;
                case 14:
                    shift = 205;
                    break;
                case 15:
                    shift = 78;
                    break;
                case 16:
                    shift = 229;
                    break;
                case 17:
                    shift = 0;
                    break;
                case 18:
                    shift = 96;
                    break;
                case 19:
                    shift = 177;
                    break;
                case 20:
                    shift = 64;
                    break;
                case 21:
                    shift = 80;
                    break;
                case 22:
                    shift = 201;
                    break;
                case 23:
                    shift = 24;
                    break;
                case 24:
                    shift = 3;
                    break;
                case 25:
                    shift = 8;
                    break;
                case 26:
                    shift = 158;
                    break;
                case 27:
                    shift = 128;
                    break;
                case 28:
                    shift = 62;
                    break;
                case 29:
                    shift = 217;
                    break;
                case 30:
                    shift = 121;
                    break;
                case 31:
                    shift = 82;
                    break;
                case 32:
                    shift = 12;
                    break;
                case 33:
                    shift = 68;
                    break;
                case 34:
                    shift = 74;
                    break;
                case 35:
                    shift = 194;
                    break;
                case 36:
                    shift = 174;
                    break;
                case 37:
                    shift = 105;
                    break;
                case 38:
                    shift = 167;
                    break;
                case 39:
                    shift = 22;
                    break;
                case 40:
                    shift = 234;
                    break;
                case 41:
                    shift = 20;
                    break;
                case 42:
                    shift = 224;
                    break;
                case 43:
                    shift = 159;
                    break;
                case 44:
                    shift = 57;
                    break;
                case 45:
                    shift = 139;
                    break;
                case 46:
                    shift = 36;
                    break;
                case 47:
                    shift = 45;
                    break;
                case 48:
                    shift = 172;
                    break;
                case 49:
                    shift = 218;
                    break;
                case 50:
                    shift = 61;
                    break;
                case 51:
                    shift = 107;
                    break;
                case 52:
                    shift = 198;
                    break;
                case 53:
                    shift = 41;
                    break;
                case 54:
                    shift = 208;
                    break;
                case 55:
                    shift = 55;
                    break;
                case 56:
                    shift = 134;
                    break;
                case 57:
                    shift = 11;
                    break;
                case 58:
                    shift = 184;
                    break;
                case 59:
                    shift = 35;
                    break;
                case 60:
                    shift = 225;
                    break;
                case 61:
                    shift = 73;
                    break;
                case 62:
                    shift = 219;
                    break;
                case 63:
                    shift = 168;
                    break;
                case 64:
                    shift = 50;
                    break;
                case 65:
                    shift = 180;
                    break;
                case 66:
                    shift = 207;
                    break;
                case 67:
                    shift = 202;
                    break;
                case 68:
                    shift = 113;
                    break;
                case 69:
                    shift = 221;
                    break;
                case 70:
                    shift = 130;
                    break;
                case 71:
                    shift = 242;
                    break;
                case 72:
                    shift = 104;
                    break;
                case 73:
                    shift = 5;
                    break;
                case 74:
                    shift = 102;
                    break;
                case 75:
                    shift = 190;
                    break;
                case 76:
                    shift = 119;
                    break;
                case 77:
                    shift = 238;
                    break;
                case 78:
                    shift = 157;
                    break;
                case 79:
                    shift = 249;
                    break;
                case 80:
                    shift = 63;
                    break;
                case 81:
                    shift = 42;
                    break;
                case 82:
                    shift = 160;
                    break;
                case 83:
                    shift = 144;
                    break;
                case 84:
                    shift = 115;
                    break;
                case 85:
                    shift = 244;
                    break;
                case 86:
                    shift = 59;
                    break;
                case 87:
                    shift = 79;
                    break;
                case 88:
                    shift = 193;
                    break;
                case 89:
                    shift = 97;
                    break;
                case 90:
                    shift = 240;
                    break;
                case 91:
                    shift = 230;
                    break;
                case 92:
                    shift = 27;
                    break;
                case 93:
                    shift = 226;
                    break;
                case 94:
                    shift = 85;
                    break;
                case 95:
                    shift = 117;
                    break;
                case 96:
                    shift = 223;
                    break;
                case 97:
                    shift = 156;
                    break;
                case 98:
                    shift = 122;
                    break;
                case 99:
                    shift = 116;
                    break;
                case 100:
                    shift = 210;
                    break;
                case 101:
                    shift = 32;
                    break;
                case 102:
                    shift = 246;
                    break;
                case 103:
                    shift = 137;
                    break;
                case 104:
                    shift = 39;
                    break;
                case 105:
                    shift = 34;
                    break;
                case 106:
                    shift = 141;
                    break;
                case 107:
                    shift = 120;
                    break;
                case 108:
                    shift = 86;
                    break;
                case 109:
                    shift = 53;
                    break;
                case 110:
                    shift = 92;
                    break;
                case 111:
                    shift = 106;
                    break;
                case 112:
                    shift = 52;
                    break;
                case 113:
                    shift = 146;
                    break;
                case 114:
                    shift = 124;
                    break;
                case 115:
                    shift = 250;
                    break;
                case 116:
                    shift = 179;
                    break;
                case 117:
                    shift = 206;
                    break;
                case 118:
                    shift = 18;
                    break;
                case 119:
                    shift = 65;
                    break;
                case 120:
                    shift = 125;
                    break;
                case 121:
                    shift = 70;
                    break;
                case 122:
                    shift = 162;
                    break;
                case 123:
                    shift = 151;
                    break;
                case 124:
                    shift = 245;
                    break;
                case 125:
                    shift = 91;
                    break;
                case 126:
                    shift = 76;
                    break;
                case 127:
                    shift = 1;
                    break;
                case 128:
                    shift = 89;
                    break;
                case 129:
                    shift = 222;
                    break;
                case 130:
                    shift = 111;
                    break;
                case 131:
                    shift = 25;
                    break;
                case 132:
                    shift = 182;
                    break;
                case 133:
                    shift = 216;
                    break;
                case 134:
                    shift = 56;
                    break;
                case 135:
                    shift = 227;
                    break;
                case 136:
                    shift = 232;
                    break;
                case 137:
                    shift = 197;
                    break;
                case 138:
                    shift = 126;
                    break;
                case 139:
                    shift = 161;
                    break;
                case 140:
                    shift = 60;
                    break;
                case 141:
                    shift = 148;
                    break;
                case 142:
                    shift = 231;
                    break;
                case 143:
                    shift = 112;
                    break;
                case 144:
                    shift = 253;
                    break;
                case 145:
                    shift = 178;
                    break;
                case 146:
                    shift = 101;
                    break;
                case 147:
                    shift = 188;
                    break;
                case 148:
                    shift = 164;
                    break;
                case 149:
                    shift = 10;
                    break;
                case 150:
                    shift = 16;
                    break;
                case 151:
                    shift = 72;
                    break;
                case 152:
                    shift = 100;
                    break;
                case 153:
                    shift = 33;
                    break;
                case 154:
                    shift = 15;
                    break;
                case 155:
                    shift = 233;
                    break;
                case 156:
                    shift = 192;
                    break;
                case 157:
                    shift = 187;
                    break;
                case 158:
                    shift = 49;
                    break;
                case 159:
                    shift = 103;
                    break;
                case 160:
                    shift = 6;
                    break;
                case 161:
                    shift = 195;
                    break;
                case 162:
                    shift = 118;
                    break;
                case 163:
                    shift = 114;
                    break;
                case 164:
                    shift = 163;
                    break;
                case 165:
                    shift = 149;
                    break;
                case 166:
                    shift = 181;
                    break;
                case 167:
                    shift = 131;
                    break;
                case 168:
                    shift = 136;
                    break;
                case 169:
                    shift = 165;
                    break;
                case 170:
                    shift = 38;
                    break;
                case 171:
                    shift = 211;
                    break;
                case 172:
                    shift = 189;
                    break;
                case 173:
                    shift = 99;
                    break;
                case 174:
                    shift = 19;
                    break;
                case 175:
                    shift = 145;
                    break;
                case 176:
                    shift = 183;
                    break;
                case 177:
                    shift = 251;
                    break;
                case 178:
                    shift = 204;
                    break;
                case 179:
                    shift = 4;
                    break;
                case 180:
                    shift = 17;
                    break;
                case 181:
                    shift = 239;
                    break;
                case 182:
                    shift = 71;
                    break;
                case 183:
                    shift = 152;
                    break;
                case 184:
                    shift = 2;
                    break;
                case 185:
                    shift = 75;
                    break;
                case 186:
                    shift = 13;
                    break;
                case 187:
                    shift = 48;
                    break;
                case 188:
                    shift = 171;
                    break;
                case 189:
                    shift = 14;
                    break;
                case 190:
                    shift = 214;
                    break;
                case 191:
                    shift = 147;
                    break;
                case 192:
                    shift = 241;
                    break;
                case 193:
                    shift = 40;
                    break;
                case 194:
                    shift = 138;
                    break;
                case 195:
                    shift = 123;
                    break;
                case 196:
                    shift = 140;
                    break;
                case 197:
                    shift = 94;
                    break;
                case 198:
                    shift = 209;
                    break;
                case 199:
                    shift = 199;
                    break;
                case 200:
                    shift = 155;
                    break;
                case 201:
                    shift = 110;
                    break;
                case 202:
                    shift = 254;
                    break;
                case 203:
                    shift = 186;
                    break;
                case 204:
                    shift = 153;
                    break;
                case 205:
                    shift = 7;
                    break;
                case 206:
                    shift = 44;
                    break;
                case 207:
                    shift = 255;
                    break;
                case 208:
                    shift = 66;
                    break;
                case 209:
                    shift = 67;
                    break;
                case 210:
                    shift = 58;
                    break;
                case 211:
                    shift = 129;
                    break;
                case 212:
                    shift = 54;
                    break;
                case 213:
                    shift = 109;
                    break;
                case 214:
                    shift = 154;
                    break;
                case 215:
                    shift = 150;
                    break;
                case 216:
                    shift = 173;
                    break;
                case 217:
                    shift = 247;
                    break;
                case 218:
                    shift = 84;
                    break;
                case 219:
                    shift = 200;
                    break;
                case 220:
                    shift = 166;
                    break;
                case 221:
                    shift = 212;
                    break;
                case 222:
                    shift = 29;
                    break;
                case 223:
                    shift = 132;
                    break;
                case 224:
                    shift = 170;
                    break;
                case 225:
                    shift = 31;
                    break;
                case 226:
                    shift = 143;
                    break;
                case 227:
                    shift = 95;
                    break;
                case 228:
                    shift = 142;
                    break;
                case 229:
                    shift = 236;
                    break;
                case 230:
                    shift = 175;
                    break;
                case 231:
                    shift = 213;
                    break;
                case 232:
                    shift = 108;
                    break;
                case 233:
                    shift = 47;
                    break;
                case 234:
                    shift = 248;
                    break;
                case 235:
                    shift = 26;
                    break;
                case 236:
                    shift = 133;
                    break;
                case 237:
                    shift = 30;
                    break;
                case 238:
                    shift = 252;
                    break;
                case 239:
                    shift = 176;
                    break;
                case 240:
                    shift = 9;
                    break;
                case 241:
                    shift = 220;
                    break;
                case 242:
                    shift = 135;
                    break;
                case 243:
                    shift = 28;
                    break;
                case 244:
                    shift = 37;
                    break;
                case 245:
                    shift = 228;
                    break;
                case 246:
                    shift = 203;
                    break;
                case 247:
                    shift = 237;
                    break;
                case 248:
                    shift = 185;
                    break;
                case 249:
                    shift = 98;
                    break;
                case 250:
                    shift = 83;
                    break;
                case 251:
                    shift = 90;
                    break;
                case 252:
                    shift = 81;
                    break;
                case 253:
                    shift = 51;
                    break;
                case 254:
                    shift = 77;
                    break;
                default:
                    shift = 87;
                    break;
            }

            int mixed = seedKey ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }

            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }

            // even and odd positions each use their own rolling mask
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }

            decodedStrings[index] = new String(chars).intern();
        }

        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Two packed sources; each segment's length precedes it, the first length is given here.
    static {
        String[] table = new String[17];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char segmentLength = '\n';
        int position = -1;
        int seed = 84;
        boolean lastSource = false;

        while (true) {
            position++;
            char[] chars = source.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 71;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 96;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < sourceLength) {
                segmentLength = source.charAt(position);
                continue;
            }

            if (lastSource) {
                break;
            }

            lastSource = true;
            source = "";
            sourceLength = "".length();
            segmentLength = '\u0006';
            position = -1;
            seed = 32;
        }

        encodedStrings = table;
        decodedStrings = new String[17];
    }
}
