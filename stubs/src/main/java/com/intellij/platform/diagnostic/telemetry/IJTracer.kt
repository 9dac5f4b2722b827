// Stand-in for the host IDE's API (the IDE is not rebuilt): the IDE's tracer is an OpenTelemetry tracer.
package com.intellij.platform.diagnostic.telemetry

typealias IJTracer = io.opentelemetry.api.trace.Tracer
