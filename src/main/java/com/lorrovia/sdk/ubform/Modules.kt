package com.lorrovia.sdk.ubform

import android.content.Context
import http.UsabillaHttpClient
import injection.Component
import injection.Module
import request.RequestBuilder
import request.RequestBuilderInterface
import telemetry.TelemetryClient

/**
 * The SDK's network objects: requests to the Lorrovia API at [Lorrovia.apiUrl] and its telemetry.
 */
fun createCoreModule(): Module = Module(
    mapOf(
        RequestBuilderInterface::class.java to { component: Component ->
            RequestBuilder(Lorrovia.apiUrl, Component.resolve(component, AppId::class.java).value)
        },
        TelemetryClient::class.java to { component: Component ->
            TelemetryClient(
                Component.resolve(component, AppId::class.java).value,
                Component.resolve(component, UsabillaHttpClient::class.java),
                Component.resolve(component, RequestBuilderInterface::class.java)
            )
        },
    )
)

/**
 * The objects that need [context]: the HTTP client, and the app id [appId]
 * (the initialised app's when blank).
 */
fun createContextModule(context: Context, appId: String): Module = Module(
    mapOf(
        Context::class.java to { _: Component -> context },
        AppId::class.java to { _: Component -> AppId(appId.ifBlank { Lorrovia.appId }) },
        UsabillaHttpClient::class.java to { _: Component -> UsabillaHttpClient() },
    )
)

/**
 * The Lorrovia app id that requests are sent for.
 */
class AppId(val value: String)
