// Stand-in for the host IDE's API (the IDE is not rebuilt): groups the commands made in one document into one undo step.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId(val document: Document)
