// Stand-in for the host IDE's API (the IDE is not rebuilt): a directory as a syntax element.
package com.intellij.psi

interface PsiDirectory : PsiFileSystemItem
