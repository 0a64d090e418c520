package errors

import com.renvalio.error.ErrorCode
import com.renvalio.helpcentre.R

enum class ConsumerHelpErrorCode(override val titleRes: Int, override val messageRes: Int) : ErrorCode {
    /** The consumer-help API could not give the flow's step. */
    CONSUMER_HELP_API_ERROR(R.string.help_flow_error_title, R.string.help_flow_error_message),
}
