package com.intellij.ide.codewithme.dialog;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.cache.ActionProvider;
import com.intellij.ide.cache.NotificationKind;
import com.intellij.ide.cache.ParsedNotification;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.account.action.ActionPair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionCache;
import com.jetbrains.common.util.BooleanHolder;

public final class ReflectiveNotificationBridge {
    private static int level = 0;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table read by decode(int, int, int).
    static {
        String[] decoded = new String[21];
        int count = 0;
        setLevel(123);
        String data = "";
        int dataLength = "".length();
        int chunkLength = '\u000b';
        int position = -1;
        int key = 55;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask = switch (j % 7) {
                    case 0 -> 20;
                    case 1 -> 30;
                    case 2 -> 52;
                    case 3 -> 86;
                    case 4 -> 73;
                    case 5 -> 52;
                    default -> 84;
                };
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "";
            dataLength = "".length();
            chunkLength = '\u0018';
            position = -1;
            key = 52;
        }
        encodedStrings = decoded;
        decodedStrings = new String[21];
    }

    public static void applyFocusTraversalKeys(JTextArea textArea, short seedA, long seedB) {
        try {
            long seed = ((long) seedA) << 48 | (seedB << 16) >>> 16;
            Object[] args1 = ReflectionCache.args(KeyStroke.getKeyStroke(decode(-1672846410 - 18279, -1672846410 - 1882, (int) seed)));
            Method method1 = ReflectionCache.findMethod(-8191134006766603728L, seed);
            Set forward;
            try {
                forward = (Set) method1.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
            Object[] args2 = ReflectionCache.args(KeyStroke.getKeyStroke(decode(-1672846410 - 18280, -1672846410 - 2025, (int) seed)));
            Method method2 = ReflectionCache.findMethod(-8191134006766603728L, seed);
            Set backward;
            try {
                backward = (Set) method2.invoke(null, args2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle long seedA, @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title, @NlsContexts.NotificationContent String body, NotificationType type) {
        try {
            long seed = seedA ^ 0x68a67d714cecL;
            long seed0 = seedA ^ 0x3c6ebdd14962L;
            long seed1 = seedA ^ 0x6ab25b3b5e0dL;
            long seed2 = seedA ^ 0x4caea8520053L;
            short seed2a = (short) (seed2 >>> 48);
            long seed2b = (seed2 << 16) >>> 16;
            long seed3 = seedA ^ 0x6f516ce8fc8aL;
            long seed3a = seedA ^ 0x55de9db52beL;
            int levelCode = computeLevelCode();
            Object[] args1 = ReflectionCache.args(title, seed, body);
            Method method1 = ReflectionCache.findMethod(-1736824664695598270L, seedA);
            ParsedNotification result;
            try {
                result = (ParsedNotification) method1.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object kindSource = result;
            if (seedA >= 0) {
                if (levelCode == 0 && result == null) {
                    Object[] args2 = ReflectionCache.args(title, body, seed0, type, (Function<Notification, Notification>) notification -> notification);
                    Method method2 = ReflectionCache.findMethod(-1998453391027077954L, seedA);
                    try {
                        method2.invoke(null, args2);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    return;
                }
                Object[] args3 = ReflectionCache.args(seed1);
                Method method3 = ReflectionCache.findMethod(-1737561709606181508L, seedA);
                try {
                    kindSource = method3.invoke(kindSource, args3);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            NotificationKind kind = (NotificationKind) kindSource;
            Object[] args4 = ReflectionCache.args(seed2a, seed2b);
            Method method4 = ReflectionCache.findMethod(-1737634048038514504L, seedA);
            String notificationTitle;
            try {
                notificationTitle = (String) method4.invoke(result, args4);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] args5 = ReflectionCache.args(seed3);
            Method method5 = ReflectionCache.findMethod(-1736905595702243577L, seedA);
            String content;
            try {
                content = (String) method5.invoke(result, args5);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object typeSource = kind;
            NotificationType notificationType;
            if (seedA >= 0 && levelCode == 0 && kind == null) {
                notificationType = type;
            } else {
                if (seedA >= 0) {
                    Object[] args6 = ReflectionCache.args(seed3a);
                    Method method6 = ReflectionCache.findMethod(-1736923700902072260L, seedA);
                    try {
                        typeSource = method6.invoke(typeSource, args6);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                notificationType = (NotificationType) typeSource;
            }
            Object[] args7 = ReflectionCache.args(notificationTitle, content, seed0, notificationType, (Function<Notification, Notification>) notification -> {
                try {
                    long actionSeed = 18995027338809L;
                    long actionKey = actionSeed ^ 0x433f77b6b9c9L;
                    short actionKeyA = (short) (actionKey >>> 48);
                    long actionKeyB = (actionKey << 16) >>> 16;
                    long actionKeyC = actionSeed ^ 0x3271330f6c5aL;
                    int currentLevel = getLevel();
                    Object[] listArgs = ReflectionCache.args(actionKeyA, actionKeyB);
                    Method listMethod = ReflectionCache.findMethod(7213546618389795550L, actionSeed);
                    Object actions;
                    try {
                        actions = listMethod.invoke(result, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionCache.emptyArgs();
                    Method iteratorMethod = ReflectionCache.findMethod(7450800862051505349L, actionSeed);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionCache.emptyArgs();
                        Method hasNextMethod = ReflectionCache.findMethod(7452579100361764086L, actionSeed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionCache.emptyArgs();
                        Method nextMethod = ReflectionCache.findMethod(7453236268910750317L, actionSeed);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        ActionProvider provider = (ActionProvider) next;
                        Object[] actionArgs = ReflectionCache.args(actionKeyC);
                        Method actionMethod = ReflectionCache.findMethod(7213591704750740912L, actionSeed);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (currentLevel == 0) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method method7 = ReflectionCache.findMethod(-1998453391027077954L, seedA);
            try {
                method7.invoke(null, args7);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static ParsedNotification parseNotification(@NlsContexts.NotificationTitle String title, long seed, String xmlText) {
        @NlsSafe int levelCode = computeLevelCode();
        try {
            @NlsSafe Element element = JDOMUtil.load(xmlText);
            if (decode(-407496630 + -(char) -8423, 407496630 + (char) -7779, (int) seed).equals(element.getName())) {
                Namespace namespace = element.getNamespace();
                String requiredText = element.getChildText(decode(-407496630 + -(char) -8422, 407496630 + (char) -16944, (int) seed), namespace);
                String secondaryText = requiredText;
                if (levelCode == 0) {
                    if (secondaryText == null) {
                        return null;
                    }
                    secondaryText = element.getChildText(decode(-407496630 + -(char) -8429, -407627700 - -(char) -840, (int) seed), namespace);
                }
                String kindText = element.getChildText(decode(-407496630 + -(char) -8428, 407496630 + (char) -12817, (int) seed), namespace);
                NotificationKind kind = null;
                boolean matchesFirst = decode(-407496630 + -(char) -8427, 407496630 + (char) -3905, (int) seed).equals(kindText);
                if (seed > 0 && levelCode == 0) {
                    if (matchesFirst) {
                        kind = (NotificationKind) ReflectionCache.findField(-6120566544690623364L, seed).get(null);
                    } else if (decode(-407496630 + -(char) -8426, -407496630 + -(char) -7452, (int) seed).equals(kindText)) {
                        kind = (NotificationKind) ReflectionCache.findField(-6120612801903868201L, seed).get(null);
                    } else if (decode(-407496630 + -(char) -8433, 407496630 + (char) -17114, (int) seed).equals(kindText)) {
                        kind = (NotificationKind) ReflectionCache.findField(-6121255556611523637L, seed).get(null);
                    }
                } else if (levelCode != 0) {
                    if (matchesFirst) {
                        kind = (NotificationKind) ReflectionCache.findField(-6121255556611523637L, seed).get(null);
                    }
                    kind = null;
                } else {
                    if (matchesFirst) {
                        kind = (NotificationKind) ReflectionCache.findField(-6120612801903868201L, seed).get(null);
                        if (seed < 0) {
                            kind = null;
                        }
                    } else if (decode(-407496630 + -(char) -8433, 407496630 + (char) -17114, (int) seed).equals(kindText)) {
                        kind = (NotificationKind) ReflectionCache.findField(-6121255556611523637L, seed).get(null);
                    }
                }
                Element actionsElement = element.getChild(decode(-407496630 + -(char) -8432, -407496630 + -(char) -3422, (int) seed), namespace);
                List actionList = null;
                boolean needsDefaultList = false;
                if (seed < 0) {
                    actionList = (List) actionsElement;
                } else if (actionsElement == null) {
                    needsDefaultList = true;
                } else {
                    List actions = new ArrayList<>();
                    List children = actionsElement.getChildren(decode(-407496630 + -(char) -8431, 407496630 + (char) -23568, (int) seed), namespace);
                    Object[] iteratorArgs = ReflectionCache.emptyArgs();
                    Method iteratorMethod = ReflectionCache.findMethod(-6306296049502295211L, seed);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    boolean stopped = false;
                    while (true) {
                        Object[] hasNextArgs = ReflectionCache.emptyArgs();
                        Method hasNextMethod = ReflectionCache.findMethod(-6307011025778383902L, seed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionCache.emptyArgs();
                        Method nextMethod = ReflectionCache.findMethod(-6306401557186714247L, seed);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Element action = (Element) next;
                        String text = action.getChildText(decode(-407496630 + -(char) -8430, 407496630 + (char) -15421, (int) seed), namespace);
                        if (levelCode != 0) {
                            stopped = true;
                            break;
                        }
                        if (text == null) {
                            continue;
                        }
                        String value = action.getChildText(decode(-407496630 + -(char) -8437, -407496630 + -(char) -19326, (int) seed), namespace);
                        if (seed > 0 && value != null) {
                            Object[] addArgs = ReflectionCache.args(new KeyValue(text, value));
                            Method addMethod = ReflectionCache.findMethod(-6304330348974032670L, seed);
                            try {
                                addMethod.invoke(actions, addArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                    }
                    actionList = actions;
                    needsDefaultList = levelCode != 0 && !stopped;
                }
                if (needsDefaultList) {
                    Object[] defaultArgs = ReflectionCache.emptyArgs();
                    Method defaultMethod = ReflectionCache.findMethod(-6300908091743081424L, seed);
                    try {
                        actionList = (List) defaultMethod.invoke(null, defaultArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return new PluginNotification(kind, secondaryText, title, requiredText, actionList);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void showInProductDialog(short seedA, long seedB, ActionPair actionPair, ParsedNotification parsedNotification) {
        try {
            long seed = ((long) seedA) << 48 | (seedB << 16) >>> 16;
            long seed1 = seed ^ 0x6f2dacb1222fL;
            long seed1a = seed ^ 0x4b0d00cd88e3L;
            long seed2 = seed ^ 0x455c81852050L;
            short seed2a = (short) (seed2 >>> 48);
            long seed2b = (seed2 << 16) >>> 16;
            long seed3 = seed ^ 0x66a3453fdc89L;
            long seed3a = seed ^ 0x634072ec7e0eL;
            long seed3b = seed ^ 0x0cafc00c72bdL;
            long seed4 = seed ^ 0x359c94066961L;
            int levelCode = computeLevelCode();
            short titleKey = seed2a;
            Object[] args1 = ReflectionCache.args(seed1);
            Method method1 = ReflectionCache.findMethod(-4048338892146152241L, seed);
            int state;
            try {
                state = ((Boolean) method1.invoke(actionPair, args1)) ? 1 : 0;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (levelCode != 0 || state != 0) {
                boolean checkDialog = true;
                if (levelCode == 0) {
                    if (seedB <= 0) {
                        titleKey = (short) levelCode;
                        checkDialog = false;
                    } else {
                        Object[] args2 = ReflectionCache.args(seed1a);
                        Method method2 = ReflectionCache.findMethod(-4043880864746090741L, seed);
                        try {
                            state = (Integer) method2.invoke(parsedNotification, args2);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                }
                if (checkDialog && (seedB < 0 || state >= 0)) {
                    if (seedB >= 0) {
                        state = InProductNotificationDialog.enabled() ? 1 : 0;
                    }
                    if (state != 0) {
                        Application app = ApplicationManager.getApplication();
                        Object[] args3 = ReflectionCache.args((Runnable) () -> {
                            try {
                                long dialogSeed = 140084858138345L;
                                Object[] imageArgs = ReflectionCache.args(dialogSeed ^ 0x5ba0401463c8L);
                                Method imageMethod = ReflectionCache.findMethod(3227444215916438560L, dialogSeed);
                                int imageIdValue;
                                try {
                                    imageIdValue = (Integer) imageMethod.invoke(parsedNotification, imageArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] hashArgs = ReflectionCache.emptyArgs();
                                Method hashMethod = ReflectionCache.findMethod(3415218676498414823L, dialogSeed);
                                long notificationHash;
                                try {
                                    notificationHash = (Long) hashMethod.invoke(null, hashArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                InProductNotificationDialog dialog = new InProductNotificationDialog(null, imageIdValue, notificationHash);
                                dialog.show();
                                dialog.handleAction();
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        }, ModalityState.nonModal());
                        Method method3 = ReflectionCache.findMethod(-4296715733925402567L, seed);
                        try {
                            method3.invoke(app, args3);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (levelCode == 0) {
                            return;
                        }
                    }
                }
            }
            Object[] args4 = ReflectionCache.args(titleKey, seed2b);
            Method method4 = ReflectionCache.findMethod(-4043767406305382213L, seed);
            Object title;
            try {
                title = method4.invoke(parsedNotification, args4);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] args5 = ReflectionCache.args(seed3);
            Method method5 = ReflectionCache.findMethod(-4042459631626178812L, seed);
            Object content;
            try {
                content = method5.invoke(parsedNotification, args5);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] args6 = ReflectionCache.args(seed3a);
            Method method6 = ReflectionCache.findMethod(-4043677044866988673L, seed);
            Object kind;
            try {
                kind = method6.invoke(parsedNotification, args6);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] args7 = ReflectionCache.args(seed3b);
            Method method7 = ReflectionCache.findMethod(-4042476637314265025L, seed);
            Object type;
            try {
                type = method7.invoke(kind, args7);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] args8 = ReflectionCache.args(title, content, seed4, type, (Function<Notification, Notification>) notification -> {
                try {
                    long actionSeed = 73317773758423L;
                    long actionKey = actionSeed ^ 0x10d777b19027L;
                    short actionKeyA = (short) (actionKey >>> 48);
                    long actionKeyB = (actionKey << 16) >>> 16;
                    long actionKeyC = actionSeed ^ 0x6199330845b4L;
                    int currentLevelCode = computeLevelCode();
                    Object[] listArgs = ReflectionCache.args(actionKeyA, actionKeyB);
                    Method listMethod = ReflectionCache.findMethod(5617670464938654512L, actionSeed);
                    Object actions;
                    try {
                        actions = listMethod.invoke(parsedNotification, listArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionCache.emptyArgs();
                    Method iteratorMethod = ReflectionCache.findMethod(5659014826274733355L, actionSeed);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionCache.emptyArgs();
                        Method hasNextMethod = ReflectionCache.findMethod(5657280743409648920L, actionSeed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionCache.emptyArgs();
                        Method nextMethod = ReflectionCache.findMethod(5656913716876968835L, actionSeed);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        ActionProvider provider = (ActionProvider) next;
                        Object[] actionArgs = ReflectionCache.args(actionKeyC);
                        Method actionMethod = ReflectionCache.findMethod(5617537430414982238L, actionSeed);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(provider, actionArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (currentLevelCode != 0) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method method8 = ReflectionCache.findMethod(-4303443669266932547L, seed);
            try {
                method8.invoke(null, args8);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notifyWithFilter(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String body, long seed, NotificationType type, Function function) {
        try {
            long seed0 = seed ^ 0x611b7f4f97dfL;
            short seed1 = (short) (seed0 >>> 48);
            long seed1a = (seed0 << 16) >>> 16;
            Object[] args1 = ReflectionCache.args(seed1, seed1a, (AppReadyCallback) application -> {
                try {
                    long seed3 = 20866261397298L;
                    long seed4 = seed3 ^ 0x5959ab3a5c8eL;
                    long seed5 = seed3 ^ 0x598f9b8f3a58L;
                    Object[] args2 = ReflectionCache.args((Predicate<Notification>) notification -> {
                        try {
                            long seed2 = 66122235087952L;
                            int currentLevel = getLevel();
                            Object[] args3 = ReflectionCache.args(type, notification.getType());
                            Method method3 = ReflectionCache.findMethod(-8222197121230468208L, seed2);
                            boolean matches;
                            try {
                                matches = (Boolean) method3.invoke(null, args3);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (currentLevel != 0 && matches) {
                                Object[] args4 = ReflectionCache.args(title, notification.getTitle());
                                Method method4 = ReflectionCache.findMethod(-8222197121230468208L, seed2);
                                try {
                                    matches = (Boolean) method4.invoke(null, args4);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (matches) {
                                    Object[] args5 = ReflectionCache.args(body, notification.getContent());
                                    Method method5 = ReflectionCache.findMethod(-8222197121230468208L, seed2);
                                    try {
                                        matches = (Boolean) method5.invoke(null, args5);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                }
                            }
                            return matches;
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }, seed4);
                    Method method1 = ReflectionCache.findMethod(3248931155527956136L, seed3);
                    try {
                        method1.invoke(null, args2);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] args6 = ReflectionCache.args(new TypedNotification(seed5, title, body, type));
                    Method method2 = ReflectionCache.findMethod(3351135240982060624L, seed3);
                    Object result1;
                    try {
                        result1 = method2.invoke(function, args6);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) result1);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method method1 = ReflectionCache.findMethod(-5964555574398450595L, seed);
            try {
                method1.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void expireNotifications(Predicate predicate, long seed) {
        try {
            int levelCode = computeLevelCode();
            TypedNotification[] typedNotificationArr = NotificationsManager.getNotificationsManager().getNotificationsOfType(TypedNotification.class, null);
            int length = typedNotificationArr.length;
            int i = 0;
            while (i < length) {
                TypedNotification notification = typedNotificationArr[i];
                if (seed > 0 && levelCode == 0) {
                    Object[] args1 = ReflectionCache.args(notification);
                    Method method1 = ReflectionCache.findMethod(8219234397213854688L, seed);
                    boolean matches;
                    try {
                        matches = (Boolean) method1.invoke(predicate, args1);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (matches) {
                        notification.expire();
                    }
                    i++;
                }
                if (levelCode != 0) {
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void addListener(Consumer consumer, Runnable runnable, long seed) {
        try {
            long seed1 = seed ^ 0x5c3254dfe46L;
            short seed1a = (short) (seed1 >>> 48);
            long seed1b = (seed1 << 16) >>> 16;
            Object[] args1 = ReflectionCache.args(seed1a, seed1b, new ListenerRunnable(consumer, runnable));
            Method method1 = ReflectionCache.findMethod(-4278207891851842108L, seed);
            try {
                method1.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void invokeWhenReady(@NotNull short seedA, long seedB, @NotNull AppReadyCallback callback) {
        try {
            long seed = ((long) seedA) << 48 | (seedB << 16) >>> 16;
            int levelCode = computeLevelCode();
            if (levelCode == 0 && callback == null) {
                Object[] args1 = ReflectionCache.args(0);
                Method method1 = ReflectionCache.findMethod(4134050509371337928L, seed);
                try {
                    method1.invoke(null, args1);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            AppReadyCallback listener = callback;
            SwingUtilities.invokeLater(() -> {
                try {
                    long seed2 = 21538406399868L;
                    long seed3 = seed2 ^ 0x42dffa28e55aL;
                    long seed4 = seed2 ^ 0x1155b0909709L;
                    int innerLevelCode = computeLevelCode();
                    Application app = ApplicationManager.getApplication();
                    if (innerLevelCode != 0 || app == null || !LoadingState.APP_READY.isOccurred()) {
                        Object[] args2 = ReflectionCache.args(app == null ? 3000L : 100L, (Runnable) () -> {
                            try {
                                long seed5 = 130904240748925L;
                                long seed6 = seed5 ^ 0x4c4c2361c201L;
                                short seed6a = (short) (seed6 >>> 48);
                                long seed6b = (seed6 << 16) >>> 16;
                                Object[] retryArgs = ReflectionCache.args(seed6a, seed6b, listener);
                                Method retryMethod = ReflectionCache.findMethod(-511289288511860349L, seed5);
                                try {
                                    retryMethod.invoke(null, retryArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        }, seed3);
                        Method method2 = ReflectionCache.findMethod(-191058477072487648L, seed2);
                        try {
                            method2.invoke(null, args2);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (innerLevelCode == 0) {
                            return;
                        }
                    }
                    if (app.isDisposed()) {
                        Object[] args3 = ReflectionCache.args(seed4);
                        Method method3 = ReflectionCache.findMethod(-191010057592327112L, seed2);
                        try {
                            method3.invoke(listener, args3);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (innerLevelCode == 0) {
                            return;
                        }
                    }
                    Object[] args4 = ReflectionCache.args(app);
                    Method method4 = ReflectionCache.findMethod(-95272081582841064L, seed2);
                    try {
                        method4.invoke(listener, args4);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runOnBackground(@NotNull Runnable runnable, long seed) {
        try {
            if (seed > 0 && runnable == null) {
                Object[] args = ReflectionCache.args(1);
                Method method1 = ReflectionCache.findMethod(-3532413584903496851L, seed);
                try {
                    method1.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            if (seed <= 0) {
                return;
            }
            if (LoadingState.APP_READY.isOccurred()) {
                Application app = ApplicationManager.getApplication();
                if (app != null) {
                    ExecutorService executorService = AppExecutorUtil.getAppExecutorService();
                    Object[] args3 = ReflectionCache.args(runnable);
                    Method method4 = ReflectionCache.findMethod(-3667044005671061993L, seed);
                    try {
                        method4.invoke(executorService, args3);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    return;
                }
            }
            ScheduledExecutorService scheduledService = AppExecutorUtil.getAppScheduledExecutorService();
            Object[] args2 = ReflectionCache.args((Runnable) () -> {
                try {
                    long seed2 = 69654521209515L;
                    Object[] retryArgs = ReflectionCache.args(runnable, seed2 ^ 0x459c8dd2ae72L);
                    Method retryMethod = ReflectionCache.findMethod(6965110153450753107L, seed2);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            Method method3 = ReflectionCache.findMethod(-3623730751682282069L, seed);
            try {
                method3.invoke(scheduledService, args2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runWhenAppStarted(@NotNull Runnable runnable, long seed) {
        try {
            long seed1 = seed ^ 0x23e33c69e805L;
            if (runnable == null) {
                Object[] args = ReflectionCache.args(2);
                Method method1 = ReflectionCache.findMethod(-1152832580220738153L, seed);
                try {
                    method1.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            if (seed < 0) {
                return;
            }
            if (LoadingState.APP_READY.isOccurred()) {
                Application app = ApplicationManager.getApplication();
                if (seed <= 0 || app != null) {
                    app = ApplicationManager.getApplication();
                    if (seed > 0 && app.isDisposed()) {
                        runnable.run();
                        return;
                    }
                    app.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartedListener(runnable));
                    return;
                }
            }
            Object[] args2 = ReflectionCache.args(3000L, (Runnable) () -> {
                try {
                    long seed2 = 76030211889335L;
                    Object[] retryArgs = ReflectionCache.args(runnable, seed2 ^ 0x378c228b6a94L);
                    Method retryMethod = ReflectionCache.findMethod(-7367495812932948308L, seed2);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, seed1);
            Method method2 = ReflectionCache.findMethod(-1151135420839008641L, seed);
            try {
                method2.invoke(null, args2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean invokeNonModal(Runnable runnable, long seed) {
        try {
            long seed1 = seed ^ 0x61467f54f653L;
            short seed1a = (short) (seed1 >>> 48);
            long seed1b = (seed1 << 16) >>> 16;
            Object[] args1 = ReflectionCache.args(runnable, seed1a, seed1b, ModalityState.nonModal());
            Method method1 = ReflectionCache.findMethod(1207183046182958334L, seed);
            try {
                return (Boolean) method1.invoke(null, args1);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean invokeInModalityAndWait(Runnable runnable, @NotNull short seedA, long seedB, @NotNull ModalityState modalityState) {
        try {
            long seed = ((long) seedA) << 48 | (seedB << 16) >>> 16;
            long seed1 = seed ^ 0x7e50dda90dafL;
            long seed2 = seed ^ 0x111c4c88530bL;
            if (modalityState == null) {
                Object[] args1 = ReflectionCache.args(3);
                Method method1 = ReflectionCache.findMethod(-1910282371329543958L, seed);
                try {
                    method1.invoke(null, args1);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            BooleanHolder success = new BooleanHolder<>(seed1, Boolean.TRUE);
            EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
                try {
                    long seed3 = 76792027674587L;
                    long seed3k = seed3 ^ 0x2232670e73c7L;
                    short seed3a = (short) (seed3k >>> 48);
                    long seed3b = (seed3k << 16) >>> 16;
                    int levelCode = computeLevelCode();
                    Application app = ApplicationManager.getApplication();
                    if (app != null && !ModalityState.current().accepts(modalityState)) {
                        Object[] args2 = ReflectionCache.args(seed3a, Boolean.FALSE, seed3b);
                        Method method2 = ReflectionCache.findMethod(-729920486944534624L, seed3);
                        try {
                            method2.invoke(success, args2);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (levelCode == 0) {
                            return;
                        }
                    }
                    runnable.run();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object[] args3 = ReflectionCache.args(seed2);
            Method method3 = ReflectionCache.findMethod(-1919881731135927688L, seed);
            Object result1;
            try {
                result1 = method3.invoke(success, args3);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (Boolean) result1;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void failWithFormattedMessage(int counter) {
        long seed1 = 59336123937903L;
        String format = decode(-1150663530 + -(char) -8166, -1150663530 + -(char) -8531, (int) seed1);
        Object[] args = new Object[3];
        args[0] = switch (counter) {
            case 3 -> decode(-1150663530 + -(char) -8168, -1150794600 - -(char) -14397, (int) seed1);
            default -> decode(-1150663530 + -(char) -8169, -1150794600 - -(char) -5626, (int) seed1);
        };
        args[1] = decode(-1150663530 + -(char) -8139, -1150794600 - -(char) -12770, (int) seed1);
        args[2] = switch (counter) {
            case 1 -> decode(-1150663530 + -(char) -8141, 1150663530 + (char) -12429, (int) seed1);
            case 2 -> decode(-1150663530 + -(char) -8140, -1150794600 - -(char) -3874, (int) seed1);
            case 3 -> decode(-1150663530 + -(char) -8143, 1150663530 + (char) -7560, (int) seed1);
            default -> decode(-1150663530 + -(char) -8138, -1150663530 + -(char) -4452, (int) seed1);
        };
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void setLevel(int level) {
        ReflectiveNotificationBridge.level = level;
    }

    public static int getLevel() {
        return level;
    }

    public static int computeLevelCode() {
        int currentLevel = getLevel();
        if (currentLevel == 0) {
            return 22;
        }
        return 0;
    }

    /**
     * Decodes the string in the slot selected by the keys and caches the result.
     */
    private static String decode(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0xffff901e) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift = switch (chars[0] & 0xff) {
                case 0 -> 170; case 1 -> 18; case 2 -> 13; case 3 -> 165; case 4 -> 86; case 5 -> 83; case 6 -> 16; case 7 -> 221;
                case 8 -> 220; case 9 -> 64; case 10 -> 158; case 11 -> 111; case 12 -> 184; case 13 -> 58; case 14 -> 49; case 15 -> 38;
                case 16 -> 69; case 17 -> 2; case 18 -> 72; case 19 -> 7; case 20 -> 209; case 21 -> 40; case 22 -> 67; case 23 -> 216;
                case 24 -> 17; case 25 -> 27; case 26 -> 251; case 27 -> 15; case 28 -> 45; case 29 -> 166; case 30 -> 212; case 31 -> 85;
                case 32 -> 55; case 33 -> 12; case 34 -> 226; case 35 -> 242; case 36 -> 136; case 37 -> 139; case 38 -> 73; case 39 -> 53;
                case 40 -> 120; case 41 -> 180; case 42 -> 237; case 43 -> 62; case 44 -> 37; case 45 -> 167; case 46 -> 94; case 47 -> 76;
                case 48 -> 3; case 49 -> 234; case 50 -> 161; case 51 -> 124; case 52 -> 30; case 53 -> 154; case 54 -> 231; case 55 -> 44;
                case 56 -> 78; case 57 -> 238; case 58 -> 125; case 59 -> 96; case 60 -> 63; case 61 -> 5; case 62 -> 245; case 63 -> 224;
                case 64 -> 21; case 65 -> 90; case 66 -> 10; case 67 -> 179; case 68 -> 121; case 69 -> 186; case 70 -> 163; case 71 -> 130;
                case 72 -> 50; case 73 -> 151; case 74 -> 210; case 75 -> 9; case 76 -> 91; case 77 -> 169; case 78 -> 196; case 79 -> 162;
                case 80 -> 217; case 81 -> 32; case 82 -> 168; case 83 -> 247; case 84 -> 88; case 85 -> 177; case 86 -> 127; case 87 -> 54;
                case 88 -> 206; case 89 -> 250; case 90 -> 241; case 91 -> 25; case 92 -> 214; case 93 -> 126; case 94 -> 39; case 95 -> 57;
                case 96 -> 66; case 97 -> 87; case 98 -> 201; case 99 -> 59; case 100 -> 141; case 101 -> 132; case 102 -> 239; case 103 -> 195;
                case 104 -> 20; case 105 -> 230; case 106 -> 232; case 107 -> 137; case 108 -> 26; case 109 -> 142; case 110 -> 118; case 111 -> 229;
                case 112 -> 225; case 113 -> 235; case 114 -> 204; case 115 -> 108; case 116 -> 6; case 117 -> 123; case 118 -> 227; case 119 -> 207;
                case 120 -> 233; case 121 -> 215; case 122 -> 174; case 123 -> 138; case 124 -> 183; case 125 -> 4; case 126 -> 8; case 127 -> 159;
                case 128 -> 147; case 129 -> 155; case 130 -> 152; case 131 -> 0; case 132 -> 107; case 133 -> 80; case 134 -> 92; case 135 -> 194;
                case 136 -> 75; case 137 -> 117; case 138 -> 248; case 139 -> 208; case 140 -> 98; case 141 -> 89; case 142 -> 219; case 143 -> 65;
                case 144 -> 131; case 145 -> 46; case 146 -> 101; case 147 -> 190; case 148 -> 243; case 149 -> 95; case 150 -> 150; case 151 -> 23;
                case 152 -> 200; case 153 -> 173; case 154 -> 1; case 155 -> 178; case 156 -> 140; case 157 -> 176; case 158 -> 48; case 159 -> 148;
                case 160 -> 228; case 161 -> 52; case 162 -> 175; case 163 -> 81; case 164 -> 112; case 165 -> 115; case 166 -> 70; case 167 -> 19;
                case 168 -> 105; case 169 -> 156; case 170 -> 135; case 171 -> 79; case 172 -> 149; case 173 -> 205; case 174 -> 100; case 175 -> 153;
                case 176 -> 164; case 177 -> 254; case 178 -> 191; case 179 -> 33; case 180 -> 192; case 181 -> 11; case 182 -> 146; case 183 -> 218;
                case 184 -> 61; case 185 -> 99; case 186 -> 22; case 187 -> 145; case 188 -> 188; case 189 -> 119; case 190 -> 240; case 191 -> 202;
                case 192 -> 56; case 193 -> 255; case 194 -> 43; case 195 -> 236; case 196 -> 199; case 197 -> 160; case 198 -> 29; case 199 -> 68;
                case 200 -> 116; case 201 -> 171; case 202 -> 144; case 203 -> 74; case 204 -> 102; case 205 -> 223; case 206 -> 157; case 207 -> 211;
                case 208 -> 103; case 209 -> 213; case 210 -> 133; case 211 -> 181; case 212 -> 104; case 213 -> 249; case 214 -> 246; case 215 -> 35;
                case 216 -> 31; case 217 -> 252; case 218 -> 110; case 219 -> 77; case 220 -> 14; case 221 -> 97; case 222 -> 143; case 223 -> 198;
                case 224 -> 28; case 225 -> 114; case 226 -> 122; case 227 -> 109; case 228 -> 182; case 229 -> 222; case 230 -> 41; case 231 -> 193;
                case 232 -> 128; case 233 -> 84; case 234 -> 51; case 235 -> 24; case 236 -> 113; case 237 -> 42; case 238 -> 189; case 239 -> 129;
                case 240 -> 134; case 241 -> 187; case 242 -> 71; case 243 -> 203; case 244 -> 36; case 245 -> 172; case 246 -> 93; case 247 -> 60;
                case 248 -> 253; case 249 -> 106; case 250 -> 185; case 251 -> 82; case 252 -> 47; case 253 -> 197; case 254 -> 244;
                default -> 34;
            };
            int mixed = key ^ seed;
            int low = (mixed & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
