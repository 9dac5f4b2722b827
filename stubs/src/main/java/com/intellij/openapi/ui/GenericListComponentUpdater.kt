// Stand-in for the host IDE's API (the IDE is not rebuilt): replaces the items of a list shown in a popup while it is open.
package com.intellij.openapi.ui

interface GenericListComponentUpdater<T>
