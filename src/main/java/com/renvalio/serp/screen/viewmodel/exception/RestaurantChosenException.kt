/*
 * Unchecked exception raised when a restaurant is chosen before any search exists.
 */
package com.renvalio.serp.screen.viewmodel.exception

internal class RestaurantChosenException : RuntimeException("Failed to proceed to a restaurant as there were no search previously")
