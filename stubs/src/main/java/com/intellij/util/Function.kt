// Stand-in for the host IDE's API (the IDE is not rebuilt): a function of one value.
package com.intellij.util

fun interface Function<Param, Result> {
  fun `fun`(param: Param): Result
}
