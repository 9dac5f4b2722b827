package com.jetbrains.rd.ide.model

/** The outcome of a log-in: the user, or why it failed. */
data class LoginResultModel(val jbaUser: JbaUserModel?, val errorMessage: String?)
