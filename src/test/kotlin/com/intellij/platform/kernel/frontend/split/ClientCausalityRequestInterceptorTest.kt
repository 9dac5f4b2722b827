/*
 * Checks that reading the RPC interceptor extensions logs the causality interceptor as a class
 * that cannot be loaded.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.idea.HostLauncher
import com.intellij.idea.assertLogsHiddenClass
import fleet.rpc.client.RpcInterceptor
import org.junit.jupiter.api.Test

class ClientCausalityRequestInterceptorTest {
  @Test
  fun `the registered causality interceptor stops at its hidden strings`() {
    HostLauncher.createApplication()
    // The failure is logged rather than thrown, so the helper watches the log.
    assertLogsHiddenClass("com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor") { RpcInterceptor.EP_NAME.extensionList }
  }
}
