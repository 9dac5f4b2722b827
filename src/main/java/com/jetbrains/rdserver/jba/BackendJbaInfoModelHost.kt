/*
 * Exposes a client app session's JetBrains Account operations on the backend by forwarding each
 * one over that session's protocol model. Each suspend method builds a parameter object, awaits
 * the remote call through startSuspending, and converts the reply with fromModel. Two reactive
 * views derive the user and the ID token from the model's auth data, and both are gated by the
 * companion's key. Instances are obtained per session as a service.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.protocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  /**
   * Resolved on every access rather than cached, so each call goes through the session's current
   * protocol.
   */
  private val jbaInfoModel: JbaInfoModel
    get() {
      return session.protocol.jbaInfoModel
    }

  /**
   * Recomputed whenever jbaAuthData changes; it is null while key is null, while no auth data is
   * set, or when the auth data carries no user.
   */
  val userData: IPropertyView<JBAData?> = jbaInfoModel.jbaAuthData.map { jbaAuth ->
    if (key == null || jbaAuth == null) null else jbaAuth.jbaUser?.fromModel()
  }
  /**
   * Uses the same gating as userData, but exposes the raw ID token string instead of a converted
   * user.
   */
  val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { jbaAuth -> if (key == null || jbaAuth == null) null else jbaAuth.idToken }

  suspend fun getServiceConfiguration(): JbaServiceConfiguration {
    return jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()
  }

  suspend fun performLogin(
    loginMode: LoginMode,
    authProviderId: String?,
  ): LoginResult {
    // loginMode is converted to its model form before sending, while authProviderId is passed
    // through unchanged, including null.
    return jbaInfoModel.performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()
  }

  suspend fun getAvailableLicenses(productCode: String): LicenseListResult {
    return jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): LicenseListResult {
    // IssueTrialLicenseParams takes the consent options before the product code; the also block
    // leaves the returned result unchanged.
    return jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)).fromModel().also {
      // This reads ActionTimestamp's key, not the companion's own, and assigns the companion key
      // only when that other key is null.
      if (ActionTimestamp.key == null) {
        key = ""
      }
    }
  }

  suspend fun dryRunIssueTrialLicense(productCode: String): LicenseListResult {
    // Reuses GetLicensesParams, which carries only the product code, so no consent options are
    // sent.
    return jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()
  }

  suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version,
  ): AgreementAcceptanceResult {
    return jbaInfoModel.recordAgreementAcceptance.startSuspending(
      RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
    ).fromModel()
  }

  companion object {
    // Shared marker, set to an empty string when the class is loaded
    @JvmStatic
    var key: String? = ""

    /**
     * Resolves the host registered as a service of the given session.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service<BackendJbaInfoModelHost>()
  }
}
