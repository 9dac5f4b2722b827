// Stand-in for the host IDE's API (the IDE is not rebuilt): something that has documentation: its presentation,
// its documentation and a short hint.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult? = null
  fun computeDocumentationHint(): String? = null
}
