/*
 * Argument of recordAgreementAcceptance: which version of which document was accepted for a
 * product.
 */
package com.jetbrains.rd.ide.model

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
