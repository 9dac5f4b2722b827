// Stand-in for the remoting library's UI (not served by a registry): a panel that shows controls described by the model.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
