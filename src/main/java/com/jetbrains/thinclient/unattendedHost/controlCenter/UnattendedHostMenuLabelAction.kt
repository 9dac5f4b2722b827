package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The label of the unattended host's control-centre menu; actions shown in that menu are updated at [ACTION_PLACE]. */
class UnattendedHostMenuLabelAction {
  companion object {
    const val ACTION_PLACE: String = "UnattendedHostMenu"
  }
}
