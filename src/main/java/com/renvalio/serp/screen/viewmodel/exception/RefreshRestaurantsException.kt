/*
 * Unchecked exception for failed refresh attempts, with a fixed message and no cause.
 */
package com.renvalio.serp.screen.viewmodel.exception

internal class RefreshRestaurantsException : RuntimeException("Failed refresh attempts")
