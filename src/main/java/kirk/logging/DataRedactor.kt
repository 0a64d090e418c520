package kirk.logging

import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import kirk.logging.LocalRedactor as DividerVariant

internal class DataRedactor(domainRedactors: Set<DividerVariant>) {

    private val redactors = domainRedactors
    /**
     * Defaults run before domain redactors. Each redactor sees the previous one's output.
     */
    private val activeRedactors = defaultRedactors + redactors


    /**
     * A pattern that fails to compile is logged and skipped, so the remaining redactors still run.
     */
    private fun applyRedactor(text: String, redactor: DividerVariant): String {
        val regex = try {
            // Case-insensitive matching means "password=" also matches "Password=".
            Pattern.compile(redactor.pattern, Pattern.CASE_INSENSITIVE)
        } catch (ex: Throwable) {
            logger.log(Level.SEVERE, ex.stackTraceToString())
            null
        } ?: return text

        // Matcher.replaceAll treats $ and \ in the replacement specially.
        return regex.matcher(text).replaceAll(redactor.redacted)
    }

    fun redact(data: String?): String? {
        if (data == null) return null
        return activeRedactors.fold(data) { current, redactor ->
            applyRedactor(current, redactor)
        }
    }

    companion object {
        private val logger = Logger.getLogger(KirkLogger::class.java.name)

        /**
         * Form fields are masked up to the next &, and JSON fields up to the next quote. For
         * example, "a=1&password=x&b=2" becomes "a=1&password=*redacted*&b=2". Email fields stop
         * at @, so the domain stays visible, and username stops at the encoded @ (%40).
         */
        private val defaultRedactors = setOf(
            DividerVariant("PASSWORD_FORM_FIELD", "password=(?:(?!&).)+", "password=*redacted*"),
            DividerVariant("PASSWORD_JSON_FIELD", "Password\":\"[^\"]*", "Password\":\"*redacted*"),
            DividerVariant("USERNAME_FORM_FIELD", "username=(?:(?!%40).)+", "username=*redacted*"),
            DividerVariant("EMAIL_JSON_FIELD", "Email\":\"[^@]*", "Email\":\"*redacted*"),
            DividerVariant("EMAIL_ADDRESS_JSON_FIELD", "EmailAddress\":\"[^@]*", "EmailAddress\":\"*redacted*"),
            DividerVariant("PHONE_JSON", "PhoneNumber\":\"[^\"]*", "PhoneNumber\":\"*redacted*"),
            DividerVariant("POSTCODE", "Text=(?:(?!&).)+", "Text=*redacted*"),
            DividerVariant("MFA_TOKEN_JSON", "mfa_token\":\"[^\"]*", "mfa_token\":\"*redacted*"),
            DividerVariant("MFA_TARGET_JSON", "mfa_target\":\"[^\"]*", "mfa_target\":\"*redacted*"),
            DividerVariant("MFA_TOKEN_FORM_FIELD_", "mfa_token=(?:(?!&).)+", "mfa_token=*redacted*"),
            DividerVariant("OTP_FORM_FIELD", "otp=(?:(?!&).)+", "otp=*redacted*"),
            DividerVariant("REFRESH_TOKEN_FORM_FIELD", "refresh_token=(?:(?!&).)+", "refresh_token=*redacted*"),
            DividerVariant("REFRESH_TOKEN_JSON_", "refresh_token\":\"[^\"]*", "refresh_token\":\"*redacted*"),
            DividerVariant("ACCESS_TOKEN_JSON", "access_token\":\"[^\"]*", "access_token\":\"*redacted*"),
            DividerVariant("TOKEN_JSON", "token\":\"[^\"]*", "token\":\"*redacted*"),
            DividerVariant("ASSERTION_FORM_FIELD", "assertion=(?:(?!&).)+", "assertion=*redacted*"),
            DividerVariant("ASSERTION_TEXT_RESPONSE", "assertion:(?:(?!,).)+", "assertion:*redacted*"),
            DividerVariant("RESET_PASSWORD_TOKEN_URL_PATH", "password-resets/(?:(?!&).)+", "password-resets/*redacted*")
        )
    }
}
