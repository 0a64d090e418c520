/*
 * Carries an error message as a plain Throwable, nothing else.
 */
package http.request

class ApiException2 (error: String) : Throwable(error) {

}
