/*
 * One licence in a LicenseListResultModel, by its id, with its holder when known.
 */
package com.jetbrains.rd.ide.model

data class LicenseInfoModel(val licenseId: String, val licensedTo: String?)
