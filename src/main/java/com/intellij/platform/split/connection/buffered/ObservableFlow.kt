package com.intellij.platform.split.connection.buffered

import kotlinx.coroutines.flow.MutableSharedFlow

/** A named flow that broadcasts entries to its collectors. */
class ObservableFlow<T>(val name: String, val flow: MutableSharedFlow<T>)
