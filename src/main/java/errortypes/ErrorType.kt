/*
 * Help-centre list errors, each pairing a title resource with a message resource.
 */
package errortypes

import com.renvalio.error.ErrorCode
import com.renvalio.helpcentre.R

/** The errors of the help-centre lists. */
enum class ErrorType(override val titleRes: Int, override val messageRes: Int) : ErrorCode {
    NO_SECTION_AVAILABLE(R.string.error_section_not_found, R.string.help_error_generic_description),
    /**
     * A missing article reuses the empty-section text as its message.
     */
    NO_ARTICLE_FOUND(R.string.error_article_not_found, R.string.error_section_empty),
}
