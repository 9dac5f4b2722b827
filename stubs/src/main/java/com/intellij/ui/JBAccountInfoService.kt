// Stand-in for the host IDE's account service types (the IDE is not rebuilt): the data an account look-up,
// a log-in, a licence list and an agreement acceptance give back.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  data class JbaServiceConfiguration(val accountURL: String?)

  enum class LoginMode { AUTO, WEB, TOKEN }

  sealed class LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    data class LoginFailed(val errorMessage: String) : LoginResult()
  }

  data class LicenseInfo(val licenseId: String, val licensedTo: String?)

  sealed class LicenseListResult {
    data class LicenseList(val licenses: List<LicenseInfo>) : LicenseListResult()
    data object LoginRequired : LicenseListResult()
    data class RequestFailed(val errorMessage: String) : LicenseListResult()
    data class RequestDeclined(val message: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult()
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
