// Stand-in for the host IDE's API (the IDE is not rebuilt): the cancellation of a running process.
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException
import java.util.concurrent.CancellationException

open class ProcessCanceledException : CancellationException(), ControlFlowException
