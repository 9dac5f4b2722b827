package com.jetbrains.codeWithMe.model

/** Protocol model: the controller of a settings page's top component. */
class TopComponentControllerModel
