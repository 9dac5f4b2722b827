// Stand-in for the host IDE's API (the IDE is not rebuilt): a list that is cheap when it holds few elements;
// here a plain array list.
package com.intellij.util

class SmartList<E> : ArrayList<E>()
