// Stand-in for the host IDE's API (the IDE is not rebuilt): the editable root model of a module.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module

open class ModifiableRootModel(val module: Module)
