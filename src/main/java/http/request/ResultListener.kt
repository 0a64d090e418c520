/*
 * Receives an HttpResponse on success and on error alike.
 */
package http.request

interface ResultListener {
    fun onSuccess(response: HttpResponse)
    fun onError(response: HttpResponse)
}
