package com.intellij.ide.M.P.P;

import com.intellij.ide.M.P.M.Px;
import com.intellij.ide.M.P.PM;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class q extends b<com.intellij.ide.M.P.M.f> {
	private final @NotNull PM provider;
	private final @NotNull com.intellij.ide.M.c handler;
	private static final String[] encryptedStrings;
	private static final String[] decryptedStrings;

	// Unpacks the encoded string table that decryptString reads from.
	static {
		String[] decoded = new String[11];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = '\r';
		int position = -1;
		int key = 68;
		boolean secondPart = false;

		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 85;
						break;
					case 1:
						mask = 100;
						break;
					case 2:
						mask = 92;
						break;
					case 3:
						mask = 2;
						break;
					case 4:
						mask = 3;
						break;
					case 5:
						mask = 42;
						break;
					default:
						mask = 19;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}

			if (secondPart) {
				break;
			}

			data = "";
			dataLength = "".length();
			chunkLength = '\u0006';
			position = -1;
			key = 7;
			secondPart = true;
		}

		encryptedStrings = decoded;
		decryptedStrings = new String[11];
	}

	q(@NotNull long encodedProjectKey, @NotNull com.intellij.ide.M.P.M.f model, @NotNull PM provider) {
		super(encodedProjectKey ^ 0x690ad2605e3fL, model);
		long modelKey = encodedProjectKey ^ 0x7435b7055771L;
		int modelType = (int) (modelKey >>> 48);
		long handlerKey = modelKey << 16 >>> 16;
		long panelKey = encodedProjectKey ^ 0x6a9a50ecb4a6L;
		try {
			this.provider = provider;
			Object[] factoryArgs = com.jetbrains.codeWithMe.model.i.a((short) modelType, handlerKey);
			Method factoryMethod = com.jetbrains.codeWithMe.model.i.d(6058521020256617112L, encodedProjectKey);
			Object factory;
			try {
				factory = factoryMethod.invoke(null, factoryArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] handlerArgs = com.jetbrains.codeWithMe.model.i.a(panelKey);
			Method handlerMethod = com.jetbrains.codeWithMe.model.i.d(6117404468819216436L, encodedProjectKey);
			com.intellij.ide.M.c createdHandler;
			try {
				createdHandler = (com.intellij.ide.M.c) handlerMethod.invoke(factory, handlerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			this.handler = createdHandler;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	@NotNull
	JPanel createContentPanel(short keyHigh, long keyLow) {
		try {
			long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
			long panelFactoryKey = key ^ 0x7df6744629f0L;
			int panelType = (int) (panelFactoryKey >>> 48);
			long panelArgKey = panelFactoryKey << 16 >>> 16;
			long listenerKey = key ^ 0x24c5c6b20315L;
			int listenerType = (int) (listenerKey >>> 48);
			long listenerArgKey = listenerKey << 16 >>> 16;
			Object[] panelArgs = com.jetbrains.codeWithMe.model.i.a((short) panelType, panelArgKey);
			Method panelFactory = com.jetbrains.codeWithMe.model.i.d(-8790999789845121212L, key);
			JBPanel panel;
			try {
				panel = (JBPanel) panelFactory.invoke(null, panelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			// Each model change rebuilds the panel contents.
			com.intellij.ide.M.P.M.f stateModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(-8790362419320579897L, key).get(this);
			Object[] stateArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(-8721866095074930221L, key).get(null), (short) listenerType, (Consumer<Px>) cardEvent -> {
				try {
					long lambdaKey = 71896526468286L;
					Object[] rebuildArgs = com.jetbrains.codeWithMe.model.i.a(lambdaKey ^ 0x57234c760766L, panel);
					Method rebuild = com.jetbrains.codeWithMe.model.i.d(-5241604312142299541L, lambdaKey);
					try {
						rebuild.invoke(this, rebuildArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}, listenerArgKey);
			Method subscribeState = com.jetbrains.codeWithMe.model.i.d(-8719752730698299629L, key);
			try {
				subscribeState.invoke(stateModel, stateArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			com.intellij.ide.M.P.M.f infoModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(-8790362419320579897L, key).get(this);
			Object[] infoArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(-8726857931384829607L, key).get(null), (short) listenerType,
					(Consumer<com.intellij.ide.M.n>) cardInfo -> {
						try {
							long lambdaKey = 82632087875768L;
							Object[] rebuildArgs = com.jetbrains.codeWithMe.model.i.a(lambdaKey ^ 0x5d67b2a30360L, panel);
							Method rebuild = com.jetbrains.codeWithMe.model.i.d(-5529260483148826003L, lambdaKey);
							try {
								rebuild.invoke(this, rebuildArgs);
								return;
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}, listenerArgKey);
			Method subscribeInfo = com.jetbrains.codeWithMe.model.i.d(-8719752730698299629L, key);
			try {
				subscribeInfo.invoke(infoModel, infoArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			com.intellij.ide.M.P.M.f flagModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(-8790362419320579897L, key).get(this);
			Object[] flagArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(-8683168992490168082L, key).get(null), (short) listenerType, (Consumer<Boolean>) enabled -> {
				try {
					long lambdaKey = 37005486668085L;
					Object[] rebuildArgs = com.jetbrains.codeWithMe.model.i.a(lambdaKey ^ 0x37e8f87e8aedL, panel);
					Method rebuild = com.jetbrains.codeWithMe.model.i.d(4236044938394121184L, lambdaKey);
					try {
						rebuild.invoke(this, rebuildArgs);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}, listenerArgKey);
			Method subscribeFlag = com.jetbrains.codeWithMe.model.i.d(-8719752730698299629L, key);
			try {
				subscribeFlag.invoke(flagModel, flagArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			return panel;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void buildLayout(@NotNull long hashKey, @NotNull JPanel contentPanel) {
		try {
			long panelKey = hashKey ^ 0x4da05950f36L;
			long banner = hashKey ^ 0x77b9e8f922e3L;
			long keyPrefix = hashKey ^ 0x5d00761b6ff8L;
			long infoType = hashKey ^ 0x6035ef1e8f43L;
			int challengeType = (int) (infoType >>> 48);
			long challengeKey = infoType << 16 >>> 16;
			long challengeBannerKey = hashKey ^ 0x332c219be9baL;
			int challengeBannerType = (int) (challengeBannerKey >>> 48);
			long challengeBannerArgKey = challengeBannerKey << 16 >>> 16;
			long afterFontKey = hashKey ^ 0x57906e41e57L;
			long beforeBuildKey = hashKey ^ 0x54b36c213abfL;
			long buildKey = hashKey ^ 0x2286eed821ccL;
			long primaryLabelKey = hashKey ^ 0x65f71cae7d5dL;
			long buttonKey = hashKey ^ 0x3a0205fc6b8fL;
			int buttonType = (int) (buttonKey >>> 48);
			long buttonArgKey = buttonKey << 16 >>> 16;
			long secondaryLabelKey = hashKey ^ 0x2dbc3ee3a18dL;
			String[] flags = s.P();

			Object source = contentPanel;
			if (flags == null) {
				com.intellij.ide.M.P.M.f stateModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
						.c(-5674442750953115771L, hashKey).get(this);
				Object[] stateArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
						.c(-5640833930780531055L, hashKey).get(null), panelKey);
				Method stateGetter = com.jetbrains.codeWithMe.model.i.d(-5639445444068866947L, hashKey);
				try {
					source = stateGetter.invoke(stateModel, stateArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			Px state = (Px) source;

			com.intellij.ide.M.P.M.f infoModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(-5674442750953115771L, hashKey).get(this);
			Object[] infoArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(-5646960462352089573L, hashKey).get(null), panelKey);
			Method infoGetter = com.jetbrains.codeWithMe.model.i.d(-5639445444068866947L, hashKey);
			Object infoValue;
			try {
				infoValue = infoGetter.invoke(infoModel, infoArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			com.intellij.ide.M.n info = (com.intellij.ide.M.n) infoValue;

			com.intellij.ide.M.P.M.f flagModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(-5674442750953115771L, hashKey).get(this);
			Object[] flagArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(-5747401967332894804L, hashKey).get(null), panelKey);
			Method flagGetter = com.jetbrains.codeWithMe.model.i.d(-5639445444068866947L, hashKey);
			Object flagValue;
			try {
				flagValue = flagGetter.invoke(flagModel, flagArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Boolean actionsVisible = (Boolean) flagValue;

			Object[] contentArgs = com.jetbrains.codeWithMe.model.i.a(banner);
			Method contentGetter = com.jetbrains.codeWithMe.model.i.d(-5640816533611290951L, hashKey);
			Object contentValue;
			try {
				contentValue = contentGetter.invoke(state, contentArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			com.intellij.P.M.m content = (com.intellij.P.M.m) contentValue;

			if (flags == null) {
				if (content == null) {
					return;
				}
				contentPanel.removeAll();
			}

			GroupLayout layout = new GroupLayout(contentPanel);
			contentPanel.setLayout(layout);
			GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
			layout.setHorizontalGroup(horizontal);
			layout.setVerticalGroup(vertical);

			h componentFactory = new h((PM) com.jetbrains.codeWithMe.model.i.c(-5754823682030786578L, hashKey).get(this),
					keyPrefix);
			Object[] builderArgs = com.jetbrains.codeWithMe.model.i.a((short) challengeType, info, challengeKey);
			Method builderMethod = com.jetbrains.codeWithMe.model.i.d(-5703442808671213580L, hashKey);
			Object builder;
			try {
				builder = builderMethod.invoke(componentFactory, builderArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] fontArgs = com.jetbrains.codeWithMe.model.i.a((short) challengeBannerType, challengeBannerArgKey,
					JBFont.regular().biggerOn(7.0F));
			Method fontMethod = com.jetbrains.codeWithMe.model.i.d(-5754697904382764887L, hashKey);
			Object withFont;
			try {
				withFont = fontMethod.invoke(builder, fontArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] afterFontArgs = com.jetbrains.codeWithMe.model.i.a(afterFontKey);
			Method afterFontMethod = com.jetbrains.codeWithMe.model.i.d(-5754668526612883084L, hashKey);
			Object afterFont;
			try {
				afterFont = afterFontMethod.invoke(withFont, afterFontArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] beforeBuildArgs = com.jetbrains.codeWithMe.model.i.a(beforeBuildKey);
			Method beforeBuildMethod = com.jetbrains.codeWithMe.model.i.d(-5754559498724610255L, hashKey);
			Object beforeBuild;
			try {
				beforeBuild = beforeBuildMethod.invoke(afterFont, beforeBuildArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] buildArgs = com.jetbrains.codeWithMe.model.i.a(buildKey, content, true);
			Method buildMethod = com.jetbrains.codeWithMe.model.i.d(-5703504220716118223L, hashKey);
			JComponent component;
			try {
				component = (JComponent) buildMethod.invoke(beforeBuild, buildArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			horizontal.addComponent(component);
			vertical.addComponent(component).addGap(JBUI.scale(18));
			if (flags != null) {
				return;
			}

			if (actionsVisible) {
				Object primaryTexts = com.jetbrains.codeWithMe.model.i.c(-5755154184436188324L, hashKey).get(this);
				Object[] primaryLabelArgs = com.jetbrains.codeWithMe.model.i.a(primaryLabelKey, info);
				Method primaryLabelMethod = com.jetbrains.codeWithMe.model.i.d(-5604088862621407792L, hashKey);
				Object primaryLabel;
				try {
					primaryLabel = primaryLabelMethod.invoke(primaryTexts, primaryLabelArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] primaryButtonArgs = com.jetbrains.codeWithMe.model.i.a(primaryLabel, (short) buttonType, buttonArgKey);
				Method primaryButtonMethod = com.jetbrains.codeWithMe.model.i.d(-5700201156142871972L, hashKey);
				JButton primaryButton;
				try {
					primaryButton = (JButton) primaryButtonMethod.invoke(this, primaryButtonArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				primaryButton.addActionListener(event -> {
					try {
						long lambdaKey = 14327529457341L;
						long actionKey = lambdaKey ^ 0x2187de7706edL;
						com.intellij.ide.M.P.M.f actionModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
								.c(-4312954039433798944L, lambdaKey).get(this);
						Object[] actionArgs = com.jetbrains.codeWithMe.model.i.a(actionKey);
						Method action = com.jetbrains.codeWithMe.model.i.d(-4231454661651771869L, lambdaKey);
						try {
							action.invoke(actionModel, actionArgs);
							return;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} catch (Throwable thrown) {
						throw sneakyThrow(thrown);
					}
				});

				Object secondaryTexts = com.jetbrains.codeWithMe.model.i.c(-5755154184436188324L, hashKey).get(this);
				Object[] secondaryLabelArgs = com.jetbrains.codeWithMe.model.i.a(info, secondaryLabelKey);
				Method secondaryLabelMethod = com.jetbrains.codeWithMe.model.i.d(-5603928803682278298L, hashKey);
				Object secondaryLabel;
				try {
					secondaryLabel = secondaryLabelMethod.invoke(secondaryTexts, secondaryLabelArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] secondaryButtonArgs = com.jetbrains.codeWithMe.model.i.a(secondaryLabel, (short) buttonType,
						buttonArgKey);
				Method secondaryButtonMethod = com.jetbrains.codeWithMe.model.i.d(-5700201156142871972L, hashKey);
				JButton secondaryButton;
				try {
					secondaryButton = (JButton) secondaryButtonMethod.invoke(this, secondaryButtonArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				secondaryButton.addActionListener(event -> {
					try {
						long lambdaKey = 25452393431678L;
						Object[] dialogArgs = com.jetbrains.codeWithMe.model.i.a(info, lambdaKey ^ 0x663400c4825fL);
						Method dialog = com.jetbrains.codeWithMe.model.i.d(-9114655132350473285L, lambdaKey);
						try {
							dialog.invoke(this, dialogArgs);
							return;
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					} catch (Throwable thrown) {
						throw sneakyThrow(thrown);
					}
				});

				horizontal.addGroup(layout.createSequentialGroup().addComponent(primaryButton).addGap(JBUI.scale(16))
						.addComponent(secondaryButton));
				vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(primaryButton)
						.addComponent(secondaryButton));
			}

			contentPanel.revalidate();
			contentPanel.repaint();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void showConfirmDialog(@Nullable com.intellij.ide.M.n connection, long account) {
		try {
			long argsKey = account ^ 0x6388e712bccfL;
			long title = account ^ 0x40ff52765c89L;
			long cancelHandler = account ^ 0x7b6a24631f2eL;
			long pubkeyCtx = account ^ 0x3fa99c6b6957L;
			long pubkeyMessage = account ^ 0x58086701f595L;
			long account2Ctx = account ^ 0x4aeedc641274L;
			long resourceCtx = account ^ 0x6b67ecd6a7fdL;
			long push1 = account ^ 0x66cc7f4fb01L;
			String[] flags = s.P();

			com.intellij.ide.M.P.M.f model = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
					.c(196244353065262204L, account).get(this);
			Object[] valueArgs = com.jetbrains.codeWithMe.model.i.a(com.jetbrains.codeWithMe.model.i
					.c(196168360494321907L, account).get(null), argsKey);
			Method valueGetter = com.jetbrains.codeWithMe.model.i.d(163762831828924292L, account);
			Object value;
			try {
				value = valueGetter.invoke(model, valueArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			String modelText = (String) value;

			Object yesTexts = com.jetbrains.codeWithMe.model.i.c(277238077566765221L, account).get(this);
			Object[] yesArgs = com.jetbrains.codeWithMe.model.i.a(connection, title);
			Method yesMethod = com.jetbrains.codeWithMe.model.i.d(277143551978019548L, account);
			String yesText;
			try {
				yesText = (String) yesMethod.invoke(yesTexts, yesArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object noTexts = com.jetbrains.codeWithMe.model.i.c(277238077566765221L, account).get(this);
			Object[] noArgs = com.jetbrains.codeWithMe.model.i.a(connection, cancelHandler);
			Method noMethod = com.jetbrains.codeWithMe.model.i.d(277940308234927896L, account);
			String noText;
			try {
				noText = (String) noMethod.invoke(noTexts, noArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object titleTexts = com.jetbrains.codeWithMe.model.i.c(277238077566765221L, account).get(this);
			Object[] titleArgs = com.jetbrains.codeWithMe.model.i.a(pubkeyCtx, connection);
			Method titleMethod = com.jetbrains.codeWithMe.model.i.d(126791637127906099L, account);
			String dialogTitle;
			try {
				dialogTitle = (String) titleMethod.invoke(titleTexts, titleArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			Object messageTexts = com.jetbrains.codeWithMe.model.i.c(277238077566765221L, account).get(this);
			Object[] messageArgs = com.jetbrains.codeWithMe.model.i.a(connection, modelText, pubkeyMessage);
			Method messageMethod = com.jetbrains.codeWithMe.model.i.d(126692081870010034L, account);
			String message;
			try {
				message = (String) messageMethod.invoke(messageTexts, messageArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}

			MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(dialogTitle, message);
			if (flags == null && yesText == null) {
				Object fallbackTexts = com.jetbrains.codeWithMe.model.i.c(277238077566765221L, account).get(this);
				Object[] fallbackArgs = com.jetbrains.codeWithMe.model.i.a(connection, account2Ctx);
				Method fallbackMethod = com.jetbrains.codeWithMe.model.i.d(127155372740286367L, account);
				try {
					yesText = (String) fallbackMethod.invoke(fallbackTexts, fallbackArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);

			if (flags == null && noText == null) {
				Object[] fallbackArgs = com.jetbrains.codeWithMe.model.i.a(resourceCtx,
						decryptString(404350950 + 31396, -404350950 - 18798, (int) account), new Object[0]);
				Method fallbackMethod = com.jetbrains.codeWithMe.model.i.d(91523916127221989L, account);
				try {
					noText = (String) fallbackMethod.invoke(null, fallbackArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			MessageDialogBuilder.YesNo withNo = withYes.noText(noText);

			if (account > 0L && withNo.ask(this)) {
				com.intellij.ide.M.P.M.f confirmModel = (com.intellij.ide.M.P.M.f) com.jetbrains.codeWithMe.model.i
						.c(196244353065262204L, account).get(this);
				Object[] confirmArgs = com.jetbrains.codeWithMe.model.i.a(push1);
				Method confirmMethod = com.jetbrains.codeWithMe.model.i.d(277860628015845149L, account);
				try {
					confirmMethod.invoke(confirmModel, confirmArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Decodes an entry of the string table on first use and caches it.
	private static String decryptString(int id, int seedKey, int key) {
		int index = (id ^ key ^ 0x62ab) & 0xffff;
		if (decryptedStrings[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int seed;
			switch (chars[0] & 0xff) {
				case 0: seed = 195; break;
				case 1: seed = 157; break;
				case 2: seed = 76; break;
				case 3: seed = 102; break;
				case 4: seed = 163; break;
				case 5: seed = 206; break;
				case 6: seed = 18; break;
				case 7: seed = 170; break;
				case 8: seed = 112; break;
				case 9: seed = 20; break;
				case 10: seed = 254; break;
				case 11: seed = 34; break;
				case 12: seed = 45; break;
				case 13: seed = 41; break;
				case 14: seed = 36; break;
				case 15: seed = 104; break;
				case 16: seed = 165; break;
				case 17: seed = 246; break;
				case 18: seed = 83; break;
				case 19: seed = 229; break;
				case 20: seed = 53; break;
				case 21: seed = 74; break;
				case 22: seed = 118; break;
				case 23: seed = 252; break;
				case 24: seed = 140; break;
				case 25: seed = 109; break;
				case 26: seed = 10; break;
				case 27: seed = 0; break;
				case 28: seed = 15; break;
				case 29: seed = 204; break;
				case 30: seed = 196; break;
				case 31: seed = 253; break;
				case 32: seed = 190; break;
				case 33: seed = 122; break;
				case 34: seed = 237; break;
				case 35: seed = 124; break;
				case 36: seed = 88; break;
				case 37: seed = 61; break;
				case 38: seed = 159; break;
				case 39: seed = 68; break;
				case 40: seed = 212; break;
				case 41: seed = 47; break;
				case 42: seed = 161; break;
				case 43: seed = 230; break;
				case 44: seed = 241; break;
				case 45: seed = 251; break;
				case 46: seed = 51; break;
				case 47: seed = 150; break;
				case 48: seed = 65; break;
				case 49: seed = 27; break;
				case 50: seed = 58; break;
				case 51: seed = 213; break;
				case 52: seed = 21; break;
				case 53: seed = 227; break;
				case 54: seed = 210; break;
				case 55: seed = 93; break;
				case 56: seed = 86; break;
				case 57: seed = 25; break;
				case 58: seed = 211; break;
				case 59: seed = 172; break;
				case 60: seed = 116; break;
				case 61: seed = 117; break;
				case 62: seed = 240; break;
				case 63: seed = 29; break;
				case 64: seed = 4; break;
				case 65: seed = 69; break;
				case 66: seed = 158; break;
				case 67: seed = 169; break;
				case 68: seed = 186; break;
				case 69: seed = 128; break;
				case 70: seed = 250; break;
				case 71: seed = 32; break;
				case 72: seed = 46; break;
				case 73: seed = 99; break;
				case 74: seed = 66; break;
				case 75: seed = 199; break;
				case 76: seed = 7; break;
				case 77: seed = 59; break;
				case 78: seed = 75; break;
				case 79: seed = 176; break;
				case 80: seed = 111; break;
				case 81: seed = 175; break;
				case 82: seed = 85; break;
				case 83: seed = 216; break;
				case 84: seed = 218; break;
				case 85: seed = 42; break;
				case 86: seed = 95; break;
				case 87: seed = 155; break;
				case 88: seed = 181; break;
				case 89: seed = 31; break;
				case 90: seed = 79; break;
				case 91: seed = 232; break;
				case 92: seed = 142; break;
				case 93: seed = 24; break;
				case 94: seed = 154; break;
				case 95: seed = 23; break;
				case 96: seed = 201; break;
				case 97: seed = 120; break;
				case 98: seed = 209; break;
				case 99: seed = 193; break;
				case 100: seed = 49; break;
				case 101: seed = 123; break;
				case 102: seed = 90; break;
				case 103: seed = 73; break;
				case 104: seed = 64; break;
				case 105: seed = 101; break;
				case 106: seed = 141; break;
				case 107: seed = 228; break;
				case 108: seed = 136; break;
				case 109: seed = 106; break;
				case 110: seed = 174; break;
				case 111: seed = 2; break;
				case 112: seed = 1; break;
				case 113: seed = 92; break;
				case 114: seed = 77; break;
				case 115: seed = 87; break;
				case 116: seed = 107; break;
				case 117: seed = 63; break;
				case 118: seed = 108; break;
				case 119: seed = 114; break;
				case 120: seed = 132; break;
				case 121: seed = 12; break;
				case 122: seed = 149; break;
				case 123: seed = 214; break;
				case 124: seed = 192; break;
				case 125: seed = 115; break;
				case 126: seed = 28; break;
				case 127: seed = 171; break;
				case 128: seed = 48; break;
				case 129: seed = 236; break;
				case 130: seed = 125; break;
				case 131: seed = 33; break;
				case 132: seed = 245; break;
				case 133: seed = 6; break;
				case 134: seed = 57; break;
				case 135: seed = 164; break;
				case 136: seed = 234; break;
				case 137: seed = 238; break;
				case 138: seed = 89; break;
				case 139: seed = 168; break;
				case 140: seed = 97; break;
				case 141: seed = 205; break;
				case 142: seed = 183; break;
				case 143: seed = 5; break;
				case 144: seed = 207; break;
				case 145: seed = 224; break;
				case 146: seed = 121; break;
				case 147: seed = 203; break;
				case 148: seed = 100; break;
				case 149: seed = 143; break;
				case 150: seed = 105; break;
				case 151: seed = 70; break;
				case 152: seed = 71; break;
				case 153: seed = 26; break;
				case 154: seed = 146; break;
				case 155: seed = 30; break;
				case 156: seed = 144; break;
				case 157: seed = 3; break;
				case 158: seed = 133; break;
				case 159: seed = 44; break;
				case 160: seed = 55; break;
				case 161: seed = 38; break;
				case 162: seed = 13; break;
				case 163: seed = 217; break;
				case 164: seed = 249; break;
				case 165: seed = 22; break;
				case 166: seed = 119; break;
				case 167: seed = 82; break;
				case 168: seed = 80; break;
				case 169: seed = 194; break;
				case 170: seed = 208; break;
				case 171: seed = 98; break;
				case 172: seed = 91; break;
				case 173: seed = 147; break;
				case 174: seed = 134; break;
				case 175: seed = 166; break;
				case 176: seed = 191; break;
				case 177: seed = 180; break;
				case 178: seed = 8; break;
				case 179: seed = 239; break;
				case 180: seed = 40; break;
				case 181: seed = 221; break;
				case 182: seed = 138; break;
				case 183: seed = 16; break;
				case 184: seed = 179; break;
				case 185: seed = 43; break;
				case 186: seed = 197; break;
				case 187: seed = 220; break;
				case 188: seed = 160; break;
				case 189: seed = 17; break;
				case 190: seed = 226; break;
				case 191: seed = 139; break;
				case 192: seed = 198; break;
				case 193: seed = 103; break;
				case 194: seed = 178; break;
				case 195: seed = 113; break;
				case 196: seed = 182; break;
				case 197: seed = 130; break;
				case 198: seed = 177; break;
				case 199: seed = 185; break;
				case 200: seed = 200; break;
				case 201: seed = 78; break;
				case 202: seed = 202; break;
				case 203: seed = 151; break;
				case 204: seed = 215; break;
				case 205: seed = 162; break;
				case 206: seed = 153; break;
				case 207: seed = 129; break;
				case 208: seed = 14; break;
				case 209: seed = 52; break;
				case 210: seed = 225; break;
				case 211: seed = 243; break;
				case 212: seed = 137; break;
				case 213: seed = 145; break;
				case 214: seed = 248; break;
				case 215: seed = 247; break;
				case 216: seed = 222; break;
				case 217: seed = 37; break;
				case 218: seed = 67; break;
				case 219: seed = 39; break;
				case 220: seed = 184; break;
				case 221: seed = 84; break;
				case 222: seed = 135; break;
				case 223: seed = 242; break;
				case 224: seed = 173; break;
				case 225: seed = 72; break;
				case 226: seed = 223; break;
				case 227: seed = 9; break;
				case 228: seed = 56; break;
				case 229: seed = 127; break;
				case 230: seed = 233; break;
				case 231: seed = 152; break;
				case 232: seed = 19; break;
				case 233: seed = 110; break;
				case 234: seed = 148; break;
				case 235: seed = 219; break;
				case 236: seed = 255; break;
				case 237: seed = 156; break;
				case 238: seed = 54; break;
				case 239: seed = 131; break;
				case 240: seed = 235; break;
				case 241: seed = 11; break;
				case 242: seed = 50; break;
				case 243: seed = 81; break;
				case 244: seed = 60; break;
				case 245: seed = 189; break;
				case 246: seed = 231; break;
				case 247: seed = 188; break;
				case 248: seed = 244; break;
				case 249: seed = 62; break;
				case 250: seed = 35; break;
				case 251: seed = 187; break;
				case 252: seed = 167; break;
				case 253: seed = 96; break;
				case 254: seed = 126; break;
				default: seed = 94; break;
			}

			int mixed = seedKey ^ key;
			int evenMask = (mixed & 0xff) - seed;
			if (evenMask < 0) {
				evenMask += 256;
			}
			int oddMask = ((mixed & 0xffff) >>> 8) - seed;
			if (oddMask < 0) {
				oddMask += 256;
			}

			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
				}
			}
			decryptedStrings[index] = new String(chars).intern();
		}
		return decryptedStrings[index];
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
