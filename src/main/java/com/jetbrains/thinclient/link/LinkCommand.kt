package com.jetbrains.thinclient.link

/** A command to the link connection loop. */
sealed interface LinkCommand
