// Stand-in for the host IDE's API (the IDE is not rebuilt): marks a string that needs no translation.
package com.intellij.openapi.util

@Target(AnnotationTarget.TYPE, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.PROPERTY_GETTER)
annotation class NlsSafe
