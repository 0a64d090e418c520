/*
 * Talks to an assistant backend in two ways: assist() posts one request over HTTP and decodes a
 * single reply, while assistWs() streams replies from a WebSocket as a Flow. Both share one Ktor
 * client on the OkHttp engine. Its JSON setup falls back to placeholder subtypes for unknown
 * message kinds, and its OkHttp interceptor hands every call to the injected httpInterceptor.
 * Outgoing socket messages go through a SessionHolder, which can send only once the flow from
 * assistWs() is being collected and the socket is open.
 */
package assistant

import com.privomex.assistant.api.HttpError
import com.privomex.assistant.model.AssistantArgs
import com.privomex.assistant.model.UserAssistantRequest
import com.privomex.assistant.model.UserAssistantResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class UserAssistantClient(
    // Invoked again on each call
    private val baseUri: () -> String = { "http://10.0.2.2:8081" },
    private val wsHost: () -> String = { "10.0.2.2" },
    private val wsPort: Int = 8081,
    private val httpInterceptor: (Interceptor.Chain) -> Response,
    private val isDebug: Boolean,
) {
    // When a JSON payload names a subtype these serializers do not know, decoding yields
    // UnknownMessage or AssistantArgs.None instead of throwing.
    private val serializers =
        SerializersModule {
            polymorphic(UserAssistantResponse::class) {
                defaultDeserializer { UserAssistantResponse.UnknownMessage.serializer() }
            }
            polymorphic(AssistantArgs::class) {
                defaultDeserializer { AssistantArgs.None.serializer() }
            }
        }

    private val socketJson =
        Json {
            serializersModule = serializers
            ignoreUnknownKeys = true
        }

    private val httpClient =
        HttpClient(OkHttp) {
            engine {
                config {
                    // OkHttp may retry a failed connection attempt on its own, so a brief connect
                    // error need not surface as an exception.
                    retryOnConnectionFailure(true)
                    connectTimeout(10, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)

                    // Added as an OkHttp application interceptor, so whatever Response the
                    // injected function returns is what Ktor receives.
                    addInterceptor(ChainInterceptor(this@UserAssistantClient))
                }
            }
            install(ContentNegotiation) {
                json(
                    Json {
                        serializersModule = serializers
                        ignoreUnknownKeys = true
                    },
                )
            }
            // Logs everything, bodies included, but masks the two credential headers; LogSink
            // decides whether any of it is printed.
            install(Logging) {
                logger = LogSink(this@UserAssistantClient)
                level = LogLevel.ALL
                sanitizeHeader { header -> header == HttpHeaders.Authorization || header == "Authorization2" }
            }
            install(WebSockets)
        }

    suspend fun assist(
        authToken: String?,
        userAnalyticsId: String?,
        installId: String?,
        hasUserConsent: Boolean,
        request: UserAssistantRequest?,
    ): UserAssistantResponse {
        // baseUri is read here, so each call uses its current value.
        val uri = "${baseUri.invoke()}/v1/chat/query"
        val response =
            httpClient.post(uri) {
                if (authToken != null) {
                    header(HttpHeaders.Authorization, "Bearer $authToken")
                }
                header("x-je-user-consent", hasUserConsent)
                header("x-je-ua-id", userAnalyticsId)
                header("x-je-install-id", installId)
                header("Authorization2", "API_KEY_PLACEHOLDER")
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        // Any status other than exactly 200 fails, so 201 or 204 also throws; the error carries
        // the status, the URL and the raw body text.
        if (response.status != HttpStatusCode.OK) {
            throw HttpError(
                response.status,
                uri,
                response.bodyAsText(),
            )
        }
        // Decoded with the ContentNegotiation Json, which shares the serializers module and
        // ignoreUnknownKeys with socketJson.
        return response.body<UserAssistantResponse>()
    }

    // Links a running socket to callers that want to send. assistWs() fills session, and because
    // it is lateinit, sendMessage() before that throws UninitializedPropertyAccessException.
    class SessionHolder {
        lateinit var session: DefaultClientWebSocketSession

        suspend fun sendMessage(message: UserAssistantRequest) {
            // Encodes with the default Json instance, not socketJson.
            session.send(Frame.Text(Json.encodeToString(UserAssistantRequest.serializer(), message)))
        }
    }

    // The flow is cold, so no connection opens until it is collected, and each collection opens a
    // new socket and overwrites messenger.session.
    fun assistWs(messenger: SessionHolder): Flow<UserAssistantResponse> =
        flow {
            httpClient.webSocket(
                method = HttpMethod.Get,
                host = wsHost(),
                port = wsPort,
                path = "/ws/assist",
            ) {
                messenger.session = this

                // Suspends for each frame until the server closes the socket, which then ends the
                // loop, the webSocket block and the flow; binary and other non-text frames are
                // skipped.
                for (message in this.incoming) {
                    when (message) {
                        is Frame.Text -> {
                            // Uses socketJson, so the fallbacks above and ignoreUnknownKeys
                            // apply to socket messages as well as to assist().
                            emit(socketJson.decodeFromString(UserAssistantResponse.serializer(), message.readText()))
                        }
                        else -> Unit
                    }
                }
            }
        }

    // Prints each Ktor log line to stdout only when the owning client was built with isDebug true.
    private class LogSink(private val client: UserAssistantClient) : Logger {
        override fun log(message: String) {
            if (client.isDebug) println(message)
        }
    }

    // Adapts the httpInterceptor function to OkHttp's Interceptor; the function must either
    // proceed the chain or build a Response itself.
    private class ChainInterceptor(private val client: UserAssistantClient) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return client.httpInterceptor(chain)
        }
    }
}
