/*
 * Unchecked exception raised when a search retry is requested with no earlier search.
 */
package com.renvalio.serp.screen.viewmodel.exception

internal class RetrySearchException : RuntimeException("Failed retry search attempt as there were no previous search attempts")
