package com.jetbrains.rd.ide.model

/** The outcome of recording an agreement acceptance: no error message means success. */
data class AgreementAcceptanceResultModel(val errorMessage: String?)
