package com.jetbrains.rd.ide.model

/** A licence look-up's outcome: [kind] says which, the other fields carry its data. */
data class LicenseListResultModel(
  val kind: LicenseListResultKind,
  val licenses: List<LicenseInfoModel> = emptyList(),
  val message: String? = null,
)
