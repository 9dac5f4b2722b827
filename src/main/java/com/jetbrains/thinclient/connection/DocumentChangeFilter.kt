/*
 * Function-typed predicate that accepts only RdDocumentChangeBase instances; null and every other
 * type yield false.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.RdDocumentChangeBase

object DocumentChangeFilter : (Any?) -> Boolean {
  override fun invoke(it: Any?) = it is RdDocumentChangeBase
}
