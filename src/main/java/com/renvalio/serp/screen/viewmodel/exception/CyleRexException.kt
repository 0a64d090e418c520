package com.renvalio.serp.screen.viewmodel.exception

/**
 * Signals that a dish search was submitted with no earlier search; the message is fixed.
 */
internal class CyleRexException : RuntimeException("Failed to search dishes as there were no search previously")
