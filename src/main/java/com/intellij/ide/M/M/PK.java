package com.intellij.ide.M.M;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class PK extends PH
{
	private final com.intellij.ide.M.U H;
	private final com.intellij.ide.M.p i_2;
	private final com.intellij.ide.M.c L;
	private final BiConsumer<? super Project, Boolean> b;
	private final BiConsumer<? super Project, ? super LicensingFacade> R;
	private final Future<? extends Project> e;
	private final com.intellij.ide.M.n U;
	private final String t;
	private final File s;
	private final Collection<com.intellij.ide.M.x.P> X;
	private final String n;
	private volatile boolean J;
	private static final String[] c;
	private static final String[] l;

	// Builds the encrypted string table
	static
	{
		String[] table = new String[13];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\u0015';
		int pos = -1;
		decode: while (true)
		{
			int mask = 16;
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int state = -1;
			while (true)
			{
				int mode = state;
				int modeCopy = state;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int maskCopy = mask;
				int pending;
				if (charCount <= 1)
				{
					pending = 0;
				}
				else
				{
					pending = 1;
				}
				while (true)
				{
					if (pending != 0)
					{
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int maskAlias = maskCopy;
						limit = limitCopy;
						if (limitCopy <= index)
						{
							String decoded = new String(buffer).intern();
							int limitAlias = limit;
							switch (mode)
							{
								case 0:
									table[count++] = decoded;
									if ((pos += chunkLength) < dataLength)
									{
										chunkLength = data.charAt(pos);
										break;
									}
									c = table;
									l = new String[13];
									break decode;
								default:
									table[count++] = decoded;
									if ((pos += chunkLength) < dataLength)
									{
										chunkLength = data.charAt(pos);
										continue decode;
									}
									data = "";
									dataLength = ""
											.length();
									chunkLength = '\u0006';
									pos = -1;
									break;
							}
							mask = 64;
							pos++;
							chunk = data.substring(pos, pos + chunkLength);
							state = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int maskAlias = maskCopy;
					char[] bufferCopy = buffer;
					int position = index;
					while (true)
					{
						char[] target = bufferCopy;
						int targetIndex = position;
						int xorMask = maskAlias;
						char ch = bufferCopy[position];
						int salt;
						switch (index % 7)
						{
							case 0:
								salt = 91;
								break;
							case 1:
								salt = 77;
								break;
							case 2:
								salt = 125;
								break;
							case 3:
								salt = 54;
								break;
							case 4:
								salt = 97;
								break;
							case 5:
								salt = 29;
								break;
							default:
								salt = 34;
								break;
						}
						target[targetIndex] = (char) (ch ^ (xorMask ^ salt));
						index++;
						if (maskCopy != 0)
						{
							pending = 1;
							break;
						}
						maskAlias = maskCopy;
						bufferCopy = buffer;
						position = maskCopy;
					}
				}
			}
		}
	}

	public PK(com.intellij.ide.M.n source, int code, String text, long key, Collection items, String tag, Future projectFuture,
			BiConsumer<? super Project, Boolean> onProjectResult, @NotNull BiConsumer<? super Project, ? super LicensingFacade> onLicense, @NotNull File file)
	{
		super(new Mk(() -> null), key ^ 0x512288ed8e85L);
		long stateKey = key ^ 0x4b60040676f1L;
		long helperKey = key ^ 0x11e4d55c8aabL;
		long textKey = key ^ 0x3126fbbdd804L;
		int textHigh = (int) (textKey >>> 48);
		long textLow = textKey << 16 >>> 16;
		long descKey = key ^ 0x6185c1a9ffL;
		int descHigh = (int) (descKey >>> 48);
		long descLow = descKey << 16 >>> 16;
		long clientKey = key ^ 0x40f86a6fed87L;
		if (file == null)
		{
			m(0);
		}
		try
		{
			com.jetbrains.codeWithMe.model.i.c(-6631702883150359243L, key).setBoolean(this, true);
			U = source;
			n = tag;
			Object[] args = com.jetbrains.codeWithMe.model.i.a(items);
			Method method = com.jetbrains.codeWithMe.model.i.d(-6849546910279556892L, key);
			Collection copied;
			try
			{
				copied = (Collection) method.invoke(null, args);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
			X = copied;
			this.e = projectFuture;
			this.t = text;
			this.s = file;
			i_2 = new Mc(source, text, stateKey, code);
			H = new com.intellij.ide.M.U(source, helperKey);
			Object[] nameArgs = com.jetbrains.codeWithMe.model.i.a((short) textHigh, textLow);
			Method nameMethod = com.jetbrains.codeWithMe.model.i.d(-6856388152774916993L, key);
			String resolved;
			try
			{
				resolved = (String) nameMethod.invoke(source, nameArgs);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
			L = new com.intellij.ide.M.P.PB(clientKey, new com.intellij.ide.M.x.M((short) descHigh, descLow, resolved));
			this.b = onProjectResult;
			R = onLicense;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	protected boolean g(short keyHigh, long keyLow)
	{
		try
		{
			return com.jetbrains.codeWithMe.model.i.c(5959956358120039540L, (long) keyHigh << 48 | keyLow << 16 >>> 16)
					.getBoolean(this);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	public com.intellij.ide.M.c P_16(long key)
	{
		try
		{
			return (com.intellij.ide.M.c) com.jetbrains.codeWithMe.model.i.c(-2059165555515457976L, key).get(this);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@NotNull
	public com.intellij.ide.M.U P_3(short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			try
			{
				com.intellij.ide.M.U value = (com.intellij.ide.M.U) com.jetbrains.codeWithMe.model.i.c(3795987384539437420L,
						key).get(this);
				if (value == null)
				{
					Object[] args = com.jetbrains.codeWithMe.model.i.a(1);
					Method method = com.jetbrains.codeWithMe.model.i.d(3795626564535520156L, key);
					try
					{
						method.invoke(null, args);
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
				}
				return value;
			}
			catch (IllegalArgumentException error)
			{
				throw b(error);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	public String P_4(short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			Object[] args = com.jetbrains.codeWithMe.model.i.a(key ^ 0xbcd1c709a3aL,
					c(-390326460 - -5963, -390326460 - -9377, (int) key),
					new Object[]{});
			Method method = com.jetbrains.codeWithMe.model.i.d(4360126754834154786L, key);
			try
			{
				return (String) method.invoke(null, args);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	@NotNull
	public com.intellij.ide.M.p P_6(short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			try
			{
				com.intellij.ide.M.p value = (com.intellij.ide.M.p) com.jetbrains.codeWithMe.model.i.c(4657202249059808360L,
						key).get(this);
				if (value == null)
				{
					Object[] args = com.jetbrains.codeWithMe.model.i.a(2);
					Method method = com.jetbrains.codeWithMe.model.i.d(4657708262977994643L, key);
					try
					{
						method.invoke(null, args);
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
				}
				return value;
			}
			catch (IllegalArgumentException error)
			{
				throw b(error);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	protected final boolean f(short keyHigh, long keyLow)
	{
		return false;
	}

	@Override
	public void P(@NotNull com.intellij.ide.M.T target, short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			long iterKey = key ^ 0x3f874e744b20L;
			int iterHigh = (int) (iterKey >>> 48);
			long iterLow = iterKey << 16 >>> 16;
			long listKey = key ^ 0x9345f3c4cc7L;
			int listHigh = (int) (listKey >>> 48);
			long listLow = listKey << 16 >>> 16;
			long emptyKey = key ^ 0x505f8aaff050L;
			long delayKey = key ^ 0x3412b30d7316L;
			int delayHigh = (int) (delayKey >>> 48);
			long delayLow = delayKey << 16 >>> 16;
			long scheduleKey = key ^ 0x78c7365b28adL;
			long resultKey = key ^ 0x4c0c928ff3beL;
			long runKey = key ^ 0x21d84003b20bL;
			boolean active = PH.h();
			Throwable failure;
			main:
			{
				com.intellij.ide.M.T checked;
				loaded:
				{
					validated:
					{
						IllegalArgumentException argError;
						try
						{
							checked = target;
							if (!active)
							{
								break loaded;
							}
							try
							{
								if (checked == null)
								{
									Object[] args = com.jetbrains.codeWithMe.model.i.a(3);
									Method method = com.jetbrains.codeWithMe.model.i.d(298350881397357331L, key);
									try
									{
										method.invoke(null, args);
									}
									catch (InvocationTargetException invocation)
									{
										throw invocation.getTargetException();
									}
								}
								break validated;
							}
							catch (IllegalArgumentException inner)
							{
								argError = inner;
							}
						}
						catch (IllegalArgumentException outerError)
						{
							try
							{
								throw b(outerError);
							}
							catch (IllegalArgumentException rethrown)
							{
								argError = rethrown;
							}
						}
						throw b(argError);
					}
					try
					{
						checked = target;
					}
					catch (Throwable caught)
					{
						failure = caught;
						break main;
					}
				}
				try
				{
					Object[] args = com.jetbrains.codeWithMe.model.i.d();
					Method method = com.jetbrains.codeWithMe.model.i.d(509913631332304256L, key);
					com.intellij.ide.M.T receiver = checked;
					try
					{
						method.invoke(receiver, args);
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
				}
				catch (Throwable caught)
				{
					failure = caught;
					break main;
				}
				Object[] args = com.jetbrains.codeWithMe.model.i.a((Iterable<Object>) () -> {
					try
					{
						long lambdaKey = 100406775743742L;
						Object[] copyArgs = com.jetbrains.codeWithMe.model.i.a(lambdaKey ^ 0x3621bc4696e5L,
								com.jetbrains.codeWithMe.model.i.c(-8767836725396428137L, lambdaKey).get(this));
						Method copyMethod = com.jetbrains.codeWithMe.model.i.d(-8856481824362235194L, lambdaKey);
						Object source;
						try
						{
							source = copyMethod.invoke(null, copyArgs);
						}
						catch (InvocationTargetException invocation)
						{
							throw invocation.getTargetException();
						}
						Object[] mapArgs = com.jetbrains.codeWithMe.model.i.a(source,
								(Function<com.intellij.ide.M.x.P, G>) plugin -> {
							try
							{
								long itemKey = 115626830331804L;
								long entryKey = itemKey ^ 0x7e50d4edab98L;
								return new G(itemKey ^ 0x2626f155b1f9L, this, plugin,
										new com.intellij.ide.history.RecentFileEntry(plugin,
										(String) com.jetbrains.codeWithMe.model.i.c(-202602217064341997L, itemKey).get(this),
										(File) com.jetbrains.codeWithMe.model.i.c(-202413448828409024L, itemKey).get(this),
										(short) (int) (entryKey >>> 48), entryKey << 16 >>> 16));
							}
							catch (Throwable thrown)
							{
								throw rethrow(thrown);
							}
						});
						Method mapMethod = com.jetbrains.codeWithMe.model.i.d(-8837663895598393594L, lambdaKey);
						try
						{
							return (Iterator) mapMethod.invoke(null, mapArgs);
						}
						catch (InvocationTargetException invocation)
						{
							throw invocation.getTargetException();
						}
					}
					catch (Throwable thrown)
					{
						throw rethrow(thrown);
					}
				}, (short) iterHigh, iterLow);
				Method method = com.jetbrains.codeWithMe.model.i.d(523216339345797423L, key);
				try
				{
					method.invoke(this, args);
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
				Object[] listArgs = com.jetbrains.codeWithMe.model.i.a((short) listHigh, true, listLow, null);
				Method listMethod = com.jetbrains.codeWithMe.model.i.d(509009343651256438L, key);
				Collection collection;
				try
				{
					collection = (Collection) listMethod.invoke(this, listArgs);
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
				Object current;
				InvocationTargetException invocationError;
				resolved:
				{
					picked:
					{
						IllegalArgumentException stepError;
						failed:
						{
							scheduled:
							{
								IllegalArgumentException checkError;
								try
								{
									com.jetbrains.codeWithMe.model.i.c(509962967293360220L, key).setBoolean(this, true);
									current = collection;
									if (keyLow < 0L)
									{
										break resolved;
									}
									if (!active)
									{
										break picked;
									}
									try
									{
										Object[] emptyArgs = com.jetbrains.codeWithMe.model.i.d();
										Method emptyMethod = com.jetbrains.codeWithMe.model.i.d(505249982972149367L, key);
										Object receiver = current;
										boolean empty;
										try
										{
											empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
										}
										catch (InvocationTargetException invocation)
										{
											throw invocation.getTargetException();
										}
										if (empty)
										{
											try
											{
												Object[] noticeArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(512892448481564465L,
														key).get(null), emptyKey);
												Method noticeMethod = com.jetbrains.codeWithMe.model.i.d(523179032157616532L,
														key);
												try
												{
													noticeMethod.invoke(this, noticeArgs);
												}
												catch (InvocationTargetException invocation)
												{
													throw invocation.getTargetException();
												}
												if (active)
												{
													return;
												}
											}
											catch (IllegalArgumentException inner)
											{
												stepError = inner;
												break failed;
											}
										}
										break scheduled;
									}
									catch (IllegalArgumentException inner)
									{
										checkError = inner;
									}
								}
								catch (IllegalArgumentException outerError)
								{
									try
									{
										throw b(outerError);
									}
									catch (IllegalArgumentException rethrown)
									{
										checkError = rethrown;
									}
								}
								try
								{
									throw b(checkError);
								}
								catch (IllegalArgumentException rethrown)
								{
									stepError = rethrown;
									break failed;
								}
							}
							try
							{
								Object scheduler = com.jetbrains.codeWithMe.model.i.c(508945534806889224L, key).get(this);
								Object[] delayArgs = com.jetbrains.codeWithMe.model.i.a((short) delayHigh, delayLow);
								Method delayMethod = com.jetbrains.codeWithMe.model.i.d(509154160998005537L, key);
								long delay;
								try
								{
									delay = (Long) delayMethod.invoke(null, delayArgs);
								}
								catch (InvocationTargetException invocation)
								{
									throw invocation.getTargetException();
								}
								Object[] scheduleArgs = com.jetbrains.codeWithMe.model.i.a(Math.min(Math.max(5000L, delay),
										900000L), scheduleKey, this);
								Method scheduleMethod = com.jetbrains.codeWithMe.model.i.d(507467982622921493L, key);
								try
								{
									scheduleMethod.invoke(scheduler, scheduleArgs);
								}
								catch (InvocationTargetException invocation)
								{
									throw invocation.getTargetException();
								}
								Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
								Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(564619350295999606L, key);
								Object iterator;
								try
								{
									iterator = iteratorMethod.invoke(collection, iteratorArgs);
								}
								catch (InvocationTargetException invocation)
								{
									throw invocation.getTargetException();
								}
								Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
								Method nextMethod = com.jetbrains.codeWithMe.model.i.d(566423598517897950L, key);
								try
								{
									current = (Object) nextMethod.invoke(iterator, nextArgs);
									break picked;
								}
								catch (InvocationTargetException invocation)
								{
									throw invocation.getTargetException();
								}
							}
							catch (IllegalArgumentException inner)
							{
								stepError = inner;
							}
						}
						throw b(stepError);
					}
					G entry = (G) current;
					Object[] resultArgs = com.jetbrains.codeWithMe.model.i.a(resultKey);
					Method resultMethod = com.jetbrains.codeWithMe.model.i.d(513080996131416894L, key);
					try
					{
						current = resultMethod.invoke(entry, resultArgs);
					}
					catch (InvocationTargetException invoked)
					{
						invocationError = invoked;
						throw invocationError.getTargetException();
					}
				}
				com.intellij.ide.M.n selected;
				try
				{
					if (false)
					{
						throw (InvocationTargetException) null;
					}
					selected = (com.intellij.ide.M.n) current;
				}
				catch (InvocationTargetException invoked)
				{
					invocationError = invoked;
					throw invocationError.getTargetException();
				}
				Object[] runArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(298284587635620351L,
						key).get(this), runKey, (com.intellij.ide.M.P.U) application -> {
					try
					{
						long lambdaKey = 97357565029889L;
						Object[] notifyArgs = com.jetbrains.codeWithMe.model.i.a(application, selected, null, lambdaKey ^ 0x2ed2c6d04ec7L);
						Method notifyMethod = com.jetbrains.codeWithMe.model.i.d(8057003950339839623L, lambdaKey);
						try
						{
							notifyMethod.invoke(this, notifyArgs);
							return;
						}
						catch (InvocationTargetException invocation)
						{
							throw invocation.getTargetException();
						}
					}
					catch (Throwable thrown)
					{
						throw rethrow(thrown);
					}
				});
				Method runMethod = com.jetbrains.codeWithMe.model.i.d(535730153196109801L, key);
				try
				{
					runMethod.invoke(null, runArgs);
					return;
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
			}
			Object[] args = com.jetbrains.codeWithMe.model.i.a((Iterable<Object>) () -> {
				try
				{
					long lambdaKey = 100406775743742L;
					Object[] copyArgs = com.jetbrains.codeWithMe.model.i.a(lambdaKey ^ 0x3621bc4696e5L,
							com.jetbrains.codeWithMe.model.i.c(-8767836725396428137L, lambdaKey).get(this));
					Method copyMethod = com.jetbrains.codeWithMe.model.i.d(-8856481824362235194L, lambdaKey);
					Object source;
					try
					{
						source = copyMethod.invoke(null, copyArgs);
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
					Object[] mapArgs = com.jetbrains.codeWithMe.model.i.a(source, (Function<com.intellij.ide.M.x.P, G>) plugin -> {
						try
						{
							long itemKey = 115626830331804L;
							long entryKey = itemKey ^ 0x7e50d4edab98L;
							return new G(itemKey ^ 0x2626f155b1f9L, this, plugin,
									new com.intellij.ide.history.RecentFileEntry(plugin,
									(String) com.jetbrains.codeWithMe.model.i.c(-202602217064341997L, itemKey).get(this),
									(File) com.jetbrains.codeWithMe.model.i.c(-202413448828409024L, itemKey).get(this),
									(short) (int) (entryKey >>> 48), entryKey << 16 >>> 16));
						}
						catch (Throwable thrown)
						{
							throw rethrow(thrown);
						}
					});
					Method mapMethod = com.jetbrains.codeWithMe.model.i.d(-8837663895598393594L, lambdaKey);
					try
					{
						return (Iterator) mapMethod.invoke(null, mapArgs);
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
				}
				catch (Throwable thrown)
				{
					throw rethrow(thrown);
				}
			}, (short) iterHigh, iterLow);
			Method method = com.jetbrains.codeWithMe.model.i.d(523216339345797423L, key);
			try
			{
				method.invoke(this, args);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
			Object[] listArgs = com.jetbrains.codeWithMe.model.i.a((short) listHigh, true, listLow, null);
			Method listMethod = com.jetbrains.codeWithMe.model.i.d(509009343651256438L, key);
			Collection collection;
			try
			{
				collection = (Collection) listMethod.invoke(this, listArgs);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
			retried:
			{
				Object current;
				InvocationTargetException invocationError;
				retryResolved:
				{
					retryPicked:
					{
						IllegalArgumentException stepError;
						retryScheduled:
						{
							IllegalArgumentException checkError;
							retryChecked:
							{
								try
								{
									com.jetbrains.codeWithMe.model.i.c(509962967293360220L, key).setBoolean(this, true);
									current = collection;
									if (keyHigh < 0)
									{
										break retryResolved;
									}
									if (!active)
									{
										break retryPicked;
									}
									Object[] emptyArgs = com.jetbrains.codeWithMe.model.i.d();
									Method emptyMethod = com.jetbrains.codeWithMe.model.i.d(505249982972149367L, key);
									Object receiver = current;
									boolean empty;
									try
									{
										empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
									}
									catch (InvocationTargetException invocation)
									{
										throw invocation.getTargetException();
									}
									if (!empty)
									{
										break retryScheduled;
									}
								}
								catch (IllegalArgumentException outerError)
								{
									try
									{
										throw b(outerError);
									}
									catch (IllegalArgumentException rethrown)
									{
										checkError = rethrown;
										break retryChecked;
									}
								}
								try
								{
									try
									{
										Object[] noticeArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(512892448481564465L,
												key).get(null), emptyKey);
										Method noticeMethod = com.jetbrains.codeWithMe.model.i.d(523179032157616532L, key);
										try
										{
											noticeMethod.invoke(this, noticeArgs);
										}
										catch (InvocationTargetException invocation)
										{
											throw invocation.getTargetException();
										}
										if (!active)
										{
											break retryScheduled;
										}
										break retried;
									}
									catch (IllegalArgumentException inner)
									{
										checkError = inner;
									}
								}
								catch (IllegalArgumentException inner)
								{
									stepError = inner;
									throw b(stepError);
								}
							}
							try
							{
								throw b(checkError);
							}
							catch (IllegalArgumentException rethrown)
							{
								stepError = rethrown;
								throw b(stepError);
							}
						}
						try
						{
							Object scheduler = com.jetbrains.codeWithMe.model.i.c(508945534806889224L, key).get(this);
							Object[] delayArgs = com.jetbrains.codeWithMe.model.i.a((short) delayHigh, delayLow);
							Method delayMethod = com.jetbrains.codeWithMe.model.i.d(509154160998005537L, key);
							long delay;
							try
							{
								delay = (Long) delayMethod.invoke(null, delayArgs);
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
							Object[] scheduleArgs = com.jetbrains.codeWithMe.model.i.a(Math.min(Math.max(5000L, delay),
									900000L), scheduleKey, this);
							Method scheduleMethod = com.jetbrains.codeWithMe.model.i.d(507467982622921493L, key);
							try
							{
								scheduleMethod.invoke(scheduler, scheduleArgs);
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
							Object[] iteratorArgs = com.jetbrains.codeWithMe.model.i.d();
							Method iteratorMethod = com.jetbrains.codeWithMe.model.i.d(564619350295999606L, key);
							Object iterator;
							try
							{
								iterator = iteratorMethod.invoke(collection, iteratorArgs);
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
							Object[] nextArgs = com.jetbrains.codeWithMe.model.i.d();
							Method nextMethod = com.jetbrains.codeWithMe.model.i.d(566423598517897950L, key);
							try
							{
								current = (Object) nextMethod.invoke(iterator, nextArgs);
								break retryPicked;
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
						}
						catch (IllegalArgumentException inner)
						{
							stepError = inner;
						}
						throw b(stepError);
					}
					G entry = (G) current;
					Object[] resultArgs = com.jetbrains.codeWithMe.model.i.a(resultKey);
					Method resultMethod = com.jetbrains.codeWithMe.model.i.d(513080996131416894L, key);
					try
					{
						current = resultMethod.invoke(entry, resultArgs);
					}
					catch (InvocationTargetException invoked)
					{
						invocationError = invoked;
						throw invocationError.getTargetException();
					}
				}
				com.intellij.ide.M.n selected;
				try
				{
					if (false)
					{
						throw (InvocationTargetException) null;
					}
					selected = (com.intellij.ide.M.n) current;
				}
				catch (InvocationTargetException invoked)
				{
					invocationError = invoked;
					throw invocationError.getTargetException();
				}
				Object[] runArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(298284587635620351L,
						key).get(this), runKey, (com.intellij.ide.M.P.U) application -> {
					try
					{
						long lambdaKey = 97357565029889L;
						Object[] notifyArgs = com.jetbrains.codeWithMe.model.i.a(application, selected, null, lambdaKey ^ 0x2ed2c6d04ec7L);
						Method notifyMethod = com.jetbrains.codeWithMe.model.i.d(8057003950339839623L, lambdaKey);
						try
						{
							notifyMethod.invoke(this, notifyArgs);
							return;
						}
						catch (InvocationTargetException invocation)
						{
							throw invocation.getTargetException();
						}
					}
					catch (Throwable thrown)
					{
						throw rethrow(thrown);
					}
				});
				Method runMethod = com.jetbrains.codeWithMe.model.i.d(535730153196109801L, key);
				try
				{
					runMethod.invoke(null, runArgs);
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
			}
			throw failure;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	protected final void M_3(long key)
	{
		try
		{
			long toggleKey = key ^ 0x52b4588b0553L;
			Object[] args = com.jetbrains.codeWithMe.model.i.a((short) (int) (toggleKey >>> 48), false, toggleKey << 16 >>> 16);
			Method method = com.jetbrains.codeWithMe.model.i.d(-8309718297560029145L, key);
			try
			{
				method.invoke(this, args);
				return;
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	protected final void m_3(long key)
	{
		try
		{
			long toggleKey = key ^ 0x2b65c22ce6efL;
			Object[] args = com.jetbrains.codeWithMe.model.i.a((short) (int) (toggleKey >>> 48), true, toggleKey << 16 >>> 16);
			Method method = com.jetbrains.codeWithMe.model.i.d(8003330766160858011L, key);
			try
			{
				method.invoke(this, args);
				return;
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	private void P(short keyHigh, boolean result, long keyLow)
	{
		long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
		boolean unchecked = PH.J();
		try
		{
			Object future = com.jetbrains.codeWithMe.model.i.c(-8503714569848605664L, key).get(this);
			Object[] args = com.jetbrains.codeWithMe.model.i.a(10L, TimeUnit.MILLISECONDS);
			Method method = com.jetbrains.codeWithMe.model.i.d(-8453053880844050254L, key);
			Object value;
			try
			{
				value = method.invoke(future, args);
			}
			catch (InvocationTargetException invocation)
			{
				throw invocation.getTargetException();
			}
			Project project = (Project) value;
			Project checkedProject;
			try
			{
				checkedProject = project;
				if (!unchecked)
				{
					if (checkedProject == null)
					{
						return;
					}
					checkedProject = project;
				}
			}
			catch (Throwable error)
			{
				throw b(error);
			}
			if (!checkedProject.isDisposed())
			{
				Application application = ApplicationManager.getApplication();
				Application checkedApplication;
				try
				{
					checkedApplication = application;
					if (keyLow <= 0L)
					{
						return;
					}
					if (!unchecked)
					{
						if (checkedApplication == null)
						{
							return;
						}
						checkedApplication = application;
					}
				}
				catch (Throwable error)
				{
					throw b(error);
				}
				Object[] invokeArgs = com.jetbrains.codeWithMe.model.i.a((Runnable) () -> {
					try
					{
						long lambdaKey = 138788273789339L;
						try
						{
							if (!project.isDisposed())
							{
								Object consumer = com.jetbrains.codeWithMe.model.i.c(1959543727370844794L, lambdaKey).get(this);
								Object[] acceptArgs = com.jetbrains.codeWithMe.model.i.a(project, Boolean.valueOf(result));
								Method acceptMethod = com.jetbrains.codeWithMe.model.i.d(1800655609606812090L, lambdaKey);
								try
								{
									acceptMethod.invoke(consumer, acceptArgs);
								}
								catch (InvocationTargetException invocation)
								{
									throw invocation.getTargetException();
								}
							}
							return;
						}
						catch (IllegalArgumentException argError)
						{
							throw b(argError);
						}
					}
					catch (Throwable thrown)
					{
						throw rethrow(thrown);
					}
				}, ModalityState.nonModal());
				Method invokeMethod = com.jetbrains.codeWithMe.model.i.d(-8445968882544728402L, key);
				Application receiver = checkedApplication;
				try
				{
					invokeMethod.invoke(receiver, invokeArgs);
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
			}
		}
		catch (Throwable ignored)
		{
		}
	}

	@Override
	@NotNull
	public Deferred P_17(short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			long superKey = key ^ 0L;
			int superHigh = (int) (superKey >>> 48);
			long superLow = superKey << 16 >>> 16;
			long asyncKey = key ^ 0x2975f2500c82L;
			boolean unchecked = PH.J();
			Deferred deferred = super.P_17((short) superHigh, superLow);
			boolean skip = unchecked;
			IllegalArgumentException pendingError;
			IllegalArgumentException finalError;
			failed:
			{
				plain:
				{
					boolean enabled;
					evaluated:
					{
						IllegalArgumentException stepError;
						try
						{
							Object handle = com.jetbrains.codeWithMe.model.i.c(1932231787097794316L, key).get(this);
							Object[] args = com.jetbrains.codeWithMe.model.i.d();
							Method method = com.jetbrains.codeWithMe.model.i.d(1807363550716013301L, key);
							try
							{
								enabled = (Boolean) method.invoke(handle, args);
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
							if (skip)
							{
								break evaluated;
							}
							if (!enabled)
							{
								break plain;
							}
						}
						catch (IllegalArgumentException outerError)
						{
							try
							{
								throw b(outerError);
							}
							catch (IllegalArgumentException rethrown)
							{
								stepError = rethrown;
								throw b(stepError);
							}
						}
						try
						{
							Object handle = com.jetbrains.codeWithMe.model.i.c(1932231787097794316L, key).get(this);
							Object[] args = com.jetbrains.codeWithMe.model.i.d();
							Method method = com.jetbrains.codeWithMe.model.i.d(1842522363743400603L, key);
							try
							{
								enabled = (Boolean) method.invoke(handle, args);
								break evaluated;
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
						}
						catch (IllegalArgumentException inner)
						{
							stepError = inner;
						}
						throw b(stepError);
					}
					try
					{
						if (enabled)
						{
							break plain;
						}
					}
					catch (IllegalArgumentException inner)
					{
						pendingError = inner;
						break failed;
					}
					try
					{
						Object[] args = com.jetbrains.codeWithMe.model.i.a(GlobalScope.INSTANCE, deferred,
								(Function<Object, Object>) value -> {
							try
							{
								long lambdaKey = 47910168435854L;
								boolean bypass = PH.J();
								Object passed;
								licensed:
								{
									try
									{
										passed = value;
										if (bypass)
										{
											return passed;
										}
										if (!(passed instanceof LicensingFacade))
										{
											break licensed;
										}
									}
									catch (Throwable error)
									{
										throw b(error);
									}
									try
									{
										Object holder = com.jetbrains.codeWithMe.model.i.c(2172955149683827707L, lambdaKey)
												.get(this);
										Object[] getArgs = com.jetbrains.codeWithMe.model.i.d();
										Method getMethod = com.jetbrains.codeWithMe.model.i.d(2118969648116849795L, lambdaKey);
										Object found;
										try
										{
											found = getMethod.invoke(holder, getArgs);
										}
										catch (InvocationTargetException invocation)
										{
											throw invocation.getTargetException();
										}
										Project project = (Project) found;
										Application application = ApplicationManager.getApplication();
										Object[] laterArgs = com.jetbrains.codeWithMe.model.i.a((Runnable) () -> {
											try
											{
												long innerKey = 123678588429752L;
												Object consumer = com.jetbrains.codeWithMe.model.i.c(7427256059102406212L, innerKey)
														.get(this);
												Object[] acceptArgs = com.jetbrains.codeWithMe.model.i.a(project,
														(LicensingFacade) value);
												Method acceptMethod = com.jetbrains.codeWithMe.model.i.d(7268309497548623257L,
														innerKey);
												try
												{
													acceptMethod.invoke(consumer, acceptArgs);
													return;
												}
												catch (InvocationTargetException invocation)
												{
													throw invocation.getTargetException();
												}
											}
											catch (Throwable thrown)
											{
												throw rethrow(thrown);
											}
										}, ModalityState.any());
										Method laterMethod = com.jetbrains.codeWithMe.model.i.d(2094943045353320821L, lambdaKey);
										try
										{
											laterMethod.invoke(application, laterArgs);
										}
										catch (InvocationTargetException invocation)
										{
											throw invocation.getTargetException();
										}
									}
									catch (Throwable ignored)
									{
									}
								}
								passed = value;
								return passed;
							}
							catch (Throwable thrown)
							{
								throw rethrow(thrown);
							}
						}, asyncKey);
						Method method = com.jetbrains.codeWithMe.model.i.d(1842448243408472066L, key);
						Deferred chained;
						try
						{
							chained = (Deferred) method.invoke(null, args);
						}
						catch (InvocationTargetException invocation)
						{
							throw invocation.getTargetException();
						}
						if (keyHigh >= 0 && chained == null)
						{
							Object[] failArgs = com.jetbrains.codeWithMe.model.i.a(5);
							Method failMethod = com.jetbrains.codeWithMe.model.i.d(1932297513999345120L, key);
							try
							{
								failMethod.invoke(null, failArgs);
							}
							catch (InvocationTargetException invocation)
							{
								throw invocation.getTargetException();
							}
						}
						return chained;
					}
					catch (IllegalArgumentException inner)
					{
						throw b(inner);
					}
				}
				try
				{
					try
					{
						if (deferred != null)
						{
							return deferred;
						}
					}
					catch (IllegalArgumentException inner)
					{
						pendingError = inner;
						break failed;
					}
					Object[] args = com.jetbrains.codeWithMe.model.i.a(4);
					Method method = com.jetbrains.codeWithMe.model.i.d(1932297513999345120L, key);
					try
					{
						method.invoke(null, args);
						return deferred;
					}
					catch (InvocationTargetException invocation)
					{
						throw invocation.getTargetException();
					}
				}
				catch (IllegalArgumentException inner)
				{
					finalError = inner;
					throw b(finalError);
				}
			}
			try
			{
				throw b(pendingError);
			}
			catch (IllegalArgumentException rethrown)
			{
				finalError = rethrown;
			}
			throw b(finalError);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	@Override
	protected void o(short keyHigh, long keyLow)
	{
		try
		{
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			long clearKey = key ^ 0x4d676cd67f2dL;
			int clearHigh = (int) (clearKey >>> 48);
			long clearLow = clearKey << 16 >>> 16;
			long superKey = key ^ 0L;
			int superHigh = (int) (superKey >>> 48);
			long superLow = superKey << 16 >>> 16;
			try
			{
				com.jetbrains.codeWithMe.model.i.c(-3757942665107407589L, key).setBoolean(this, false);
				Object[] args = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i.c(-3969269397098409065L,
						key).get(this), (short) clearHigh, clearLow);
				Method method = com.jetbrains.codeWithMe.model.i.d(-3985617446090945821L, key);
				try
				{
					method.invoke(null, args);
				}
				catch (InvocationTargetException invocation)
				{
					throw invocation.getTargetException();
				}
			}
			finally
			{
				super.o((short) superHigh, superLow);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	// Throws the argument or state failure for the given check
	private static void m(int code)
	{
		try
		{
			long key = 42013802184660L;
			boolean unchecked = PH.J();
			String format;
			formatChosen:
			{
				try
				{
					switch (code)
					{
						case 1:
						case 2:
						case 4:
						case 5:
							break;
						default:
							format = c(432137790 - (char) -18049, 432137790 - (char) -24984, (int) key);
							break formatChosen;
					}
				}
				catch (IllegalArgumentException error)
				{
					throw b(error);
				}
				format = c(432137790 - (char) -18048, -432137790 - -(char) -10579, (int) key);
			}
			int size;
			sized:
			{
				IllegalArgumentException sizeError;
				try
				{
					size = code;
					if (unchecked)
					{
						break sized;
					}
					switch (size)
					{
						case 1:
						case 2:
						case 4:
						case 5:
							size = 2;
							break sized;
						default:
							break;
					}
				}
				catch (IllegalArgumentException error)
				{
					try
					{
						throw b(error);
					}
					catch (IllegalArgumentException rethrown)
					{
						sizeError = rethrown;
						throw b(sizeError);
					}
				}
				try
				{
					size = 3;
					break sized;
				}
				catch (IllegalArgumentException error)
				{
					sizeError = error;
				}
				throw b(sizeError);
			}
			Object[] args;
			firstFilled:
			{
				IllegalArgumentException finalError;
				firstCaseThree:
				{
					IllegalArgumentException branchError;
					firstFailed:
					{
						firstShared:
						{
							IllegalArgumentException stepError;
							firstChecked:
							{
								try
								{
									args = new Object[size];
									if (unchecked)
									{
										break firstFilled;
									}
									switch (code)
									{
										case 1:
										case 2:
										case 4:
										case 5:
											break firstShared;
										case 3:
											break firstCaseThree;
										default:
											break;
									}
								}
								catch (IllegalArgumentException inner)
								{
									try
									{
										throw b(inner);
									}
									catch (IllegalArgumentException rethrown)
									{
										stepError = rethrown;
										break firstChecked;
									}
								}
								try
								{
									try
									{
										args[0] = c(432137790 - (char) -18043, -432137790 - -32454, (int) key);
										if (unchecked)
										{
											break firstShared;
										}
										break firstFilled;
									}
									catch (IllegalArgumentException inner)
									{
										stepError = inner;
									}
								}
								catch (IllegalArgumentException inner)
								{
									branchError = inner;
									break firstFailed;
								}
							}
							try
							{
								throw b(stepError);
							}
							catch (IllegalArgumentException rethrown)
							{
								branchError = rethrown;
								break firstFailed;
							}
						}
						try
						{
							try
							{
								args[0] = c(432137790 - (char) -18042, 432137790 - (char) -16337, (int) key);
								if (unchecked)
								{
									break firstCaseThree;
								}
								break firstFilled;
							}
							catch (IllegalArgumentException inner)
							{
								branchError = inner;
							}
						}
						catch (IllegalArgumentException inner)
						{
							finalError = inner;
							throw b(finalError);
						}
					}
					try
					{
						throw b(branchError);
					}
					catch (IllegalArgumentException rethrown)
					{
						finalError = rethrown;
						throw b(finalError);
					}
				}
				try
				{
					args[0] = c(432137790 - (char) -18045, 432137790 - (char) -24616, (int) key);
					break firstFilled;
				}
				catch (IllegalArgumentException inner)
				{
					finalError = inner;
				}
				throw b(finalError);
			}
			secondDone:
			{
				IllegalArgumentException finalError;
				secondCaseFour:
				{
					IllegalArgumentException branchError;
					secondFailed:
					{
						secondCaseTwo:
						{
							IllegalArgumentException stepError;
							secondChecked:
							{
								try
								{
									switch (code)
									{
										case 1:
											break;
										case 2:
											break secondCaseTwo;
										case 4:
										case 5:
											break secondCaseFour;
										default:
											args[1] = c(432137790 - (char) -18044, 432137790 - (char) -19051, (int) key);
											if (unchecked)
											{
												break;
											}
											break secondDone;
									}
								}
								catch (IllegalArgumentException inner)
								{
									try
									{
										throw b(inner);
									}
									catch (IllegalArgumentException rethrown)
									{
										stepError = rethrown;
										break secondChecked;
									}
								}
								try
								{
									try
									{
										args[1] = c(432137790 - (char) -18039, -432137790 - -27585, (int) key);
										if (unchecked)
										{
											break secondCaseTwo;
										}
										break secondDone;
									}
									catch (IllegalArgumentException inner)
									{
										stepError = inner;
									}
								}
								catch (IllegalArgumentException inner)
								{
									branchError = inner;
									break secondFailed;
								}
							}
							try
							{
								throw b(stepError);
							}
							catch (IllegalArgumentException rethrown)
							{
								branchError = rethrown;
								break secondFailed;
							}
						}
						try
						{
							try
							{
								args[1] = c(432137790 - (char) -18038, 432137790 - (char) -8465, (int) key);
								if (unchecked)
								{
									break secondCaseFour;
								}
								break secondDone;
							}
							catch (IllegalArgumentException inner)
							{
								branchError = inner;
							}
						}
						catch (IllegalArgumentException inner)
						{
							finalError = inner;
							throw b(finalError);
						}
					}
					try
					{
						throw b(branchError);
					}
					catch (IllegalArgumentException rethrown)
					{
						finalError = rethrown;
						throw b(finalError);
					}
				}
				try
				{
					args[1] = c(432137790 - (char) -18041, 432137790 - (char) -28018, (int) key);
					break secondDone;
				}
				catch (IllegalArgumentException inner)
				{
					finalError = inner;
				}
				throw b(finalError);
			}
			thirdDone:
			{
				IllegalArgumentException finalError;
				thirdCaseThree:
				{
					IllegalArgumentException branchError;
					thirdChecked:
					{
						try
						{
							switch (code)
							{
								case 1:
								case 2:
								case 4:
								case 5:
									break;
								case 3:
									break thirdCaseThree;
								default:
									args[2] = c(432137790 - (char) -18040, -432137790 - -(char) -25762, (int) key);
									if (unchecked)
									{
										break;
									}
									break thirdDone;
							}
						}
						catch (IllegalArgumentException inner)
						{
							try
							{
								throw b(inner);
							}
							catch (IllegalArgumentException rethrown)
							{
								branchError = rethrown;
								break thirdChecked;
							}
						}
						try
						{
							try
							{
								if (unchecked)
								{
									break thirdCaseThree;
								}
								break thirdDone;
							}
							catch (IllegalArgumentException inner)
							{
								branchError = inner;
							}
						}
						catch (IllegalArgumentException inner)
						{
							finalError = inner;
							throw b(finalError);
						}
					}
					try
					{
						throw b(branchError);
					}
					catch (IllegalArgumentException rethrown)
					{
						finalError = rethrown;
						throw b(finalError);
					}
				}
				try
				{
					args[2] = c(432137790 - (char) -18035, -432137790 - -(char) -17795, (int) key);
					break thirdDone;
				}
				catch (IllegalArgumentException inner)
				{
					finalError = inner;
				}
				throw b(finalError);
			}
			RuntimeException problem;
			built:
			{
				String message;
				try
				{
					message = String.format(format, args);
					switch (code)
					{
						case 1:
						case 2:
						case 4:
						case 5:
							break;
						default:
							problem = new IllegalArgumentException(message);
							break built;
					}
				}
				catch (IllegalArgumentException error)
				{
					throw b(error);
				}
				problem = new IllegalStateException(message);
			}
			throw problem;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	private static Throwable b(Throwable error)
	{
		return error;
	}

	// Decodes an entry of the string table once and caches it
	private static String c(int first, int second, int mix)
	{
		int slot = (first ^ mix ^ 0x1369) & 0xffff;
		if (l[slot] == null)
		{
			char[] chars = c[slot].toCharArray();
			int base;
			switch (chars[0] & 0xff)
			{
				case 0:
					base = 65;
					break;
				case 1:
					base = 87;
					break;
				case 2:
					base = 239;
					break;
				case 3:
					base = 74;
					break;
				case 4:
					base = 181;
					break;
				case 5:
					base = 117;
					break;
				case 6:
					base = 108;
					break;
				case 7:
					base = 94;
					break;
				case 8:
					base = 88;
					break;
				case 9:
					base = 123;
					break;
				case 10:
					base = 179;
					break;
				case 11:
					base = 201;
					break;
				case 12:
					base = 59;
					break;
				case 13:
					base = 171;
					break;
				case 14:
					base = 160;
					break;
				case 15:
					base = 177;
					break;
				case 16:
					base = 157;
					break;
				case 17:
					base = 10;
					break;
				case 18:
					base = 207;
					break;
				case 19:
					base = 61;
					break;
				case 20:
					base = 118;
					break;
				case 21:
					base = 122;
					break;
				case 22:
					base = 148;
					break;
				case 23:
					base = 4;
					break;
				case 24:
					base = 244;
					break;
				case 25:
					base = 76;
					break;
				case 26:
					base = 245;
					break;
				case 27:
					base = 62;
					break;
				case 28:
					base = 3;
					break;
				case 29:
					base = 195;
					break;
				case 30:
					base = 34;
					break;
				case 31:
					base = 6;
					break;
				case 32:
					base = 38;
					break;
				case 33:
					base = 37;
					break;
				case 34:
					base = 140;
					break;
				case 35:
					base = 82;
					break;
				case 36:
					base = 12;
					break;
				case 37:
					base = 99;
					break;
				case 38:
					base = 233;
					break;
				case 39:
					base = 251;
					break;
				case 40:
					base = 254;
					break;
				case 41:
					base = 60;
					break;
				case 42:
					base = 72;
					break;
				case 43:
					base = 174;
					break;
				case 44:
					base = 96;
					break;
				case 45:
					base = 145;
					break;
				case 46:
					base = 154;
					break;
				case 47:
					base = 252;
					break;
				case 48:
					base = 129;
					break;
				case 49:
					base = 124;
					break;
				case 50:
					base = 15;
					break;
				case 51:
					base = 183;
					break;
				case 52:
					base = 175;
					break;
				case 53:
					base = 30;
					break;
				case 54:
					base = 189;
					break;
				case 55:
					base = 58;
					break;
				case 56:
					base = 19;
					break;
				case 57:
					base = 16;
					break;
				case 58:
					base = 172;
					break;
				case 59:
					base = 242;
					break;
				case 60:
					base = 84;
					break;
				case 61:
					base = 90;
					break;
				case 62:
					base = 109;
					break;
				case 63:
					base = 13;
					break;
				case 64:
					base = 226;
					break;
				case 65:
					base = 166;
					break;
				case 66:
					base = 100;
					break;
				case 67:
					base = 93;
					break;
				case 68:
					base = 149;
					break;
				case 69:
					base = 165;
					break;
				case 70:
					base = 23;
					break;
				case 71:
					base = 36;
					break;
				case 72:
					base = 156;
					break;
				case 73:
					base = 45;
					break;
				case 74:
					base = 178;
					break;
				case 75:
					base = 159;
					break;
				case 76:
					base = 115;
					break;
				case 77:
					base = 209;
					break;
				case 78:
					base = 47;
					break;
				case 79:
					base = 248;
					break;
				case 80:
					base = 39;
					break;
				case 81:
					base = 161;
					break;
				case 82:
					base = 31;
					break;
				case 83:
					base = 119;
					break;
				case 84:
					base = 130;
					break;
				case 85:
					base = 11;
					break;
				case 86:
					base = 20;
					break;
				case 87:
					base = 224;
					break;
				case 88:
					base = 111;
					break;
				case 89:
					base = 52;
					break;
				case 90:
					base = 188;
					break;
				case 91:
					base = 193;
					break;
				case 92:
					base = 80;
					break;
				case 93:
					base = 33;
					break;
				case 94:
					base = 126;
					break;
				case 95:
					base = 133;
					break;
				case 96:
					base = 89;
					break;
				case 97:
					base = 136;
					break;
				case 98:
					base = 151;
					break;
				case 99:
					base = 223;
					break;
				case 100:
					base = 192;
					break;
				case 101:
					base = 91;
					break;
				case 102:
					base = 152;
					break;
				case 103:
					base = 218;
					break;
				case 104:
					base = 217;
					break;
				case 105:
					base = 234;
					break;
				case 106:
					base = 48;
					break;
				case 107:
					base = 125;
					break;
				case 108:
					base = 246;
					break;
				case 109:
					base = 241;
					break;
				case 110:
					base = 9;
					break;
				case 111:
					base = 131;
					break;
				case 112:
					base = 232;
					break;
				case 113:
					base = 230;
					break;
				case 114:
					base = 240;
					break;
				case 115:
					base = 86;
					break;
				case 116:
					base = 70;
					break;
				case 117:
					base = 79;
					break;
				case 118:
					base = 83;
					break;
				case 119:
					base = 169;
					break;
				case 120:
					base = 51;
					break;
				case 121:
					base = 164;
					break;
				case 122:
					base = 142;
					break;
				case 123:
					base = 249;
					break;
				case 124:
					base = 238;
					break;
				case 125:
					base = 27;
					break;
				case 126:
					base = 107;
					break;
				case 127:
					base = 101;
					break;
				case 128:
					base = 176;
					break;
				case 129:
					base = 155;
					break;
				case 130:
					base = 158;
					break;
				case 131:
					base = 163;
					break;
				case 132:
					base = 196;
					break;
				case 133:
					base = 220;
					break;
				case 134:
					base = 231;
					break;
				case 135:
					base = 55;
					break;
				case 136:
					base = 167;
					break;
				case 137:
					base = 105;
					break;
				case 138:
					base = 236;
					break;
				case 139:
					base = 121;
					break;
				case 140:
					base = 95;
					break;
				case 141:
					base = 205;
					break;
				case 142:
					base = 162;
					break;
				case 143:
					base = 104;
					break;
				case 144:
					base = 21;
					break;
				case 145:
					base = 29;
					break;
				case 146:
					base = 35;
					break;
				case 147:
					base = 180;
					break;
				case 148:
					base = 228;
					break;
				case 149:
					base = 132;
					break;
				case 150:
					base = 106;
					break;
				case 151:
					base = 120;
					break;
				case 152:
					base = 198;
					break;
				case 153:
					base = 40;
					break;
				case 154:
					base = 66;
					break;
				case 155:
					base = 139;
					break;
				case 156:
					base = 200;
					break;
				case 157:
					base = 78;
					break;
				case 158:
					base = 138;
					break;
				case 159:
					base = 187;
					break;
				case 160:
					base = 103;
					break;
				case 161:
					base = 237;
					break;
				case 162:
					base = 214;
					break;
				case 163:
					base = 68;
					break;
				case 164:
					base = 25;
					break;
				case 165:
					base = 147;
					break;
				case 166:
					base = 57;
					break;
				case 167:
					base = 110;
					break;
				case 168:
					base = 186;
					break;
				case 169:
					base = 73;
					break;
				case 170:
					base = 225;
					break;
				case 171:
					base = 184;
					break;
				case 172:
					base = 56;
					break;
				case 173:
					base = 77;
					break;
				case 174:
					base = 210;
					break;
				case 175:
					base = 92;
					break;
				case 176:
					base = 5;
					break;
				case 177:
					base = 64;
					break;
				case 178:
					base = 44;
					break;
				case 179:
					base = 221;
					break;
				case 180:
					base = 191;
					break;
				case 181:
					base = 199;
					break;
				case 182:
					base = 243;
					break;
				case 183:
					base = 114;
					break;
				case 184:
					base = 128;
					break;
				case 185:
					base = 219;
					break;
				case 186:
					base = 212;
					break;
				case 187:
					base = 173;
					break;
				case 188:
					base = 203;
					break;
				case 189:
					base = 24;
					break;
				case 190:
					base = 41;
					break;
				case 191:
					base = 253;
					break;
				case 192:
					base = 0;
					break;
				case 193:
					base = 49;
					break;
				case 194:
					base = 135;
					break;
				case 195:
					base = 8;
					break;
				case 196:
					base = 197;
					break;
				case 197:
					base = 69;
					break;
				case 198:
					base = 250;
					break;
				case 199:
					base = 54;
					break;
				case 200:
					base = 67;
					break;
				case 201:
					base = 50;
					break;
				case 202:
					base = 153;
					break;
				case 203:
					base = 213;
					break;
				case 204:
					base = 235;
					break;
				case 205:
					base = 7;
					break;
				case 206:
					base = 17;
					break;
				case 207:
					base = 204;
					break;
				case 208:
					base = 208;
					break;
				case 209:
					base = 141;
					break;
				case 210:
					base = 182;
					break;
				case 211:
					base = 63;
					break;
				case 212:
					base = 2;
					break;
				case 213:
					base = 150;
					break;
				case 214:
					base = 14;
					break;
				case 215:
					base = 75;
					break;
				case 216:
					base = 144;
					break;
				case 217:
					base = 216;
					break;
				case 218:
					base = 53;
					break;
				case 219:
					base = 134;
					break;
				case 220:
					base = 168;
					break;
				case 221:
					base = 46;
					break;
				case 222:
					base = 127;
					break;
				case 223:
					base = 112;
					break;
				case 224:
					base = 190;
					break;
				case 225:
					base = 97;
					break;
				case 226:
					base = 81;
					break;
				case 227:
					base = 194;
					break;
				case 228:
					base = 206;
					break;
				case 229:
					base = 137;
					break;
				case 230:
					base = 85;
					break;
				case 231:
					base = 146;
					break;
				case 232:
					base = 43;
					break;
				case 233:
					base = 247;
					break;
				case 234:
					base = 202;
					break;
				case 235:
					base = 222;
					break;
				case 236:
					base = 28;
					break;
				case 237:
					base = 98;
					break;
				case 238:
					base = 143;
					break;
				case 239:
					base = 211;
					break;
				case 240:
					base = 71;
					break;
				case 241:
					base = 255;
					break;
				case 242:
					base = 229;
					break;
				case 243:
					base = 26;
					break;
				case 244:
					base = 32;
					break;
				case 245:
					base = 170;
					break;
				case 246:
					base = 1;
					break;
				case 247:
					base = 102;
					break;
				case 248:
					base = 185;
					break;
				case 249:
					base = 18;
					break;
				case 250:
					base = 227;
					break;
				case 251:
					base = 116;
					break;
				case 252:
					base = 42;
					break;
				case 253:
					base = 22;
					break;
				case 254:
					base = 113;
					break;
				default:
					base = 215;
					break;
			}
			int offset = base;
			int combined;
			int evenKey = ((combined = second ^ mix) & 0xff) - offset;
			if (evenKey < 0)
			{
				evenKey += 256;
			}
			int oddKey = ((combined & 0xffff) >>> 8) - offset;
			if (oddKey < 0)
			{
				oddKey += 256;
			}
			for (int pos = 0; pos < chars.length; pos++)
			{
				int parity = pos % 2;
				int at = pos;
				char ch = chars[at];
				if (parity == 0)
				{
					chars[at] = (char) (ch ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
				}
				else
				{
					chars[at] = (char) (ch ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
				}
			}
			l[slot] = new String(chars).intern();
		}
		return l[slot];
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
