// Stand-in for the host IDE's API (the IDE is not rebuilt): what a settings page's top component is controlled by.
package com.intellij.openapi.options

interface TopComponentController
