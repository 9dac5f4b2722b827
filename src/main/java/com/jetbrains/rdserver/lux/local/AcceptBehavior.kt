package com.jetbrains.rdserver.lux.local

/** Whether a binder takes a component (and then none of the components inside it). */
enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }
