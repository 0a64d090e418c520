/*
 * Each test builds one validator and asserts that a typical value passes while malformed, short or
 * blank ones fail, under Robolectric with a plain Android Application.
 */
package validation

import app.config.Country
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The field rules of the account and checkout forms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ValidatorsTest {

    @Test
    fun emailNeedsAddressFormat() {
        val validator = EmailValidator()
        assertTrue(validator.isValid("jo@example.co.nz"))
        assertFalse(validator.isValid("jo.example.co.nz"))
        assertFalse(validator.isValid(""))
    }

    @Test
    fun passwordNeedsTenCharacters() {
        val validator = PasswordValidator()
        assertTrue(validator.isValid("0123456789"))
        assertFalse(validator.isValid("012345678"))
        // Eleven characters, yet rejected: a line break inside fails the password despite its
        // length.
        assertFalse(validator.isValid("01234\n56789"))
    }

    @Test
    fun nameRejectsDigitsAndBlank() {
        val validator = NameValidator()
        assertTrue(validator.isValid("Zoë O'Brien-Smith"))
        assertFalse(validator.isValid("R2D2"))
        // Spaces alone fail; the accepted name above shows apostrophes, hyphens and accented
        // letters pass.
        assertFalse(validator.isValid("  "))
    }

    @Test
    fun phoneNumberFollowsTheCountry() {
        val validator = PhoneNumberValidator(Country.NZ, PhoneNumberRegexConfig(Country.NZ))
        assertTrue(validator.isValid("021234567"))
        assertFalse(validator.isValid("02123"))
        // The same number in +64 international form fails; the local form with its leading 0
        // passes.
        assertFalse(validator.isValid("+6421234567"))
    }
}
