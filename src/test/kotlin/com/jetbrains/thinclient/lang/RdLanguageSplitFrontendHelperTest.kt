/*
 * Checks that collecting module info for a plugin descriptor fails with an
 * ExceptionInInitializerError, raised by a static initializer reached on the way.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.extensions.PluginId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class RdLanguageSplitFrontendHelperTest {
  @Test
  fun `the frontend language helper stops at its hidden string table`() {
    // A minimal descriptor: a fixed plugin id and no product code.
    val descriptor = object : IdeaPluginDescriptor {
      override fun getPluginId(): PluginId = PluginId.getId("com.jetbrains.codeWithMe")
      override fun getProductCode(): String? = null
    }
    assertThrows(ExceptionInInitializerError::class.java) {
      runBlocking { RdLanguageSplitFrontendHelper.collectAllModulesInfo(descriptor, "com.jetbrains.codeWithMe") }
    }
  }
}
