/*
 * Six legal bases, one enum constant each, carrying no extra data.
 */
package app.cymelin

enum class LegalBasis { CONSENT, CONTRACT, LEGAL_OBLIGATION, VITAL_INTERESTS, PUBLIC_TASK, LEGITIMATE_INTERESTS }
