package com.jetbrains.rd.ide.model

/** On which side of its anchor point the client puts a popup. */
enum class BePopupAnchor { Below, Above, Left, Right }
