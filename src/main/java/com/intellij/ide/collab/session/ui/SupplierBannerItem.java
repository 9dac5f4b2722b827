package com.intellij.ide.collab.session.ui;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A banner task that starts work and shows its status while the stage is running. */
final class SupplierBannerItem extends BannerItem {
  final Supplier<CompletionStage<Void>> task;
  final String status;

  SupplierBannerItem(Supplier<CompletionStage<Void>> task, String label, String status) {
    super(label);
    this.task = task;
    this.status = status;
  }
}
