/*
 * How performLogin signs the user in, passed inside LoginParams.
 */
package com.jetbrains.rd.ide.model

enum class LoginModeModel { AUTO, WEB, TOKEN }
