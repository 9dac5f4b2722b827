/*
 * Argument of the licence look-ups in JbaInfoModel, naming the product by its code.
 */
package com.jetbrains.rd.ide.model

data class GetLicensesParams(val productCode: String)
