package app.network

/** A connectivity change seen by the network flows. */
data class AppEvent(val connected: Boolean)
