/*
 * Renders one API error detail as a single line with its code and description.
 */
package app.mapper

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiErrorDetails

object ErrorDetailsFormatter : (ApiErrorDetails) -> String {
    override fun invoke(it: ApiErrorDetails) = "errorCode: ${it.errorCode} -> description: ${it.description}"
}
