/*
 * Runs a RequestData and reports its outcome to a ResultListener.
 */
package http.request

interface RequestHandler {
    fun handleRequest(requestObj: RequestData, listener: ResultListener)
}
