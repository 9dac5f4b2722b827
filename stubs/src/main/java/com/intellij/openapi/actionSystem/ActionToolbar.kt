// Stand-in for the host IDE's API (the IDE is not rebuilt): a toolbar of actions.
package com.intellij.openapi.actionSystem

interface ActionToolbar
