/*
 * A SignRequestResult subclass with no fields or members of its own.
 */
package com.jetbrains.codeWithMe.model

class FailureSignRequestResult : SignRequestResult()
