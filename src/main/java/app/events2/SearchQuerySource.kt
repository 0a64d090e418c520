/*
 * The three query origins, used by CyleRexQueryUpdated to tag each query.
 */
package app.events2

internal enum class SearchQuerySource {
    USER_INPUT,
    SUGGESTION,
    DEEPLINK,
}
