package authorization.kong.request

/**
 * The client id and the form fields (grant_type among them) of a client token request.
 */
interface KongTokenRequestParams {
    val clientId: String
    val params: Map<String, Any>
}
