// Stand-in for the host IDE's API (the IDE is not rebuilt): a component that can be made active or inactive (e.g. a toolbar button).
package com.intellij.ui

interface ActiveComponent
