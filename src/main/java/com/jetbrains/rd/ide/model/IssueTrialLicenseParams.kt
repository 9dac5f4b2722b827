/*
 * Argument of issueTrialLicense: the product and the consent options sent with the request.
 */
package com.jetbrains.rd.ide.model

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
