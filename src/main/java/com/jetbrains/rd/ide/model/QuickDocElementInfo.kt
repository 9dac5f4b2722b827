package com.jetbrains.rd.ide.model

/**
 * Protocol model of the documentation of one element: where it is, and its description as HTML.
 */
data class QuickDocElementInfo(val locationText: String?, val locationIcon: IconModel?, val descriptionHtml: String?)
