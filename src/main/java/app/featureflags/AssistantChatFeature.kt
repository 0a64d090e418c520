/*
 * Decides whether the assistant chat is offered to a user by combining remote values read through
 * the delegated FeatureFlag. Employees are admitted by email domain and a separate employee
 * switch, and everyone else by an allowed-postcode list and the main flag.
 */
package app.featureflags

import feature.flags2.FeatureFlag.ASSISTANT_CHAT
import kotlin.properties.ReadOnlyProperty

open class AssistantChatFeature(factory: FeatureFlag.FeatureFactory) : FeatureFlag by factory.createFeature(
    ASSISTANT_CHAT, 
    "feature_assistant_chat"
) {
    /**
     * The getter runs on every access, so each use re-reads the remote value. A missing value
     * arrives as "NOT FOUND".
     */
    private val allowedPostcodes: String by ReadOnlyProperty<FeatureFlag, String> { thisRef, _ ->
        thisRef.getString(ALLOWED_POSTCODES_KEY)
    }
    private val areJetEmployeesEnabled: Boolean by ReadOnlyProperty<FeatureFlag, Boolean> { thisRef, _ ->
        thisRef.getBoolean(EMPLOYEES_KEY)
    }
    
    // Every postcode is allowed while the remote list is blank or missing.
    private fun isPostcodeAllowed(userPostcode: String?): Boolean {
        if (allowedPostcodes.isBlank() || allowedPostcodes == "NOT FOUND") {
            return true
        }
        
        // Entries are compared whole, ignoring case. For "AB1,CD2", user "ab1" matches, but an
        // entry written " CD2" keeps its leading space.
        return allowedPostcodes.split(",").any { allowedPostcode ->
            userPostcode != null && userPostcode.equals(allowedPostcode, ignoreCase = true)
        }
    }
    
    /**
     * Matches only by the end of the address, so any address ending in a listed domain counts.
     */
    private fun isEmployeeEmail(userEmail: String?): Boolean {
        if (userEmail == null) {
            return false
        }
        return listOf(
            "@company.example",
            "@company-uk.example", 
            "@company-global.example",
            "@partner.example"
        ).any { domain ->
            userEmail.endsWith(domain, ignoreCase = true)
        }
    }
    
    /**
     * The branches are checked in order, so an employee needs only the employee switch and not
     * isEnabled().
     */
    fun isAvailable(userEmail: String?, userPostcode: String?): Boolean = when {
        userEmail.isNullOrBlank() -> false
    
        isEmployeeEmail(userEmail) && areJetEmployeesEnabled -> true
    
        // Reached by non-employees, or by employees whose switch is off, who fall back to the
        // postcode rule.
        isPostcodeAllowed(userPostcode) && isEnabled() -> true
    
        else -> false
    }
    
    companion object {
        const val ALLOWED_POSTCODES_KEY = "feature_assistant_chat_allowed_postcodes"
        const val EMPLOYEES_KEY = "feature_assistant_chat_jet_employee"
    }
}
