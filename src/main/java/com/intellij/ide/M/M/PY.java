package com.intellij.ide.M.M;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PY extends com.intellij.ide.M.s {
    public static final Key<String> N;
    private com.intellij.ide.M.U O;
    private com.intellij.ide.M.p m;
    private com.intellij.ide.M.P.PB o;
    private final ConcurrentMap<String, PH> f;
    private static final String[] b;
    private static final String[] c;

    // Unpacks the encoded string table and creates the key.
    static {
        long key = 123855987718449L;
        String[] decoded = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer: while (true) {
            int seed = 19;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int phase = -1;
            while (true) {
                int phaseCopy = phase;
                int phaseAlias = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int state;
                if (charCount <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitSaved = limit;
                            switch (phaseCopy) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    b = decoded;
                                    c = new String[16];
                                    N = Key.create(b(-2015856600 - -(char) -26995, -2015856600 - -(char) -11687,
                                            (int) key));
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    pos = -1;
                                    break;
                            }
                            seed = 4;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            phase = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int xorSeed = mask;
                    char[] target = buffer;
                    int at = index;
                    while (true) {
                        char[] dest = target;
                        int destIndex = at;
                        int xorKey = xorSeed;
                        char ch = target[at];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 47;
                                break;
                            case 1:
                                salt = 114;
                                break;
                            case 2:
                                salt = 99;
                                break;
                            case 3:
                                salt = 47;
                                break;
                            case 4:
                                salt = 121;
                                break;
                            case 5:
                                salt = 23;
                                break;
                            default:
                                salt = 10;
                                break;
                        }
                        dest[destIndex] = (char) (ch ^ (xorKey ^ salt));
                        index++;
                        if (mask != 0) {
                            state = 1;
                            break;
                        }
                        xorSeed = mask;
                        target = buffer;
                        at = mask;
                    }
                }
            }
        }
    }

    public PY() {
        super();
        long key = 129464417817059L;
        long productKey = key ^ 0x3df088c65062L;
        long mcKey = key ^ 0x468fe4427890L;
        int mcKeyHigh = (int) (mcKey >>> 48);
        long mcKeyLow = mcKey << 16 >>> 16;
        long uKey = key ^ 0x66c15ffbba15L;
        long nameKey = key ^ 0x4603711ae8baL;
        int nameKeyHigh = (int) (nameKey >>> 48);
        long nameKeyLow = nameKey << 16 >>> 16;
        long descriptorKey = key ^ 0x77440f669941L;
        int descriptorKeyHigh = (int) (descriptorKey >>> 48);
        long descriptorKeyLow = descriptorKey << 16 >>> 16;
        long pbKey = key ^ 0x37dde0c8dd39L;
        try {
            f = new ConcurrentHashMap<>();
            P2 instance = new P2();
            com.jetbrains.codeWithMe.model.i.c(-8050943119824060303L, key).set(null, instance);
            boolean flag = PH.J();
            Object[] productArgs = com.jetbrains.codeWithMe.model.i.a(productKey,
                    ApplicationNamesInfo.getInstance().getLowercaseProductName());
            Method factoryMethod = com.jetbrains.codeWithMe.model.i.d(-8052817428170226509L, key);
            com.intellij.ide.M.n source;
            boolean flagCopy;
            try {
                source = (com.intellij.ide.M.n) factoryMethod.invoke(null, productArgs);
                flagCopy = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            resolved: {
                try {
                    if (flagCopy) {
                        return;
                    }
                    if (source != null) {
                        break resolved;
                    }
                } catch (IllegalStateException e) {
                    throw a(e);
                }
                source = (com.intellij.ide.M.n) com.jetbrains.codeWithMe.model.i.c(-8053178579801014926L, key).get(null);
            }
            m = new Mc(source, (short) mcKeyHigh, mcKeyLow);
            O = new com.intellij.ide.M.U(source, uKey);
            com.intellij.ide.M.n sourceRef = source;
            Object[] nameArgs = com.jetbrains.codeWithMe.model.i.a((short) nameKeyHigh, nameKeyLow);
            Method nameMethod = com.jetbrains.codeWithMe.model.i.d(-8041387791189232447L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(sourceRef, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            o = new com.intellij.ide.M.P.PB(pbKey, new com.intellij.ide.M.x.M((short) descriptorKeyHigh, descriptorKeyLow, name));
            com.jetbrains.codeWithMe.model.i.c(-8035893144047096011L, key).setBoolean(this, true);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public static synchronized PY P(short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long checkKey = fullKey ^ 0x2ba99c87b742L;
            long lookupKey = fullKey ^ 0x67d1759196c0L;
            int lookupKeyHigh = (int) (lookupKey >>> 48);
            long lookupKeyLow = lookupKey << 16 >>> 16;
            long registerKey = fullKey ^ 0x78bcb2177254L;
            boolean flag = PH.J();
            com.intellij.ide.M.s service;
            created: {
                try {
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.i.a(checkKey);
                    Method checkMethod = com.jetbrains.codeWithMe.model.i.d(-7706052062040970676L, fullKey);
                    boolean exists;
                    try {
                        exists = (Boolean) checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (exists) {
                        Object[] lookupArgs = com.jetbrains.codeWithMe.model.i.a((short) lookupKeyHigh, lookupKeyLow);
                        Method lookupMethod = com.jetbrains.codeWithMe.model.i.d(-7663680568437587159L, fullKey);
                        try {
                            service = (com.intellij.ide.M.s) lookupMethod.invoke(null, lookupArgs);
                            break created;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw a(e);
                }
                Object[] registerArgs = com.jetbrains.codeWithMe.model.i.a(new PY(), registerKey);
                Method registerMethod = com.jetbrains.codeWithMe.model.i.d(-7706122030838436002L, fullKey);
                try {
                    service = (com.intellij.ide.M.s) registerMethod.invoke(null, registerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.M.s current = service;
            com.intellij.ide.M.s result;
            checked: {
                IllegalStateException e;
                try {
                    result = current;
                    if (flag) {
                        break checked;
                    }
                    if (!(result instanceof PY)) {
                        return null;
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
                    result = current;
                    break checked;
                } catch (IllegalStateException e1) {
                    e = e1;
                }
                throw a(e);
            }
            return (PY) result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public PH P(short keyPart, long key, String name, Function factory) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            Object handlers = com.jetbrains.codeWithMe.model.i.c(-778430360685438831L, fullKey).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(name, factory);
            Method method = com.jetbrains.codeWithMe.model.i.d(-778761317083334229L, fullKey);
            Object result;
            try {
                result = method.invoke(handlers, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (PH) result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public PH M(long key, String name) {
        try {
            Object handlers = com.jetbrains.codeWithMe.model.i.c(-1578698946464053324L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(name);
            Method method = com.jetbrains.codeWithMe.model.i.d(-1579476922464269461L, key);
            Object result;
            try {
                result = method.invoke(handlers, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (PH) result;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public PH P(long key, String name) {
        try {
            long initKey = key ^ 0x68b5c6d59cbbL;
            int initKeyHigh = (int) (initKey >>> 48);
            long initKeyLow = initKey << 16 >>> 16;
            boolean flag = PH.J();
            Object handlers = com.jetbrains.codeWithMe.model.i.c(6058558049106311607L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.i.a(name);
            Method method = com.jetbrains.codeWithMe.model.i.d(6059552507731941819L, key);
            Object result;
            try {
                result = method.invoke(handlers, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            PH handler = (PH) result;
            boolean flagCopy = flag;
            PH returned;
            IllegalStateException e;
            try {
                returned = handler;
                if (flagCopy) {
                    return returned;
                }
                if (returned == null) {
                    returned = handler;
                    return returned;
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
                Object[] initArgs = com.jetbrains.codeWithMe.model.i.a((short) initKeyHigh, initKeyLow);
                Method initMethod = com.jetbrains.codeWithMe.model.i.d(6064150565621844936L, key);
                try {
                    initMethod.invoke(handler, initArgs);
                    returned = handler;
                    return returned;
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw a(e);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    @NotNull
    public Iterable P_7(long key) {
        try {
            try {
                Object[] args = com.jetbrains.codeWithMe.model.i.d();
                Method method = com.jetbrains.codeWithMe.model.i.d(6009430383137200091L, key);
                List list;
                try {
                    list = (List) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && list == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(0);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(5988347140242485473L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return list;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public boolean o(long key) {
        try {
            boolean invert = PH.h();
            try {
                Object target = com.jetbrains.codeWithMe.model.i.c(1563077131543443474L, key).get(this);
                Object[] args = com.jetbrains.codeWithMe.model.i.d();
                Method method = com.jetbrains.codeWithMe.model.i.d(1552947019300950560L, key);
                boolean value;
                try {
                    value = (Boolean) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (invert) {
                    value = !value;
                }
                return value;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public void P(@Nullable short keyPart, @Nullable long key, @Nullable String first, @Nullable String second,
            com.intellij.ide.M.f event) {}

    @Override
    public void P(@NotNull com.intellij.ide.M.T value, short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            try {
                if (value == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(1);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(528887010766906541L, fullKey);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public com.intellij.ide.M.c P_16(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-2294590041963273339L,
                    key).get(this));
            Method method = com.jetbrains.codeWithMe.model.i.d(-2294659046350601666L, key);
            try {
                return (com.intellij.ide.M.c) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    private com.intellij.ide.M.c P(com.intellij.ide.M.P.PB pb) {
        return new Pz(this, pb);
    }

    @Override
    @NotNull
    public com.intellij.ide.M.U P_3(short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long handlerKey = fullKey ^ 0L;
            int handlerKeyHigh = (int) (handlerKey >>> 48);
            long handlerKeyLow = handlerKey << 16 >>> 16;
            boolean flag = PH.h();
            Object handlers = com.jetbrains.codeWithMe.model.i.c(4024269895326882426L, fullKey).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.i.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.i.d(4024395433395340277L, fullKey);
            Object values;
            try {
                values = valuesMethod.invoke(handlers, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(3988742885532255481L, fullKey);
            Iterator iterator;
            boolean flagCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                flagCopy = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object current;
            found: {
                exhausted: {
                    IllegalStateException e;
                    try {
                        current = iterator;
                        InvocationTargetException e1;
                        if (keyPart >= 0) {
                            if (!flagCopy) {
                                break found;
                            }
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(3985881768964488394L, fullKey);
                            Object receiver = current;
                            try {
                                current = hasNextMethod.invoke(receiver, hasNextArgs);
                            } catch (InvocationTargetException e2) {
                                e1 = e2;
                                throw e1.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException e2) {
                            e1 = e2;
                            throw e1.getTargetException();
                        }
                        if (!hasNext) {
                            break exhausted;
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
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.i.d(3986641733453544017L, fullKey);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalStateException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                try {
                    com.intellij.ide.M.U fallback = (com.intellij.ide.M.U) com.jetbrains.codeWithMe.model.i.c(4024038789695703251L,
                            fullKey).get(this);
                    if (key >= 0L && fallback == null) {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(3);
                        Method reportMethod = com.jetbrains.codeWithMe.model.i.d(4024468902584276002L, fullKey);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return fallback;
                } catch (IllegalStateException e) {
                    throw a(e);
                }
            }
            PH handler = (PH) current;
            try {
                Object[] handlerArgs = com.jetbrains.codeWithMe.model.i.a((short) handlerKeyHigh, handlerKeyLow);
                Method handlerMethod = com.jetbrains.codeWithMe.model.i.d(4000615938690593980L, fullKey);
                com.intellij.ide.M.U result;
                try {
                    result = (com.intellij.ide.M.U) handlerMethod.invoke(handler, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key >= 0L && result == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(2);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(4024468902584276002L, fullKey);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public String P_4(short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long selfKey = fullKey ^ 0x152fa83b7fecL;
            int selfKeyHigh = (int) (selfKey >>> 48);
            long selfKeyLow = selfKey << 16 >>> 16;
            long nextKey = fullKey ^ 0x323fb272dd05L;
            long nameKey = fullKey ^ 0x2204d10444bfL;
            int nameKeyHigh = (int) (nameKey >>> 48);
            long nameKeyLow = nameKey << 16 >>> 16;
            Object[] selfArgs = com.jetbrains.codeWithMe.model.i.a((short) selfKeyHigh, selfKeyLow);
            Method selfMethod = com.jetbrains.codeWithMe.model.i.d(4339526091713028248L, fullKey);
            Object first;
            try {
                first = selfMethod.invoke(this, selfArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nextArgs = com.jetbrains.codeWithMe.model.i.a(nextKey);
            Method nextMethod = com.jetbrains.codeWithMe.model.i.d(4364937884666790031L, fullKey);
            Object second;
            try {
                second = nextMethod.invoke(first, nextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] nameArgs = com.jetbrains.codeWithMe.model.i.a((short) nameKeyHigh, nameKeyLow);
            Method nameMethod = com.jetbrains.codeWithMe.model.i.d(4351080249507584196L, fullKey);
            String name;
            try {
                name = (String) nameMethod.invoke(second, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return name + b(390326460 - 24153, 390326460 - 13060, (int) fullKey);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.M.p P_6(short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long handlerKey = fullKey ^ 0L;
            int handlerKeyHigh = (int) (handlerKey >>> 48);
            long handlerKeyLow = handlerKey << 16 >>> 16;
            boolean flag = PH.h();
            Object handlers = com.jetbrains.codeWithMe.model.i.c(4888185263485398645L, fullKey).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.i.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.i.d(4888306581879568378L, fullKey);
            Object values;
            try {
                values = valuesMethod.invoke(handlers, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(4851953746078150902L, fullKey);
            Iterator iterator;
            boolean flagCopy;
            try {
                iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                flagCopy = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object current;
            found: {
                exhausted: {
                    IllegalStateException e;
                    try {
                        current = iterator;
                        InvocationTargetException e1;
                        if (keyPart >= 0) {
                            if (!flagCopy) {
                                break found;
                            }
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(4854868187961624773L, fullKey);
                            Object receiver = current;
                            try {
                                current = hasNextMethod.invoke(receiver, hasNextArgs);
                            } catch (InvocationTargetException e2) {
                                e1 = e2;
                                throw e1.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException e2) {
                            e1 = e2;
                            throw e1.getTargetException();
                        }
                        if (!hasNext) {
                            break exhausted;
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
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.i.d(4853793204981960286L, fullKey);
                        try {
                            current = nextMethod.invoke(iterator, nextArgs);
                            break found;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalStateException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                try {
                    com.intellij.ide.M.p fallback = (com.intellij.ide.M.p) com.jetbrains.codeWithMe.model.i.c(4888509922761084107L,
                            fullKey).get(this);
                    if (keyPart >= 0 && fallback == null) {
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(5);
                        Method reportMethod = com.jetbrains.codeWithMe.model.i.d(4888252329381142573L, fullKey);
                        try {
                            reportMethod.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return fallback;
                } catch (IllegalStateException e) {
                    throw a(e);
                }
            }
            PH handler = (PH) current;
            try {
                Object[] handlerArgs = com.jetbrains.codeWithMe.model.i.a((short) handlerKeyHigh, handlerKeyLow);
                Method handlerMethod = com.jetbrains.codeWithMe.model.i.d(4863535922731206570L, fullKey);
                com.intellij.ide.M.p result;
                try {
                    result = (com.intellij.ide.M.p) handlerMethod.invoke(handler, handlerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyPart >= 0 && result == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(4);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(4888252329381142573L, fullKey);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    @NotNull
    public Deferred P_17(short keyPart, long key) {
        try {
            long fullKey = (long) keyPart << 48 | key << 16 >>> 16;
            long asyncKey = fullKey ^ 0x70846cf5950aL;
            int asyncKeyHigh = (int) (asyncKey >>> 48);
            long asyncKeyLow = asyncKey << 16 >>> 16;
            try {
                // Collects the completed results of every registered handler.
                Object[] args = com.jetbrains.codeWithMe.model.i.a((short) asyncKeyHigh, GlobalScope.INSTANCE,
                        (Supplier<List>) () -> {
                    try {
                        long innerKey = 105516116422186L;
                        long loadKey = innerKey ^ 0x3dc51a5d3653L;
                        int loadKeyHigh = (int) (loadKey >>> 48);
                        long loadKeyLow = loadKey << 16 >>> 16;
                        long awaitKey = innerKey ^ 0xcd3885aa578L;
                        int awaitKeyHigh = (int) (awaitKey >>> 48);
                        long awaitKeyLow = awaitKey << 16 >>> 16;
                        boolean flag = PH.J();
                        SmartList results = new SmartList();
                        Object handlers = com.jetbrains.codeWithMe.model.i.c(3455960729381552725L, innerKey).get(this);
                        Object[] valuesArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method valuesMethod = com.jetbrains.codeWithMe.model.i.d(3456120806630153178L, innerKey);
                        Object values;
                        try {
                            values = valuesMethod.invoke(handlers, valuesArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(3419852082465299670L, innerKey);
                        Iterator iterator;
                        boolean flagCopy;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                            flagCopy = flag;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        SmartList returned;
                        while (true) {
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(3422647228343805157L, innerKey);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                            Method nextMethod = com.jetbrains.codeWithMe.model.i.d(3421742119973544574L, innerKey);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            PH handler = (PH) next;
                            Object[] loadArgs = com.jetbrains.codeWithMe.model.i.a((short) loadKeyHigh, loadKeyLow);
                            Method loadMethod = com.jetbrains.codeWithMe.model.i.d(3423489567315596860L, innerKey);
                            Deferred pending;
                            try {
                                pending = (Deferred) loadMethod.invoke(handler, loadArgs);
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                            try {
                                Object[] awaitArgs = com.jetbrains.codeWithMe.model.i.a(pending, (short) awaitKeyHigh, awaitKeyLow);
                                Method awaitMethod = com.jetbrains.codeWithMe.model.i.d(3453906892897743514L, innerKey);
                                try {
                                    awaitMethod.invoke(null, awaitArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                returned = results;
                                if (flagCopy) {
                                    return returned;
                                }
                                Object[] addArgs = com.jetbrains.codeWithMe.model.i.a(pending.getCompleted());
                                Method addMethod = com.jetbrains.codeWithMe.model.i.d(3424377929496903653L, innerKey);
                                SmartList target = returned;
                                try {
                                    addMethod.invoke(target, addArgs);
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                                if (!flagCopy) {
                                    continue;
                                }
                            } catch (IllegalStateException e1) {
                                throw a(e1);
                            }
                            break;
                        }
                        returned = results;
                        return returned;
                    } catch (Throwable undeclared) {
                        throw rethrow$(undeclared);
                    }
                }, asyncKeyLow);
                Method method = com.jetbrains.codeWithMe.model.i.d(1848612106368834280L, fullKey);
                Deferred deferred;
                try {
                    deferred = (Deferred) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && deferred == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(6);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(1848139670463216222L, fullKey);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return deferred;
            } catch (IllegalStateException e) {
                throw a(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public static void P(Future future, @NotNull long key, @NotNull com.intellij.ide.M.P.U listener) {
        try {
            try {
                if (key <= 0L) {
                    return;
                }
                if (listener == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(7);
                    Method reportMethod = com.jetbrains.codeWithMe.model.i.d(-5377902448589941082L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            SwingUtilities.invokeLater(new f(future, listener));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @NotNull
    static Iterator P(@NotNull long key, @NotNull Collection products) {
        try {
            boolean flag = PH.h();
            Object source;
            listReady: {
                checked: {
                    IllegalStateException e;
                    try {
                        source = products;
                        if (!flag) {
                            break listReady;
                        }
                        if (source != null) {
                            break checked;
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
                        Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(8);
                        Method reportMethod = com.jetbrains.codeWithMe.model.i.d(1425361240419430460L, key);
                        try {
                            reportMethod.invoke(null, reportArgs);
                            break checked;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalStateException e1) {
                        e = e1;
                    }
                    throw a(e);
                }
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] awaitArgs = com.jetbrains.codeWithMe.model.i.d();
                Method awaitMethod = com.jetbrains.codeWithMe.model.i.d(1426403821793579860L, key);
                try {
                    source = awaitMethod.invoke(enabledPluginRawList, awaitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            List enabledPlugins = (List) source;
            Object[] viewArgs = com.jetbrains.codeWithMe.model.i.d();
            Method viewMethod = com.jetbrains.codeWithMe.model.i.d(1427033036240644766L, key);
            Object view;
            try {
                view = viewMethod.invoke(products, viewArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.i.a((Function<com.intellij.ide.M.x.P, PluginId>) product -> {
                try {
                    long lambdaKey = 53948686829110L;
                    long idKey = lambdaKey ^ 0x4fb74b56e79eL;
                    Object[] idArgs = com.jetbrains.codeWithMe.model.i.a((short) (int) (idKey >>> 48), idKey << 16 >>> 16);
                    Method idMethod = com.jetbrains.codeWithMe.model.i.d(-8649844406892668591L, lambdaKey);
                    try {
                        return (PluginId) idMethod.invoke(product, idArgs);
                    } catch (InvocationTargetException e3) {
                        throw e3.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow$(undeclared);
                }
            });
            Method mapMethod = com.jetbrains.codeWithMe.model.i.d(1431164978886209209L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(view, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method collectorMethod = com.jetbrains.codeWithMe.model.i.d(1425074968698810013L, key);
            Object collector;
            try {
                collector = collectorMethod.invoke(null, collectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = com.jetbrains.codeWithMe.model.i.a(collector);
            Method collectMethod = com.jetbrains.codeWithMe.model.i.d(1428518475448938679L, key);
            Object collected;
            try {
                collected = collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Set knownIds = (Set) collected;
            ArrayList combined = new ArrayList<>(products);
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(1391025999722369123L, key);
            Iterator pluginIterator;
            try {
                pluginIterator = (Iterator) iteratorMethod.invoke(enabledPlugins, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.i.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.i.d(1391221967696058580L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(pluginIterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Iterator chosen = null;
                int state;
                if (hasNext) {
                    chosen = pluginIterator;
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        Object[] resultArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method resultMethod = com.jetbrains.codeWithMe.model.i.d(1391025999722369123L, key);
                        try {
                            chosen = (Iterator) resultMethod.invoke(combined, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (key <= 0L) {
                            state = 0;
                            continue;
                        }
                    } else if (key > 0L && flag) {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.i.d(1390850130811674191L, key);
                        Iterator current = chosen;
                        Object next;
                        try {
                            next = nextMethod.invoke(current, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        Object[] containsArgs = com.jetbrains.codeWithMe.model.i.a(descriptor.getPluginId());
                        Method containsMethod = com.jetbrains.codeWithMe.model.i.d(1430024836117940010L, key);
                        boolean known;
                        try {
                            known = (Boolean) containsMethod.invoke(knownIds, containsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!known) {
                            String productCode = descriptor.getProductCode();
                            try {
                                if (productCode != null) {
                                    Object[] convertArgs = com.jetbrains.codeWithMe.model.i.a(descriptor);
                                    Method convertMethod = com.jetbrains.codeWithMe.model.i.d(1428161325249187357L, key);
                                    Object converted;
                                    try {
                                        converted = convertMethod.invoke(null, convertArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] addArgs = com.jetbrains.codeWithMe.model.i.a(converted);
                                    Method addMethod = com.jetbrains.codeWithMe.model.i.d(1420013848778212308L, key);
                                    try {
                                        addMethod.invoke(combined, addArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } catch (IllegalStateException e) {
                                throw a(e);
                            }
                        }
                        if (!flag) {
                            state = 1;
                            continue;
                        }
                        break;
                    }
                    try {
                        if (key > 0L && chosen == null) {
                            Object[] reportArgs = com.jetbrains.codeWithMe.model.i.a(9);
                            Method reportMethod = com.jetbrains.codeWithMe.model.i.d(1425361240419430460L, key);
                            try {
                                reportMethod.invoke(null, reportArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return chosen;
                    } catch (IllegalStateException e) {
                        throw a(e);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Builds and throws the error for a null argument or result identified by argIndex.
    private static void x(int argIndex) {
        long key = 14174871508083L;
        boolean flag = PH.J();
        String format;
        formatChosen: {
            try {
                switch (argIndex) {
                    case 1:
                    case 7:
                    case 8:
                        break;
                    default:
                        format = b(-1479387090 - 29754, 1479387090 + (char) -31112, (int) key);
                        break formatChosen;
                }
            } catch (IllegalStateException e) {
                throw a(e);
            }
            format = b(-1479387090 - 29753, -1479387090 + -(char) -29158, (int) key);
        }
        int argCount;
        countChosen: {
            IllegalStateException e;
            try {
                argCount = argIndex;
                if (flag) {
                    break countChosen;
                }
                switch (argCount) {
                    case 1:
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
        Object[] formatArgs;
        firstArgSet: {
            IllegalStateException e;
            firstArgCase8: {
                IllegalStateException e1;
                firstArgFailed: {
                    firstArgCase1or7: {
                        IllegalStateException e2;
                        firstArgSwitchFailed: {
                            try {
                                formatArgs = new Object[argCount];
                                if (flag) {
                                    break firstArgSet;
                                }
                                switch (argIndex) {
                                    case 1:
                                    case 7:
                                        break firstArgCase1or7;
                                    case 8:
                                        break firstArgCase8;
                                    default:
                                        break;
                                }
                            } catch (IllegalStateException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalStateException e4) {
                                    e2 = e4;
                                    break firstArgSwitchFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = b(-1479387090 - 29756, 1479387090 + 25708, (int) key);
                                    if (flag) {
                                        break firstArgCase1or7;
                                    }
                                    break firstArgSet;
                                } catch (IllegalStateException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalStateException e3) {
                                e1 = e3;
                                break firstArgFailed;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break firstArgFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = b(-1479387090 - 29755, 1479387090 + (char) -25273, (int) key);
                            if (flag) {
                                break firstArgCase8;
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
                formatArgs[0] = b(-1479387090 - 29758, 1479387090 + (char) -16824, (int) key);
                break firstArgSet;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw a(e);
        }
        secondArgSet: {
            IllegalStateException e;
            secondArgCase9: {
                IllegalStateException e1;
                secondArgFailedLate: {
                    secondArgCase6: {
                        IllegalStateException e2;
                        secondArgFailedMid: {
                            secondArgCase4or5: {
                                IllegalStateException e3;
                                secondArgFailedEarly: {
                                    secondArgCase2or3: {
                                        IllegalStateException e4;
                                        secondArgSwitchFailed: {
                                            try {
                                                switch (argIndex) {
                                                    case 1:
                                                    case 7:
                                                    case 8:
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        break secondArgCase2or3;
                                                    case 4:
                                                    case 5:
                                                        break secondArgCase4or5;
                                                    case 6:
                                                        break secondArgCase6;
                                                    case 9:
                                                        break secondArgCase9;
                                                    default:
                                                        formatArgs[1] = b(-1479387090 - 29757, -1479387090 + -(char) -20466,
                                                                (int) key);
                                                        if (flag) {
                                                            break;
                                                        }
                                                        break secondArgSet;
                                                }
                                            } catch (IllegalStateException e5) {
                                                try {
                                                    throw a(e5);
                                                } catch (IllegalStateException e6) {
                                                    e4 = e6;
                                                    break secondArgSwitchFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[1] = b(-1479387090 - 29744, 1479387090 + 32243, (int) key);
                                                    if (flag) {
                                                        break secondArgCase2or3;
                                                    }
                                                    break secondArgSet;
                                                } catch (IllegalStateException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalStateException e5) {
                                                e3 = e5;
                                                break secondArgFailedEarly;
                                            }
                                        }
                                        try {
                                            throw a(e4);
                                        } catch (IllegalStateException e5) {
                                            e3 = e5;
                                            break secondArgFailedEarly;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[1] = b(-1479387090 - 29743, -1479387090 - 29073, (int) key);
                                            if (flag) {
                                                break secondArgCase4or5;
                                            }
                                            break secondArgSet;
                                        } catch (IllegalStateException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalStateException e4) {
                                        e2 = e4;
                                        break secondArgFailedMid;
                                    }
                                }
                                try {
                                    throw a(e3);
                                } catch (IllegalStateException e4) {
                                    e2 = e4;
                                    break secondArgFailedMid;
                                }
                            }
                            try {
                                try {
                                    formatArgs[1] = b(-1479387090 - 29746, -1479387090 - 26998, (int) key);
                                    if (flag) {
                                        break secondArgCase6;
                                    }
                                    break secondArgSet;
                                } catch (IllegalStateException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalStateException e3) {
                                e1 = e3;
                                break secondArgFailedLate;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break secondArgFailedLate;
                        }
                    }
                    try {
                        try {
                            formatArgs[1] = b(-1479387090 - 29745, -1479387090 + -(char) -18163, (int) key);
                            if (flag) {
                                break secondArgCase9;
                            }
                            break secondArgSet;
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
                formatArgs[1] = b(-1479387090 - 29748, 1479387090 + (char) -32367, (int) key);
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
                thirdArgFailed: {
                    thirdArgCase7: {
                        IllegalStateException e2;
                        thirdArgSwitchFailed: {
                            try {
                                switch (argIndex) {
                                    case 1:
                                        break;
                                    case 7:
                                        break thirdArgCase7;
                                    case 8:
                                        break thirdArgCase8;
                                    default:
                                        if (flag) {
                                            break;
                                        }
                                        break thirdArgSet;
                                }
                            } catch (IllegalStateException e3) {
                                try {
                                    throw a(e3);
                                } catch (IllegalStateException e4) {
                                    e2 = e4;
                                    break thirdArgSwitchFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[2] = b(-1479387090 - 29747, -1479387090 + -(char) -13291, (int) key);
                                    if (flag) {
                                        break thirdArgCase7;
                                    }
                                    break thirdArgSet;
                                } catch (IllegalStateException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalStateException e3) {
                                e1 = e3;
                                break thirdArgFailed;
                            }
                        }
                        try {
                            throw a(e2);
                        } catch (IllegalStateException e3) {
                            e1 = e3;
                            break thirdArgFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = b(-1479387090 - 29750, -1479387090 + -(char) -18431, (int) key);
                            if (flag) {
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
                formatArgs[2] = b(-1479387090 - 29749, 1479387090 + 31204, (int) key);
                break thirdArgSet;
            } catch (IllegalStateException e1) {
                e = e1;
            }
            throw a(e);
        }
        RuntimeException error;
        errorChosen: {
            String message;
            try {
                message = String.format(format, formatArgs);
                switch (argIndex) {
                    case 1:
                    case 7:
                    case 8:
                        break;
                    default:
                        error = new IllegalStateException(message);
                        break errorChosen;
                }
            } catch (IllegalStateException e1) {
                throw a(e1);
            }
            error = new IllegalArgumentException(message);
        }
        throw error;
    }

    private static IllegalStateException a(IllegalStateException e) {
        return e;
    }

    // Decodes and caches an entry of the string table.
    private static String b(int code, int salt, int key) {
        int slot = (code ^ key ^ 0xffffb785) & 0xffff;
        if (c[slot] == null) {
            char[] chars = b[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 115;
                    break;
                case 1:
                    shift = 203;
                    break;
                case 2:
                    shift = 104;
                    break;
                case 3:
                    shift = 131;
                    break;
                case 4:
                    shift = 177;
                    break;
                case 5:
                    shift = 243;
                    break;
                case 6:
                    shift = 129;
                    break;
                case 7:
                    shift = 15;
                    break;
                case 8:
                    shift = 209;
                    break;
                case 9:
                    shift = 102;
                    break;
                case 10:
                    shift = 219;
                    break;
                case 11:
                    shift = 44;
                    break;
                case 12:
                    shift = 233;
                    break;
                case 13:
                    shift = 38;
                    break;
                case 14:
                    shift = 221;
                    break;
                case 15:
                    shift = 48;
                    break;
                case 16:
                    shift = 196;
                    break;
                case 17:
                    shift = 11;
                    break;
                case 18:
                    shift = 70;
                    break;
                case 19:
                    shift = 168;
                    break;
                case 20:
                    shift = 251;
                    break;
                case 21:
                    shift = 151;
                    break;
                case 22:
                    shift = 68;
                    break;
                case 23:
                    shift = 91;
                    break;
                case 24:
                    shift = 211;
                    break;
                case 25:
                    shift = 202;
                    break;
                case 26:
                    shift = 55;
                    break;
                case 27:
                    shift = 163;
                    break;
                case 28:
                    shift = 42;
                    break;
                case 29:
                    shift = 194;
                    break;
                case 30:
                    shift = 166;
                    break;
                case 31:
                    shift = 190;
                    break;
                case 32:
                    shift = 236;
                    break;
                case 33:
                    shift = 208;
                    break;
                case 34:
                    shift = 235;
                    break;
                case 35:
                    shift = 40;
                    break;
                case 36:
                    shift = 167;
                    break;
                case 37:
                    shift = 122;
                    break;
                case 38:
                    shift = 192;
                    break;
                case 39:
                    shift = 186;
                    break;
                case 40:
                    shift = 2;
                    break;
                case 41:
                    shift = 118;
                    break;
                case 42:
                    shift = 198;
                    break;
                case 43:
                    shift = 79;
                    break;
                case 44:
                    shift = 12;
                    break;
                case 45:
                    shift = 59;
                    break;
                case 46:
                    shift = 83;
                    break;
                case 47:
                    shift = 232;
                    break;
                case 48:
                    shift = 119;
                    break;
                case 49:
                    shift = 241;
                    break;
                case 50:
                    shift = 116;
                    break;
                case 51:
                    shift = 39;
                    break;
                case 52:
                    shift = 242;
                    break;
                case 53:
                    shift = 220;
                    break;
                case 54:
                    shift = 105;
                    break;
                case 55:
                    shift = 89;
                    break;
                case 56:
                    shift = 254;
                    break;
                case 57:
                    shift = 213;
                    break;
                case 58:
                    shift = 24;
                    break;
                case 59:
                    shift = 226;
                    break;
                case 60:
                    shift = 58;
                    break;
                case 61:
                    shift = 108;
                    break;
                case 62:
                    shift = 28;
                    break;
                case 63:
                    shift = 188;
                    break;
                case 64:
                    shift = 160;
                    break;
                case 65:
                    shift = 6;
                    break;
                case 66:
                    shift = 178;
                    break;
                case 67:
                    shift = 85;
                    break;
                case 68:
                    shift = 69;
                    break;
                case 69:
                    shift = 164;
                    break;
                case 70:
                    shift = 144;
                    break;
                case 71:
                    shift = 5;
                    break;
                case 72:
                    shift = 100;
                    break;
                case 73:
                    shift = 246;
                    break;
                case 74:
                    shift = 231;
                    break;
                case 75:
                    shift = 214;
                    break;
                case 76:
                    shift = 171;
                    break;
                case 77:
                    shift = 113;
                    break;
                case 78:
                    shift = 150;
                    break;
                case 79:
                    shift = 107;
                    break;
                case 80:
                    shift = 143;
                    break;
                case 81:
                    shift = 54;
                    break;
                case 82:
                    shift = 43;
                    break;
                case 83:
                    shift = 65;
                    break;
                case 84:
                    shift = 74;
                    break;
                case 85:
                    shift = 1;
                    break;
                case 86:
                    shift = 189;
                    break;
                case 87:
                    shift = 123;
                    break;
                case 88:
                    shift = 206;
                    break;
                case 89:
                    shift = 7;
                    break;
                case 90:
                    shift = 185;
                    break;
                case 91:
                    shift = 210;
                    break;
                case 92:
                    shift = 103;
                    break;
                case 93:
                    shift = 135;
                    break;
                case 94:
                    shift = 120;
                    break;
                case 95:
                    shift = 14;
                    break;
                case 96:
                    shift = 121;
                    break;
                case 97:
                    shift = 109;
                    break;
                case 98:
                    shift = 8;
                    break;
                case 99:
                    shift = 22;
                    break;
                case 100:
                    shift = 9;
                    break;
                case 101:
                    shift = 169;
                    break;
                case 102:
                    shift = 19;
                    break;
                case 103:
                    shift = 176;
                    break;
                case 104:
                    shift = 72;
                    break;
                case 105:
                    shift = 17;
                    break;
                case 106:
                    shift = 10;
                    break;
                case 107:
                    shift = 155;
                    break;
                case 108:
                    shift = 227;
                    break;
                case 109:
                    shift = 193;
                    break;
                case 110:
                    shift = 82;
                    break;
                case 111:
                    shift = 184;
                    break;
                case 112:
                    shift = 237;
                    break;
                case 113:
                    shift = 93;
                    break;
                case 114:
                    shift = 244;
                    break;
                case 115:
                    shift = 67;
                    break;
                case 116:
                    shift = 111;
                    break;
                case 117:
                    shift = 139;
                    break;
                case 118:
                    shift = 46;
                    break;
                case 119:
                    shift = 223;
                    break;
                case 120:
                    shift = 179;
                    break;
                case 121:
                    shift = 134;
                    break;
                case 122:
                    shift = 81;
                    break;
                case 123:
                    shift = 18;
                    break;
                case 124:
                    shift = 218;
                    break;
                case 125:
                    shift = 191;
                    break;
                case 126:
                    shift = 45;
                    break;
                case 127:
                    shift = 141;
                    break;
                case 128:
                    shift = 201;
                    break;
                case 129:
                    shift = 73;
                    break;
                case 130:
                    shift = 205;
                    break;
                case 131:
                    shift = 199;
                    break;
                case 132:
                    shift = 212;
                    break;
                case 133:
                    shift = 172;
                    break;
                case 134:
                    shift = 63;
                    break;
                case 135:
                    shift = 56;
                    break;
                case 136:
                    shift = 197;
                    break;
                case 137:
                    shift = 49;
                    break;
                case 138:
                    shift = 53;
                    break;
                case 139:
                    shift = 3;
                    break;
                case 140:
                    shift = 154;
                    break;
                case 141:
                    shift = 106;
                    break;
                case 142:
                    shift = 95;
                    break;
                case 143:
                    shift = 26;
                    break;
                case 144:
                    shift = 174;
                    break;
                case 145:
                    shift = 165;
                    break;
                case 146:
                    shift = 13;
                    break;
                case 147:
                    shift = 77;
                    break;
                case 148:
                    shift = 124;
                    break;
                case 149:
                    shift = 137;
                    break;
                case 150:
                    shift = 153;
                    break;
                case 151:
                    shift = 180;
                    break;
                case 152:
                    shift = 36;
                    break;
                case 153:
                    shift = 35;
                    break;
                case 154:
                    shift = 61;
                    break;
                case 155:
                    shift = 21;
                    break;
                case 156:
                    shift = 90;
                    break;
                case 157:
                    shift = 130;
                    break;
                case 158:
                    shift = 182;
                    break;
                case 159:
                    shift = 148;
                    break;
                case 160:
                    shift = 207;
                    break;
                case 161:
                    shift = 98;
                    break;
                case 162:
                    shift = 149;
                    break;
                case 163:
                    shift = 140;
                    break;
                case 164:
                    shift = 60;
                    break;
                case 165:
                    shift = 142;
                    break;
                case 166:
                    shift = 125;
                    break;
                case 167:
                    shift = 62;
                    break;
                case 168:
                    shift = 76;
                    break;
                case 169:
                    shift = 112;
                    break;
                case 170:
                    shift = 51;
                    break;
                case 171:
                    shift = 97;
                    break;
                case 172:
                    shift = 31;
                    break;
                case 173:
                    shift = 84;
                    break;
                case 174:
                    shift = 159;
                    break;
                case 175:
                    shift = 158;
                    break;
                case 176:
                    shift = 225;
                    break;
                case 177:
                    shift = 234;
                    break;
                case 178:
                    shift = 66;
                    break;
                case 179:
                    shift = 215;
                    break;
                case 180:
                    shift = 152;
                    break;
                case 181:
                    shift = 94;
                    break;
                case 182:
                    shift = 96;
                    break;
                case 183:
                    shift = 146;
                    break;
                case 184:
                    shift = 32;
                    break;
                case 185:
                    shift = 157;
                    break;
                case 186:
                    shift = 250;
                    break;
                case 187:
                    shift = 138;
                    break;
                case 188:
                    shift = 252;
                    break;
                case 189:
                    shift = 23;
                    break;
                case 190:
                    shift = 25;
                    break;
                case 191:
                    shift = 245;
                    break;
                case 192:
                    shift = 216;
                    break;
                case 193:
                    shift = 239;
                    break;
                case 194:
                    shift = 195;
                    break;
                case 195:
                    shift = 133;
                    break;
                case 196:
                    shift = 29;
                    break;
                case 197:
                    shift = 20;
                    break;
                case 198:
                    shift = 92;
                    break;
                case 199:
                    shift = 128;
                    break;
                case 200:
                    shift = 228;
                    break;
                case 201:
                    shift = 101;
                    break;
                case 202:
                    shift = 224;
                    break;
                case 203:
                    shift = 16;
                    break;
                case 204:
                    shift = 87;
                    break;
                case 205:
                    shift = 217;
                    break;
                case 206:
                    shift = 132;
                    break;
                case 207:
                    shift = 255;
                    break;
                case 208:
                    shift = 183;
                    break;
                case 209:
                    shift = 4;
                    break;
                case 210:
                    shift = 253;
                    break;
                case 211:
                    shift = 71;
                    break;
                case 212:
                    shift = 240;
                    break;
                case 213:
                    shift = 75;
                    break;
                case 214:
                    shift = 33;
                    break;
                case 215:
                    shift = 114;
                    break;
                case 216:
                    shift = 229;
                    break;
                case 217:
                    shift = 222;
                    break;
                case 218:
                    shift = 126;
                    break;
                case 219:
                    shift = 248;
                    break;
                case 220:
                    shift = 238;
                    break;
                case 221:
                    shift = 99;
                    break;
                case 222:
                    shift = 78;
                    break;
                case 223:
                    shift = 156;
                    break;
                case 224:
                    shift = 249;
                    break;
                case 225:
                    shift = 57;
                    break;
                case 226:
                    shift = 145;
                    break;
                case 227:
                    shift = 64;
                    break;
                case 228:
                    shift = 30;
                    break;
                case 229:
                    shift = 0;
                    break;
                case 230:
                    shift = 86;
                    break;
                case 231:
                    shift = 161;
                    break;
                case 232:
                    shift = 110;
                    break;
                case 233:
                    shift = 204;
                    break;
                case 234:
                    shift = 136;
                    break;
                case 235:
                    shift = 147;
                    break;
                case 236:
                    shift = 187;
                    break;
                case 237:
                    shift = 80;
                    break;
                case 238:
                    shift = 34;
                    break;
                case 239:
                    shift = 37;
                    break;
                case 240:
                    shift = 52;
                    break;
                case 241:
                    shift = 173;
                    break;
                case 242:
                    shift = 247;
                    break;
                case 243:
                    shift = 27;
                    break;
                case 244:
                    shift = 88;
                    break;
                case 245:
                    shift = 162;
                    break;
                case 246:
                    shift = 117;
                    break;
                case 247:
                    shift = 230;
                    break;
                case 248:
                    shift = 41;
                    break;
                case 249:
                    shift = 181;
                    break;
                case 250:
                    shift = 50;
                    break;
                case 251:
                    shift = 175;
                    break;
                case 252:
                    shift = 170;
                    break;
                case 253:
                    shift = 47;
                    break;
                case 254:
                    shift = 127;
                    break;
                default:
                    shift = 200;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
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
            c[slot] = new String(chars).intern();
        }
        return c[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
