package com.intellij.ide.codewithme.dialog;

import com.intellij.account.action.ActionPair;
import com.intellij.ide.codewithme.ActionContext;
import com.intellij.ide.remote.CacheResult;
import com.jetbrains.codeWithMe.clientinfo.ConnectionInfo;
import com.intellij.ide.policy.decision.Descriptor;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class IdeStateChecks {

    @NotNull
    public static final ConnectionInfo instance;
    private static final String[] stringTable;
    private static final String[] stringCache;

    // Decodes the string table, then creates the shared connection info.
    static {
        try {
            long key = 118010495479690L;
            long factoryKey = key ^ 0x3705c1edf9cfL;
            String[] strings = new String[26];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            char chunkLength = '\u0004';
            int position = -1;
            int chunkKey = 96;
            boolean lastPart = false;
            while (true) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 93;
                            break;
                        case 1:
                            mask = 15;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 46;
                            break;
                        case 4:
                            mask = 43;
                            break;
                        case 5:
                            mask = 90;
                            break;
                        default:
                            mask = 107;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                    index++;
                } while (index < chars.length);
                strings[count++] = new String(chars).intern();
                if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                data = "";
                dataLength = ""
                        .length();
                chunkLength = '\u0018';
                position = -1;
                chunkKey = 111;
                lastPart = true;
            }
            stringTable = strings;
            stringCache = new String[26];
            Object[] args = ReflectionCache.pack(decryptString(-1974045270 - -1384, -1974045270 - 15544, (int) key),
                    factoryKey, decryptString(-1974045270 - -1395, -1974045270 - 10933, (int) key));
            Method method = ReflectionCache.findMethod(-5954595802276389791L, key);
            ConnectionInfo created;
            try {
                created = (ConnectionInfo) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            instance = created;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void installHandler(AccessLevel accessLevel, long key) {
        try {
            long stateKey = key ^ 0x42966e7b6a1cL;
            long applyKey = key ^ 0x77847b54aa26L;
            long finishKey = key ^ 0x4a9f964b6e43L;
            int finishKeyHigh = (int) (finishKey >>> 48);
            long finishKeyLow = finishKey << 16 >>> 16;
            Object[] stateArgs = ReflectionCache.pack(stateKey);
            Method stateMethod = ReflectionCache.findMethod(1001364738203451852L, key);
            try {
                stateMethod.invoke(null, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                String expected = decryptString(-1254077760 - -(char) -29156, 1254077760 - 16384, (int) key);
                Object[] lookupArgs = ReflectionCache.pack(decryptString(-1254077760 - -(char) -29155,
                        1254077760 - 22974, (int) key));
                Method lookupMethod = ReflectionCache.findMethod(975646296229125881L, key);
                String actual;
                try {
                    actual = (String) lookupMethod.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object handler = expected.equalsIgnoreCase(actual) ? new DialogFlows() : new DefaultPolicy();
                Object[] applyArgs = ReflectionCache.pack(accessLevel, applyKey);
                Method applyMethod = ReflectionCache.findMethod(1051333434488664669L, key);
                try {
                    applyMethod.invoke(handler, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } finally {
                Object[] args = ReflectionCache.pack(stateKey);
                Method method = ReflectionCache.findMethod(1001364738203451852L, key);
                Object state;
                try {
                    state = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] finishArgs = ReflectionCache.pack((short) finishKeyHigh, finishKeyLow);
                Method finishMethod = ReflectionCache.findMethod(1001192763852786709L, key);
                try {
                    finishMethod.invoke(state, finishArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean hasVisibleFrame(long key) {
        int flag = ReflectiveNotificationBridge.computeLevelCode();
        Window[] windows = Window.getWindows();
        int index = 0;
        while (index < windows.length) {
            Window window = windows[index];
            if (flag == 0) {
                break;
            }
            if (key >= 0L) {
                if (window instanceof Frame && window.isVisible()) {
                    return true;
                }
                index++;
            }
        }
        return false;
    }

    public static boolean isInitialStartPending(short keyPart, long key) {
        int flag = ReflectiveNotificationBridge.computeLevelCode();
        CompletableDeferred deferred = StartupUtil.isInitialStart;
        if (flag == 0 && deferred == null) {
            return false;
        }
        boolean completed = deferred.isCompleted();
        if (flag != 0) {
            return completed;
        }
        return !completed;
    }

    public static boolean isCurrentConnection(@NotNull short keyPart, long key, @NotNull ConnectionInfo connectionInfo) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (flag == 0 && connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(0);
                Method failMethod = ReflectionCache.findMethod(2715867538731957556L, fullKey);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return connectionInfo == (ConnectionInfo) ReflectionCache.findField(2719063190204727361L, fullKey).get(null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isAccessAllowed(@NotNull ConnectionInfo connectionInfo, @NotNull long key,
            @NotNull AccessLevel accessLevel) {
        try {
            long checkKey = key ^ 0x45112ed8b643L;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(1);
                Method failMethod = ReflectionCache.findMethod(-9071745720043021666L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key >= 0L && accessLevel == null) {
                Object[] failArgs = ReflectionCache.pack(2);
                Method failMethod = ReflectionCache.findMethod(-9071745720043021666L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String expected = decryptString(51117300 - (char) -22367, -51117300 - -(char) -13287, (int) key);
            Object[] lookupArgs = ReflectionCache.pack(decryptString(51117300 - (char) -22366,
                    51117300 - (char) -28855, (int) key));
            Method lookupMethod = ReflectionCache.findMethod(-9149204005016956300L, key);
            String actual;
            try {
                actual = (String) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean matches = expected.equalsIgnoreCase(actual);
            if (flag == 0) {
                return matches;
            }
            if (matches) {
                return true;
            }
            Object[] checkArgs = ReflectionCache.pack(checkKey, connectionInfo, accessLevel);
            Method checkMethod = ReflectionCache.findMethod(-9034421931276326071L, key);
            boolean allowed;
            try {
                allowed = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return allowed;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean checkAccess(@NotNull long key, @NotNull ConnectionInfo connectionInfo,
            @NotNull AccessLevel accessLevel) {
        try {
            long currentKey = key ^ 0x7a190c75e26L;
            long compareKey = key ^ 0x37ce7447cdebL;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(3);
                Method failMethod = ReflectionCache.findMethod(3772303748713606365L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key >= 0L && accessLevel == null) {
                Object[] failArgs = ReflectionCache.pack(4);
                Method failMethod = ReflectionCache.findMethod(3772303748713606365L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] currentArgs = ReflectionCache.pack(currentKey);
            Method currentMethod = ReflectionCache.findMethod(3789083142542499748L, key);
            ConnectionInfo current;
            try {
                current = (ConnectionInfo) currentMethod.invoke(accessLevel, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean equals = connectionInfo.equals(current);
            if (key > 0L && flag != 0) {
                if (equals) {
                    return false;
                }
                Object[] compareArgs = ReflectionCache.pack(compareKey, connectionInfo);
                Method compareMethod = ReflectionCache.findMethod(3772499218179423127L, key);
                try {
                    equals = (Boolean) compareMethod.invoke(accessLevel, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (flag == 0) {
                return equals;
            }
            return !equals;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean matchesTarget(@NotNull ConnectionInfo connectionInfo, @NotNull AccessLevel accessLevel,
            long key) {
        try {
            long targetKey = key ^ 0x7c577eb8b1bcL;
            long matchKey = key ^ 0x189bcd21090fL;
            int matchKeyHigh = (int) (matchKey >>> 48);
            long matchKeyLow = matchKey << 16 >>> 16;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(5);
                Method failMethod = ReflectionCache.findMethod(62192762675058776L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object target = accessLevel;
            if (key >= 0L) {
                if (flag == 0 && accessLevel == null) {
                    Object[] failArgs = ReflectionCache.pack(6);
                    Method failMethod = ReflectionCache.findMethod(62192762675058776L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] targetArgs = ReflectionCache.pack(targetKey, connectionInfo);
                Method targetMethod = ReflectionCache.findMethod(5206627572168248L, key);
                try {
                    target = targetMethod.invoke(accessLevel, targetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CacheResult result = (CacheResult) target;
            int matchHigh = flag;
            if (key >= 0L) {
                if (flag == 0 && result == null) {
                    return false;
                }
                matchHigh = (short) matchKeyHigh;
            }
            Object[] matchArgs = ReflectionCache.pack((short) matchHigh, matchKeyLow);
            Method matchMethod = ReflectionCache.findMethod(255096774918255378L, key);
            boolean matches;
            try {
                matches = (Boolean) matchMethod.invoke(result, matchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return matches;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    static Descriptor resolveMode(@NotNull short keyPart, @NotNull AccessLevel accessLevel, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long connectionKey = fullKey ^ 0x2964f40b2974L;
            long resultKey = fullKey ^ 0x4b2b325ef26bL;
            long readyKey = fullKey ^ 0x43b97508c59cL;
            long pairKey = fullKey ^ 0x37640be56d21L;
            long firstCheckKey = fullKey ^ 0x61f556bda632L;
            long secondCheckKey = fullKey ^ 0x2842add5cca8L;
            int secondCheckKeyHigh = (int) (secondCheckKey >>> 48);
            long secondCheckKeyLow = secondCheckKey << 16 >>> 16;
            long thirdCheckKey = fullKey ^ 0x52bef8c329b0L;
            long fourthCheckKey = fullKey ^ 0x4e0bfcc483ddL;
            long fifthCheckKey = fullKey ^ 0x5a4b2802ea7eL;
            int fifthCheckKeyHigh = (int) (fifthCheckKey >>> 48);
            long fifthCheckKeyLow = fifthCheckKey << 16 >>> 16;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (flag == 0 && accessLevel == null) {
                Object[] failArgs = ReflectionCache.pack(7);
                Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] connectionArgs = ReflectionCache.pack(connectionKey);
            Method connectionMethod = ReflectionCache.findMethod(4884059029768694006L, fullKey);
            ConnectionInfo connectionInfo;
            try {
                connectionInfo = (ConnectionInfo) connectionMethod.invoke(accessLevel, connectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = connectionInfo;
            if (keyPart >= 0) {
                if (connectionInfo == null) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830758407506658479L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(8);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] resultArgs = ReflectionCache.pack(resultKey, connectionInfo);
                Method resultMethod = ReflectionCache.findMethod(4883388648500557295L, fullKey);
                try {
                    value = resultMethod.invoke(accessLevel, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CacheResult result = (CacheResult) value;
            if (keyPart >= 0 && flag == 0 && result == null) {
                Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830758407506658479L, fullKey).get(null);
                if (descriptor == null) {
                    Object[] failArgs = ReflectionCache.pack(9);
                    Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return descriptor;
            }
            if (flag == 0) {
                Object[] readyArgs = ReflectionCache.pack(readyKey);
                Method readyMethod = ReflectionCache.findMethod(4637102282320532384L, fullKey);
                boolean ready;
                try {
                    ready = (Boolean) readyMethod.invoke(result, readyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (ready) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830710975156315390L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(10);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
            }
            Object[] pairArgs = ReflectionCache.pack(pairKey);
            Method pairMethod = ReflectionCache.findMethod(4658230616270940919L, fullKey);
            Object pairValue;
            try {
                pairValue = pairMethod.invoke(result, pairArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionPair pair = (ActionPair) pairValue;
            Object checkValue = pair;
            if (keyPart >= 0) {
                if (flag == 0 && pair == null) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830758407506658479L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(11);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] firstArgs = ReflectionCache.pack(firstCheckKey);
                Method firstMethod = ReflectionCache.findMethod(4885393920331507922L, fullKey);
                try {
                    checkValue = firstMethod.invoke(pair, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matched = (Boolean) checkValue;
            if (key > 0L && flag == 0) {
                if (matched) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830890797788376485L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(12);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] secondArgs = ReflectionCache.pack((short) secondCheckKeyHigh, secondCheckKeyLow);
                Method secondMethod = ReflectionCache.findMethod(4885789579227489744L, fullKey);
                try {
                    matched = (Boolean) secondMethod.invoke(pair, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (key > 0L && flag == 0) {
                if (matched) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830411562914190046L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(13);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] thirdArgs = ReflectionCache.pack(thirdCheckKey);
                Method thirdMethod = ReflectionCache.findMethod(4885768767851420869L, fullKey);
                try {
                    matched = (Boolean) thirdMethod.invoke(pair, thirdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (keyPart >= 0 && flag == 0) {
                if (matched) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830467417219470920L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(14);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] fourthArgs = ReflectionCache.pack(fourthCheckKey);
                Method fourthMethod = ReflectionCache.findMethod(4886324464822651110L, fullKey);
                try {
                    matched = (Boolean) fourthMethod.invoke(pair, fourthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (flag == 0) {
                if (matched) {
                    Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830604955576189420L, fullKey)
                            .get(null);
                    if (descriptor == null) {
                        Object[] failArgs = ReflectionCache.pack(15);
                        Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return descriptor;
                }
                Object[] fifthArgs = ReflectionCache.pack((short) fifthCheckKeyHigh, fifthCheckKeyLow);
                Method fifthMethod = ReflectionCache.findMethod(4885348742089957705L, fullKey);
                try {
                    matched = (Boolean) fifthMethod.invoke(pair, fifthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (matched) {
                Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830592149365020891L, fullKey).get(null);
                if (descriptor == null) {
                    Object[] failArgs = ReflectionCache.pack(16);
                    Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return descriptor;
            }
            Descriptor descriptor = (Descriptor) ReflectionCache.findField(4830835234682235019L, fullKey).get(null);
            if (key > 0L && descriptor == null) {
                Object[] failArgs = ReflectionCache.pack(17);
                Method failMethod = ReflectionCache.findMethod(4831171082444512143L, fullKey);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return descriptor;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isTestApplication(long key) {
        try {
            long codeKey = key ^ 0x45bff2cff6b0L;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            Application application = ApplicationManager.getApplication();
            Object[] args = ReflectionCache.emptyArgs();
            Method method = ReflectionCache.findMethod(2602556896392666232L, key);
            boolean value;
            try {
                value = (Boolean) method.invoke(application, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag == 0) {
                return value;
            }
            if (!value) {
                return true;
            }
            Object[] codeArgs = ReflectionCache.pack(codeKey);
            Method codeMethod = ReflectionCache.findMethod(2833902093593322940L, key);
            int code;
            try {
                code = (Integer) codeMethod.invoke(null, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return code != 0;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean checkState(@NotNull long key, @NotNull ConnectionInfo connectionInfo) {
        try {
            long sourceKey = key ^ 0x4ae795c0ce71L;
            int sourceKeyHigh = (int) (sourceKey >>> 48);
            long sourceKeyLow = sourceKey << 16 >>> 16;
            long checkKey = key ^ 0x5c147375857dL;
            int checkKeyHigh = (int) (checkKey >>> 48);
            long checkKeyLow = checkKey << 16 >>> 16;
            if (connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(18);
                Method failMethod = ReflectionCache.findMethod(-3551751810508581327L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] sourceArgs = ReflectionCache.pack((short) sourceKeyHigh, sourceKeyLow);
            Method sourceMethod = ReflectionCache.findMethod(-3669292306090452072L, key);
            Object source;
            try {
                source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = ReflectionCache.pack(source, (short) checkKeyHigh, checkKeyLow, connectionInfo);
            Method checkMethod = ReflectionCache.findMethod(-3535992552263008626L, key);
            try {
                return (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isAllowedFor(@Nullable ActionContext actionContext, @NotNull short keyPart, long key,
            @NotNull ConnectionInfo connectionInfo) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long allowedKey = fullKey ^ 0x1b97d659deefL;
            long contextKey = fullKey ^ 0x384429cd1d12L;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            if (flag == 0 && connectionInfo == null) {
                Object[] failArgs = ReflectionCache.pack(19);
                Method failMethod = ReflectionCache.findMethod(5460887912910197580L, fullKey);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] allowedArgs = ReflectionCache.pack(allowedKey);
            Method allowedMethod = ReflectionCache.findMethod(5461700346640096417L, fullKey);
            boolean allowed;
            try {
                allowed = (Boolean) allowedMethod.invoke(connectionInfo, allowedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag != 0) {
                return allowed;
            }
            if (!allowed) {
                return false;
            }
            Object value = actionContext;
            if (keyPart >= 0) {
                if (actionContext == null) {
                    return false;
                }
                Object[] contextArgs = ReflectionCache.pack(contextKey);
                Method contextMethod = ReflectionCache.findMethod(5230321042358612234L, fullKey);
                try {
                    value = contextMethod.invoke(actionContext, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean restricted = (Boolean) value;
            return !restricted;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Nls
    @NotNull
    static String describeBuild(@NotNull short keyPart, @NotNull AccessLevel accessLevel, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long nameKey = fullKey ^ 0x5f83388e3bedL;
            long messageKey = fullKey ^ 0xd8f8ea9f49aL;
            int flag = ReflectiveNotificationBridge.computeLevelCode();
            Object value = accessLevel;
            if (flag != 0) {
                if (accessLevel == null) {
                    Object[] failArgs = ReflectionCache.pack(20);
                    Method failMethod = ReflectionCache.findMethod(5877956621115296022L, fullKey);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] nameArgs = ReflectionCache.pack(nameKey);
                Method nameMethod = ReflectionCache.findMethod(5863369128980773487L, fullKey);
                Object source;
                try {
                    source = nameMethod.invoke(accessLevel, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] wrapArgs = ReflectionCache.pack(source);
                Method wrapMethod = ReflectionCache.findMethod(5841477923927312357L, fullKey);
                Object wrapped;
                try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionCache.pack((Function<ConnectionInfo, String>) info -> {
                    try {
                        long lambdaKey = 25109015176282L;
                        Object[] args = ReflectionCache.pack(info);
                        Method method = ReflectionCache.findMethod(2767524603070240094L, lambdaKey);
                        try {
                            return (String) method.invoke(accessLevel, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                Method mapMethod = ReflectionCache.findMethod(5841571660929515304L, fullKey);
                Object mapped;
                try {
                    mapped = mapMethod.invoke(wrapped, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] fallbackArgs = ReflectionCache.pack((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                        .getVersionName());
                Method fallbackMethod = ReflectionCache.findMethod(5877989757884719607L, fullKey);
                try {
                    value = fallbackMethod.invoke(mapped, fallbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String name = (String) value;
            // Both values are reused afterwards as arguments for decryptString.
            int length = StringUtil.isEmptyOrSpaces(name) ? 1 : 0;
            int limit = flag;
            if (keyPart >= 0) {
                if (flag != 0) {
                    if (length != 0) {
                        String fallback = decryptString(-2053473690 - -3447, -2053473690 - -19164, (int) fullKey);
                        if (key < 0L) {
                            return fallback;
                        }
                        Object[] messageArgs = ReflectionCache.pack(messageKey, fallback, new Object[0]);
                        Method messageMethod = ReflectionCache.findMethod(5918379086874962818L, fullKey);
                        try {
                            fallback = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (fallback != null) {
                            return fallback;
                        }
                        Object[] failArgs = ReflectionCache.pack(21);
                        Method failMethod = ReflectionCache.findMethod(5877956621115296022L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return fallback;
                    }
                    if (key <= 0L) {
                        if (name != null) {
                            return name;
                        }
                        Object[] failArgs = ReflectionCache.pack(22);
                        Method failMethod = ReflectionCache.findMethod(5877956621115296022L, fullKey);
                        try {
                            failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return name;
                    }
                    length = name.length();
                }
                limit = 25;
            }
            if (keyPart >= 0) {
                if (length > limit) {
                    name = name.substring(0, 24) + decryptString(-2053473690 - -3446, 2053473690 - 19765, (int) fullKey);
                }
                length = -2053473690 - -3449;
                limit = 2053473690 - 8968;
            }
            String result = decryptString(length, limit, (int) fullKey);
            if (key <= 0L) {
                return result;
            }
            if (flag == 0) {
                Object[] failArgs = ReflectionCache.pack(1);
                Method failMethod = ReflectionCache.findMethod(5877956621115296022L, fullKey);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return result;
            }
            Object[] messageArgs = ReflectionCache.pack(messageKey, result, new Object[]{name});
            Method messageMethod = ReflectionCache.findMethod(5918379086874962818L, fullKey);
            try {
                result = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (result != null) {
                return result;
            }
            Object[] failArgs = ReflectionCache.pack(22);
            Method failMethod = ReflectionCache.findMethod(5877956621115296022L, fullKey);
            try {
                failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    public static @Unmodifiable List<IdeaPluginDescriptor> getProductPlugins(long key) {
        try {
            List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(PluginManager.getPlugins(),
                    descriptor -> isDisabledPaidPlugin(descriptor));
            if (key >= 0L && plugins == null) {
                Object[] failArgs = ReflectionCache.pack(23);
                Method failMethod = ReflectionCache.findMethod(7174683745500248853L, key);
                try {
                    failMethod.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return plugins;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void enableTraceCollection(long key) {
        int flag = ReflectiveNotificationBridge.computeLevelCode();
        TraceConsentManager manager = TraceConsentManager.getInstance();
        if (key >= 0L && flag == 0 && manager == null) {
            return;
        }
        if (manager.canCollectTraceConsent()) {
            ConsentOptions.getInstance().setTraceDataCollectionNonComPermission(true);
        }
    }

    private static boolean isDisabledPaidPlugin(IdeaPluginDescriptor descriptor) {
        int flag = ReflectiveNotificationBridge.computeLevelCode();
        if (flag == 0 && descriptor.isEnabled()) {
            return false;
        }
        return descriptor.getProductCode() != null;
    }

    // Builds and throws the error of a failed argument or state check; the index selects the message.
    private static void failWithMessage(int index) {
        long key = 81514330881601L;
        int flag = ReflectiveNotificationBridge.computeLevelCode();
        String format;
        switch (index) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
                format = decryptString(-146536260 - 24040, -146536260 - 32182, (int) key);
                break;
            default:
                format = decryptString(-146536260 - 24037, -146536260 - 20093, (int) key);
                break;
        }
        int size;
        if (flag == 0) {
            size = index;
        } else {
            switch (index) {
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 21:
                case 22:
                case 23:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        if (flag != 0) {
            switch (index) {
                case 2:
                case 4:
                case 6:
                case 7:
                case 20:
                    args[0] = decryptString(-146536260 - 24042, -146536260 - 18670, (int) key);
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 21:
                case 22:
                case 23:
                    args[0] = decryptString(-146536260 - 24041, 146536260 + 27624, (int) key);
                    break;
                case 18:
                case 19:
                    args[0] = decryptString(-146536260 - 24044, 146536260 + 16353, (int) key);
                    break;
                default:
                    args[0] = decryptString(-146536260 - 24039, -146536260 - 23003, (int) key);
                    break;
            }
        }
        switch (index) {
            default:
                args[1] = decryptString(-146536260 - 24043, -146536260 + -(char) -30665, (int) key);
                if (flag != 0) {
                    break;
                }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                args[1] = decryptString(-146536260 - 24046, 146536260 + 18577, (int) key);
                if (flag != 0) {
                    break;
                }
            case 21:
            case 22:
                args[1] = decryptString(-146536260 - 24045, -146536260 - 6420, (int) key);
                if (flag != 0) {
                    break;
                }
            case 23:
                args[1] = decryptString(-146536260 - 24048, 146536260 + 5002, (int) key);
                break;
        }
        switch (index) {
            default:
                args[2] = decryptString(-146536260 - 24047, 146536260 + 30595, (int) key);
                if (flag != 0) {
                    break;
                }
            case 1:
            case 2:
                args[2] = decryptString(-146536260 - 24050, 146536260 + 24931, (int) key);
                if (flag != 0) {
                    break;
                }
            case 3:
            case 4:
                args[2] = decryptString(-146536260 - 24049, -146536260 - 14741, (int) key);
                if (flag != 0) {
                    break;
                }
            case 5:
            case 6:
                args[2] = decryptString(-146536260 - 24052, -146536260 - 4028, (int) key);
                if (flag != 0) {
                    break;
                }
            case 7:
                args[2] = decryptString(-146536260 - 24051, -146536260 - 6933, (int) key);
                if (flag != 0) {
                    break;
                }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
                if (flag != 0) {
                    break;
                }
            case 18:
            case 19:
                args[2] = decryptString(-146536260 - 24054, -146536260 - 31736, (int) key);
                if (flag != 0) {
                    break;
                }
            case 20:
                args[2] = decryptString(-146536260 - 24053, -146536260 - 7214, (int) key);
                break;
        }
        String message = String.format(format, args);
        RuntimeException exception;
        switch (index) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 21:
            case 22:
            case 23:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    // Decrypts an entry of the string table and caches the result.
    private static String decryptString(int slot, int mix, int key) {
        int index = (slot ^ key ^ 0xffffd49f) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 152; break;
                case 1: seed = 207; break;
                case 2: seed = 224; break;
                case 3: seed = 100; break;
                case 4: seed = 177; break;
                case 5: seed = 198; break;
                case 6: seed = 54; break;
                case 7: seed = 0; break;
                case 8: seed = 253; break;
                case 9: seed = 153; break;
                case 10: seed = 171; break;
                case 11: seed = 66; break;
                case 12: seed = 168; break;
                case 13: seed = 172; break;
                case 14: seed = 86; break;
                case 15: seed = 67; break;
                case 16: seed = 111; break;
                case 17: seed = 119; break;
                case 18: seed = 6; break;
                case 19: seed = 164; break;
                case 20: seed = 154; break;
                case 21: seed = 230; break;
                case 22: seed = 176; break;
                case 23: seed = 120; break;
                case 24: seed = 245; break;
                case 25: seed = 42; break;
                case 26: seed = 76; break;
                case 27: seed = 202; break;
                case 28: seed = 225; break;
                case 29: seed = 241; break;
                case 30: seed = 214; break;
                case 31: seed = 149; break;
                case 32: seed = 25; break;
                case 33: seed = 203; break;
                case 34: seed = 189; break;
                case 35: seed = 169; break;
                case 36: seed = 220; break;
                case 37: seed = 243; break;
                case 38: seed = 80; break;
                case 39: seed = 197; break;
                case 40: seed = 218; break;
                case 41: seed = 166; break;
                case 42: seed = 228; break;
                case 43: seed = 11; break;
                case 44: seed = 195; break;
                case 45: seed = 18; break;
                case 46: seed = 9; break;
                case 47: seed = 157; break;
                case 48: seed = 38; break;
                case 49: seed = 78; break;
                case 50: seed = 75; break;
                case 51: seed = 50; break;
                case 52: seed = 186; break;
                case 53: seed = 46; break;
                case 54: seed = 62; break;
                case 55: seed = 105; break;
                case 56: seed = 135; break;
                case 57: seed = 35; break;
                case 58: seed = 193; break;
                case 59: seed = 223; break;
                case 60: seed = 109; break;
                case 61: seed = 15; break;
                case 62: seed = 219; break;
                case 63: seed = 155; break;
                case 64: seed = 65; break;
                case 65: seed = 2; break;
                case 66: seed = 156; break;
                case 67: seed = 59; break;
                case 68: seed = 98; break;
                case 69: seed = 150; break;
                case 70: seed = 238; break;
                case 71: seed = 134; break;
                case 72: seed = 43; break;
                case 73: seed = 89; break;
                case 74: seed = 68; break;
                case 75: seed = 90; break;
                case 76: seed = 249; break;
                case 77: seed = 114; break;
                case 78: seed = 231; break;
                case 79: seed = 244; break;
                case 80: seed = 142; break;
                case 81: seed = 115; break;
                case 82: seed = 158; break;
                case 83: seed = 210; break;
                case 84: seed = 10; break;
                case 85: seed = 48; break;
                case 86: seed = 58; break;
                case 87: seed = 194; break;
                case 88: seed = 96; break;
                case 89: seed = 12; break;
                case 90: seed = 133; break;
                case 91: seed = 130; break;
                case 92: seed = 192; break;
                case 93: seed = 151; break;
                case 94: seed = 53; break;
                case 95: seed = 196; break;
                case 96: seed = 92; break;
                case 97: seed = 180; break;
                case 98: seed = 49; break;
                case 99: seed = 107; break;
                case 100: seed = 93; break;
                case 101: seed = 148; break;
                case 102: seed = 87; break;
                case 103: seed = 32; break;
                case 104: seed = 138; break;
                case 105: seed = 69; break;
                case 106: seed = 147; break;
                case 107: seed = 13; break;
                case 108: seed = 252; break;
                case 109: seed = 82; break;
                case 110: seed = 21; break;
                case 111: seed = 213; break;
                case 112: seed = 113; break;
                case 113: seed = 137; break;
                case 114: seed = 23; break;
                case 115: seed = 121; break;
                case 116: seed = 88; break;
                case 117: seed = 95; break;
                case 118: seed = 124; break;
                case 119: seed = 29; break;
                case 120: seed = 84; break;
                case 121: seed = 44; break;
                case 122: seed = 232; break;
                case 123: seed = 128; break;
                case 124: seed = 247; break;
                case 125: seed = 104; break;
                case 126: seed = 1; break;
                case 127: seed = 5; break;
                case 128: seed = 101; break;
                case 129: seed = 246; break;
                case 130: seed = 229; break;
                case 131: seed = 183; break;
                case 132: seed = 126; break;
                case 133: seed = 216; break;
                case 134: seed = 136; break;
                case 135: seed = 140; break;
                case 136: seed = 165; break;
                case 137: seed = 31; break;
                case 138: seed = 145; break;
                case 139: seed = 250; break;
                case 140: seed = 17; break;
                case 141: seed = 118; break;
                case 142: seed = 144; break;
                case 143: seed = 208; break;
                case 144: seed = 209; break;
                case 145: seed = 141; break;
                case 146: seed = 125; break;
                case 147: seed = 132; break;
                case 148: seed = 240; break;
                case 149: seed = 61; break;
                case 150: seed = 187; break;
                case 151: seed = 160; break;
                case 152: seed = 185; break;
                case 153: seed = 205; break;
                case 154: seed = 122; break;
                case 155: seed = 237; break;
                case 156: seed = 14; break;
                case 157: seed = 201; break;
                case 158: seed = 70; break;
                case 159: seed = 81; break;
                case 160: seed = 199; break;
                case 161: seed = 221; break;
                case 162: seed = 77; break;
                case 163: seed = 26; break;
                case 164: seed = 112; break;
                case 165: seed = 63; break;
                case 166: seed = 20; break;
                case 167: seed = 206; break;
                case 168: seed = 28; break;
                case 169: seed = 22; break;
                case 170: seed = 8; break;
                case 171: seed = 182; break;
                case 172: seed = 116; break;
                case 173: seed = 179; break;
                case 174: seed = 55; break;
                case 175: seed = 248; break;
                case 176: seed = 255; break;
                case 177: seed = 139; break;
                case 178: seed = 174; break;
                case 179: seed = 162; break;
                case 180: seed = 41; break;
                case 181: seed = 159; break;
                case 182: seed = 242; break;
                case 183: seed = 215; break;
                case 184: seed = 239; break;
                case 185: seed = 175; break;
                case 186: seed = 47; break;
                case 187: seed = 129; break;
                case 188: seed = 94; break;
                case 189: seed = 146; break;
                case 190: seed = 108; break;
                case 191: seed = 234; break;
                case 192: seed = 200; break;
                case 193: seed = 34; break;
                case 194: seed = 51; break;
                case 195: seed = 106; break;
                case 196: seed = 217; break;
                case 197: seed = 64; break;
                case 198: seed = 72; break;
                case 199: seed = 52; break;
                case 200: seed = 85; break;
                case 201: seed = 161; break;
                case 202: seed = 3; break;
                case 203: seed = 235; break;
                case 204: seed = 110; break;
                case 205: seed = 37; break;
                case 206: seed = 181; break;
                case 207: seed = 83; break;
                case 208: seed = 178; break;
                case 209: seed = 73; break;
                case 210: seed = 254; break;
                case 211: seed = 27; break;
                case 212: seed = 204; break;
                case 213: seed = 24; break;
                case 214: seed = 233; break;
                case 215: seed = 7; break;
                case 216: seed = 40; break;
                case 217: seed = 36; break;
                case 218: seed = 191; break;
                case 219: seed = 170; break;
                case 220: seed = 190; break;
                case 221: seed = 99; break;
                case 222: seed = 117; break;
                case 223: seed = 227; break;
                case 224: seed = 45; break;
                case 225: seed = 60; break;
                case 226: seed = 163; break;
                case 227: seed = 131; break;
                case 228: seed = 167; break;
                case 229: seed = 127; break;
                case 230: seed = 188; break;
                case 231: seed = 103; break;
                case 232: seed = 236; break;
                case 233: seed = 222; break;
                case 234: seed = 143; break;
                case 235: seed = 4; break;
                case 236: seed = 79; break;
                case 237: seed = 212; break;
                case 238: seed = 39; break;
                case 239: seed = 71; break;
                case 240: seed = 226; break;
                case 241: seed = 123; break;
                case 242: seed = 19; break;
                case 243: seed = 91; break;
                case 244: seed = 57; break;
                case 245: seed = 16; break;
                case 246: seed = 211; break;
                case 247: seed = 74; break;
                case 248: seed = 251; break;
                case 249: seed = 33; break;
                case 250: seed = 102; break;
                case 251: seed = 97; break;
                case 252: seed = 30; break;
                case 253: seed = 184; break;
                case 254: seed = 56; break;
                default: seed = 173; break;
            }
            int mixed = mix ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
