package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty

/** A text box editing [text]. */
class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty()
