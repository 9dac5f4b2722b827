package com.jetbrains.rd.ide.model

/** Protocol model: base of the document changes sent between client and host. */
abstract class RdDocumentChangeBase
