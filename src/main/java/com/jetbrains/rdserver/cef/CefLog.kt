/*
 * Logger for the cef package, under the category named below.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rdserver.cef")
