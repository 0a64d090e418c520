/*
 * Wraps a NetworkCallError in an exception whose message is built by describe, keeping the error
 * readable.
 */
package com.renvalio.serp.screen.viewmodel.exception

import app.network.errors.describe
import network.NetworkCallError

internal class NetworkCallErrorException(
    val networkCallError: NetworkCallError
) : Exception(describe(networkCallError))
