/*
 * Runtime exception with a fixed message about a cuisine type that could not be handled.
 */
package com.renvalio.serp.screen.viewmodel.exception

internal class UnknownCuisineTypeException : RuntimeException(
    "Unknown Cuisine Type was tried to be handled inside ValnoVioListAdapter",
)
