/*
 * Models legal list entries as a sealed set of kinds, each carrying a display title and the action
 * to run when clicked.
 */
package legal

/**
 * A titled legal entry and the action run when it is clicked.
 */
sealed class LegalItem(val title: String, val onClick: () -> Unit) {
    /**
     * The subtypes add no members of their own, so they serve only to let callers tell the kinds
     * apart by type.
     */
    class TermsAndConditionsItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
    class PrivacyPolicyItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
    class EulaItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
    class OmnibusLegalItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
    class CookiesPolicyItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
    class AcknowledgementsItem(title: String, onClick: () -> Unit) : LegalItem(title, onClick)
}
