/*
 * Drives BackendJbaInfoModelHost through the jbaInfoModel of the Protocol it was built on. The
 * test plays the client: it sets the model's account data and installs handlers for the login and
 * licence-list calls. It then checks what the host exposes and what it returns. Host and test
 * share one Protocol, so a value set on the model is seen by the host, and a host call reaches the
 * handlers set here.
 */
package com.jetbrains.rdserver.jba

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultKind
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackendJbaInfoModelHostTest {
  private val protocol = Protocol("test", Lifetime.Eternal)
  private val host = BackendJbaInfoModelHost(RemoteAppSessionImpl(ClientId("client"), "client", protocol, isController = true))
  private val model = protocol.jbaInfoModel

  @Test
  fun `the host follows the client's account and asks the client to log in and list licences`() {
    // Before the client sets any account data, the host reports no user.
    assertNull(host.userData.value)
    model.jbaAuthData.set(JbaAuthData(JbaUserModel("42", "jdoe", "jdoe@example.org", "J. Doe"), "token"))
    assertEquals("jdoe", host.userData.value?.loginName)
    assertEquals("token", host.idToken.value)

    var askedMode: LoginModeModel? = null
    model.performLogin.set { _, params ->
      askedMode = params.loginMode
      // The handler answers at once with a failed login and a message. The host is expected to
      // turn this into LoginResult.LoginFailed with the same message.
      RdTask.fromResult(LoginResultModel(null, "cancelled"))
    }
    model.getAvailableLicenses.set { _, params ->
      RdTask.fromResult(LicenseListResultModel(LicenseListResultKind.REQUEST_DECLINED, message = params.productCode))
    }
    runBlocking {
      assertEquals(LoginResult.LoginFailed("cancelled"), host.performLogin(LoginMode.WEB, null))
      assertEquals(LicenseListResult.RequestDeclined("XX"), host.getAvailableLicenses("XX"))
    }
    // The host's LoginMode.WEB must reach the client as LoginModeModel.WEB.
    assertEquals(LoginModeModel.WEB, askedMode)
  }
}
