package com.jetbrains.rd.ide.model

/** A part of a window that the client draws by itself instead of showing the host's pixels. */
abstract class LxLocalComponent
