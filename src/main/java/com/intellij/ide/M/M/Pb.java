package com.intellij.ide.M.M;

import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/**
 * The licence holder of a product that none of the host's plug-ins licenses (see PK for the one that does). It keeps
 * the product's state, helper and default licence provider, and holds no licence: it grants nothing and applies
 * nothing.
 */
public class Pb extends PH {
  private final com.intellij.ide.M.p state;
  private final com.intellij.ide.M.U helper;
  private final com.intellij.ide.M.c provider;
  private final String text;

  public Pb(com.intellij.ide.M.n product, List plugins, int code, String text, List productPlugins, Collection backendPlugins,
            long key, String licenseServerUrl, Future projectFuture, BiConsumer<? super Project, Boolean> onLicenseState,
            BiConsumer<? super Project, ? super LicensingFacade> onLicensingFacade, File configDir) {
    super(new Mk(() -> null), key);
    this.state = new Mc(product, text, key, code);
    this.helper = new com.intellij.ide.M.U(product, key);
    this.provider = new com.intellij.ide.M.P.PB(key, new com.intellij.ide.M.x.M((short) (key >>> 48), key, text));
    this.text = text;
  }

  @Override
  protected boolean g(short keyHigh, long keyLow) {
    return false;
  }

  @Override
  protected boolean f(short keyHigh, long keyLow) {
    return false;
  }

  @Override
  protected void M_3(long key) {
  }

  @Override
  protected void m_3(long key) {
  }

  @Override
  public void P(com.intellij.ide.M.T value, short keyPart, long key) {
  }

  @Override
  public com.intellij.ide.M.c P_16(long key) {
    return provider;
  }

  @Override
  public com.intellij.ide.M.U P_3(short keyPart, long key) {
    return helper;
  }

  @Override
  public String P_4(short keyPart, long key) {
    return text;
  }

  @Override
  public com.intellij.ide.M.p P_6(short keyPart, long key) {
    return state;
  }
}
