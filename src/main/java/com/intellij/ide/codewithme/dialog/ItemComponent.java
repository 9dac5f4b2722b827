package com.intellij.ide.codewithme.dialog;

import com.intellij.ide.collab.session.ui.ItemModel;

import javax.swing.JLabel;

/** The component that shows one settings item beside its label or check box. */
public class ItemComponent extends JLabel {
  private final ItemModel model;

  public ItemComponent(ItemModel model, long key) {
    this.model = model;
  }

  public ItemModel getModel() {
    return model;
  }
}
