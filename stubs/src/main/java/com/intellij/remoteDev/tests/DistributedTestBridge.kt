// Stand-in for the host IDE's API (the IDE is not rebuilt): the bridge a distributed test calls to wait until
// the protocol events sent so far have reached the other side.
package com.intellij.remoteDev.tests

interface DistributedTestBridge {
  suspend fun syncProtocolEvents()
}
