/*
 * Says which outcome a LicenseListResultModel reports: a list, a needed log-in, a failed request
 * or a declined one.
 */
package com.jetbrains.rd.ide.model

enum class LicenseListResultKind { LICENSE_LIST, LOGIN_REQUIRED, REQUEST_FAILED, REQUEST_DECLINED }
