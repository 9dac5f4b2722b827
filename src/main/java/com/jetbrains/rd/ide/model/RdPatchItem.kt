package com.jetbrains.rd.ide.model

/** Protocol model: base of the items of a patch the server sends to a client. */
abstract class RdPatchItem
