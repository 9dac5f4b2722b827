// Stand-in for the host IDE's API (the IDE is not rebuilt): marks what may run while indexes are built.
package com.intellij.openapi.project

interface DumbAware
