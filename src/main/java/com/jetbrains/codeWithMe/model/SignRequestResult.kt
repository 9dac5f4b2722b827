package com.jetbrains.codeWithMe.model

/** The answer to a sign request. */
sealed class SignRequestResult
