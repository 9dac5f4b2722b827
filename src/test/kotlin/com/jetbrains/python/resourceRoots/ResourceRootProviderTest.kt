/*
 * Checks that initializing ResourceRootProvider through Class.forName, with initialize set to
 * true, fails in its static initializer.
 */
package com.jetbrains.python.resourceRoots

import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class ResourceRootProviderTest {

  @Test
  fun `the provider stops at its hidden string table when it is loaded`() {
    assertThrows(ExceptionInInitializerError::class.java) {
      Class.forName(ResourceRootProvider::class.java.name, true, javaClass.classLoader)
    }
  }
}
