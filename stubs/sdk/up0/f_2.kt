// Stand-in for the Zendesk SDK, which no registry serves here; the app names its classes by their
// obfuscated names. up0.f_2 is the callback of the chat SDK's calls.
package up0

interface f_2<T> {
    fun onSuccess(result: T?)

    fun onError(errorResponse: a_2)
}
