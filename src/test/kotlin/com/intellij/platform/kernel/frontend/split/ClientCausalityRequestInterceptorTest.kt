package com.intellij.platform.kernel.frontend.split

import com.intellij.idea.HostLauncher
import fleet.rpc.client.RpcInterceptor
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ClientCausalityRequestInterceptorTest {
  @Test
  fun `the registered causality interceptor stops at its hidden strings`() {
    HostLauncher.createApplication()
    assertThrows<LinkageError> { RpcInterceptor.EP_NAME.extensionList }
  }
}
