package com.intellij.cwm.plugin.common.control

/** The colour buckets users are told apart by. */
object CodeWithMeColors {
  const val COLOR_BUCKETS: Int = 8

  /** A bucket chosen from [userName], moved on to the next free one while it is occupied. */
  fun calculateColorBucketForUser(userName: String, occupiedColorBuckets: List<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), COLOR_BUCKETS)
    return (0 until COLOR_BUCKETS).map { (preferred + it) % COLOR_BUCKETS }.firstOrNull { it !in occupiedColorBuckets } ?: preferred
  }
}
