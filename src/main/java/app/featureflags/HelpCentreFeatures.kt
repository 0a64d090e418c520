/*
 * Wraps a per-country help-centre flag, whose name ends in the country's lowercase name, and reads
 * extra settings from it through property delegates. Each property read calls getBoolean or
 * getString again with the delegate's own sub-key, on this object, which forwards to the
 * factory-built flag.
 */
package app.featureflags

import app.config.Country
import feature.flags2.FeatureFlag as FeatureKey
import resources.lowercaseName
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class HelpCentreFeatures(
    factory: FeatureFlag.FeatureFactory,
    private val countryCode: Country
) : FeatureFlag by factory.createFeature(
    key = FeatureKey.HELPCENTRE_CONTACT_MAIL,
    name = "feature_helpcentre_${countryCode.lowercaseName}"
) {

    /**
     * Sub-keys are fixed strings, the same for every country; only the flag name varies by
     * country.
     */
    val isTelephonyEnabled by TelephonyFlagDelegate("telephony")
    val isMailEnabled by MailFlagDelegate("mail_form")
    val isLivechatEnabled by LivechatFlagDelegate("livechat")
    val zopimKey by ZopimKeyDelegate("zopim")

    /**
     * The three Boolean delegates differ only in class name; each passes its key to getBoolean on
     * the owning flag.
     */
    private class TelephonyFlagDelegate(private val key: String) : ReadOnlyProperty<FeatureFlag, Boolean> {
        override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): Boolean {
            return thisRef.getBoolean(key)
        }
    }

    private class MailFlagDelegate(private val key: String) : ReadOnlyProperty<FeatureFlag, Boolean> {
        override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): Boolean {
            return thisRef.getBoolean(key)
        }
    }

    private class LivechatFlagDelegate(private val key: String) : ReadOnlyProperty<FeatureFlag, Boolean> {
        override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): Boolean {
            return thisRef.getBoolean(key)
        }
    }

    /**
     * Same pattern, but returns the value from getString for the given key.
     */
    private class ZopimKeyDelegate(private val key: String) : ReadOnlyProperty<FeatureFlag, String> {
        override fun getValue(thisRef: FeatureFlag, property: KProperty<*>): String {
            return thisRef.getString(key)
        }
    }

    companion object
}
