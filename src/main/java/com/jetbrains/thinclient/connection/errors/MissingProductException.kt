package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.M.R

/** The client knows no product for the host's product code. */
class MissingProductException(productInfo: R) : Exception("No product is known for the host's product code ${productInfo.N()}")
