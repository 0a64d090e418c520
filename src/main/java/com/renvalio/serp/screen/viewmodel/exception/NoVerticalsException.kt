package com.renvalio.serp.screen.viewmodel.exception

/**
 * Signals a search answer without any vertical, so there is nothing to list; the message is fixed.
 */
internal class NoVerticalsException : RuntimeException("The search returned no verticals")
