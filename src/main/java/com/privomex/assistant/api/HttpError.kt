package com.privomex.assistant.api

import io.ktor.http.HttpStatusCode

/**
 * An assistant call answered with a status other than 200; body is the response's text.
 */
class HttpError(
    val statusCode: HttpStatusCode,
    val url: String,
    val body: String,
) : Exception("$statusCode from $url: $body")
