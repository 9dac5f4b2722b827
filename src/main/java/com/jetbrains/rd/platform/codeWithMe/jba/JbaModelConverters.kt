/*
 * Turns the protocol models of account-service results back into the host's account types, and a
 * host login mode into its model. The nullable fields of a model choose the outcome: a present
 * user means a successful login, and a present error message means a failed agreement acceptance.
 * A missing message becomes an empty string.
 */
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseInfo
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultKind
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel

// Conversions between the account types of the host and their protocol models.

fun JbaUserModel.fromModel(): JBAData = JBAData(id, loginName, email, presentableName)

fun JbaServiceConfigurationModel.fromModel(): JbaServiceConfiguration = JbaServiceConfiguration(accountUrl)

/**
 * Matches by constant name, so valueOf throws IllegalArgumentException if LoginModeModel has no
 * constant with the same name.
 */
fun LoginMode.toModel(): LoginModeModel = LoginModeModel.valueOf(name)

/**
 * A user wins over any error message; with neither, the result is a failure with an empty message.
 */
fun LoginResultModel.fromModel(): LoginResult =
  jbaUser?.let { LoginResult.LoginSuccessful(it.fromModel()) } ?: LoginResult.LoginFailed(errorMessage ?: "")

/**
 * As a when expression over an enum this must be exhaustive, so a new kind fails to compile until
 * it is mapped here.
 */
fun LicenseListResultModel.fromModel(): LicenseListResult = when (kind) {
  LicenseListResultKind.LICENSE_LIST -> LicenseListResult.LicenseList(licenses.map { LicenseInfo(it.licenseId, it.licensedTo) })
  LicenseListResultKind.LOGIN_REQUIRED -> LicenseListResult.LoginRequired
  LicenseListResultKind.REQUEST_FAILED -> LicenseListResult.RequestFailed(message ?: "")
  LicenseListResultKind.REQUEST_DECLINED -> LicenseListResult.RequestDeclined(message ?: "")
}

/**
 * Any error message, even an empty one, means failure; only null means success.
 */
fun AgreementAcceptanceResultModel.fromModel(): AgreementAcceptanceResult =
  errorMessage?.let { AgreementAcceptanceResult.Failure(it) } ?: AgreementAcceptanceResult.Success
