package com.intellij.cwm.plugin.common

import com.intellij.cwm.licensing.LicenseChecker

/** Whether collaboration sessions may be offered: only under a valid licence. */
object CodeWithMeAvailabilityService {
  fun isAvailable(): Boolean = LicenseChecker.isLicenseValid()
}
