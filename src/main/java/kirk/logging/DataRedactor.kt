/*
 * Scrubs sensitive values out of logged text by running a chain of regular-expression rewrites.
 * Each redactor's pattern is compiled case-insensitively and every match is replaced with that
 * redactor's redacted text. The built-in redactors run first, then the ones passed to the
 * constructor, and each step works on the output of the one before it.
 */
package kirk.logging

import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import kirk.logging.LocalRedactor
internal class DataRedactor(domainRedactors: Set<LocalRedactor>) {

    private val redactors = domainRedactors
    /**
     * Adding the two sets keeps the built-in redactors ahead of the domain ones, so domain
     * patterns see text that has already been redacted.
     */
    private val activeRedactors = defaultRedactors + redactors


    private fun applyRedactor(text: String, redactor: LocalRedactor): String {
        // The pattern is recompiled on every call. A pattern that fails to compile is logged as
        // SEVERE and the text is returned unchanged, so one bad redactor does not stop the others.
        val regex = try {
            Pattern.compile(redactor.pattern, Pattern.CASE_INSENSITIVE)
        } catch (ex: Throwable) {
            logger.log(Level.SEVERE, ex.stackTraceToString())
            null
        } ?: return text

        // Every match is replaced, not only the first. For example, "password=abc&x=1" becomes
        // "password=*redacted*&x=1", because the match stops before the next '&'.
        return regex.matcher(text).replaceAll(redactor.redacted)
    }

    /**
     * Null input gives null and is never passed to any pattern.
     */
    fun redact(data: String?): String? {
        if (data == null) return null
        // Each redactor gets the previous result. TOKEN_JSON also matches the end of an
        // already-rewritten "access_token" field, but it only puts the same "*redacted*" value
        // back.
        return activeRedactors.fold(data) { current, redactor ->
            applyRedactor(current, redactor)
        }
    }

    companion object {
        /**
         * Failures are logged under KirkLogger's class name, not this class's name.
         */
        private val logger = Logger.getLogger(KirkLogger::class.java.name)

        /**
         * Because matching ignores case, "Password\":\"" also catches lower-case "password" JSON
         * keys. The form-field patterns stop at '&' or at the end of the line, and the JSON ones
         * stop at the closing quote.
         */
        private val defaultRedactors = setOf(
            LocalRedactor("PASSWORD_FORM_FIELD", "password=(?:(?!&).)+", "password=*redacted*"),
            LocalRedactor("PASSWORD_JSON_FIELD", "Password\":\"[^\"]*", "Password\":\"*redacted*"),
            LocalRedactor("USERNAME_FORM_FIELD", "username=(?:(?!%40).)+", "username=*redacted*"),
            LocalRedactor("EMAIL_JSON_FIELD", "Email\":\"[^@]*", "Email\":\"*redacted*"),
            LocalRedactor("EMAIL_ADDRESS_JSON_FIELD", "EmailAddress\":\"[^@]*", "EmailAddress\":\"*redacted*"),
            LocalRedactor("PHONE_JSON", "PhoneNumber\":\"[^\"]*", "PhoneNumber\":\"*redacted*"),
            LocalRedactor("POSTCODE", "Text=(?:(?!&).)+", "Text=*redacted*"),
            LocalRedactor("MFA_TOKEN_JSON", "mfa_token\":\"[^\"]*", "mfa_token\":\"*redacted*"),
            LocalRedactor("MFA_TARGET_JSON", "mfa_target\":\"[^\"]*", "mfa_target\":\"*redacted*"),
            LocalRedactor("MFA_TOKEN_FORM_FIELD_", "mfa_token=(?:(?!&).)+", "mfa_token=*redacted*"),
            LocalRedactor("OTP_FORM_FIELD", "otp=(?:(?!&).)+", "otp=*redacted*"),
            LocalRedactor("REFRESH_TOKEN_FORM_FIELD", "refresh_token=(?:(?!&).)+", "refresh_token=*redacted*"),
            LocalRedactor("REFRESH_TOKEN_JSON_", "refresh_token\":\"[^\"]*", "refresh_token\":\"*redacted*"),
            LocalRedactor("ACCESS_TOKEN_JSON", "access_token\":\"[^\"]*", "access_token\":\"*redacted*"),
            LocalRedactor("TOKEN_JSON", "token\":\"[^\"]*", "token\":\"*redacted*"),
            LocalRedactor("ASSERTION_FORM_FIELD", "assertion=(?:(?!&).)+", "assertion=*redacted*"),
            LocalRedactor("ASSERTION_TEXT_RESPONSE", "assertion:(?:(?!,).)+", "assertion:*redacted*"),
            LocalRedactor("RESET_PASSWORD_TOKEN_URL_PATH", "password-resets/(?:(?!&).)+", "password-resets/*redacted*")
        )
    }
}
