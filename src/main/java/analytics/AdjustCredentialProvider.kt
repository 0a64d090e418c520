/*
 * Maps an install country to the Adjust app token and signature key for that market, through one
 * BraneNex override per country. AdjustCredentials builds one of these and calls forCountry()
 * once. Keys shared by several countries are kept in fields, while Spain, Ireland, Italy and New
 * Zealand build their own key inline on each call.
 */
package analytics

import credentials.Credentials
import app.config.Country
import app.config.BraneNex

/**
 * Picks Adjust credentials per country through the BraneNex overrides; isLegacyBuild changes
 * the result only for Austria and Germany.
 */
internal class AdjustCredentialProvider(
    countryCode: Country,
    isLegacyBuild: Boolean
) : BraneNex<Credentials>(countryCode) {

    /**
     * Used only by forUnitedKingdom.
     */
    private val initialSignatureKey = AdjustSignatureKey(
        secretId = 1,
        info1 = 696228035,
        info2 = 614404811,
        info3 = 148831389,
        info4 = 148090420
    )

    /**
     * Used only by forAustralia.
     */
    private val secondarySignatureKey = AdjustSignatureKey(
        secretId = 1,
        info1 = 1584540245,
        info2 = 91664842,
        info3 = 1402468492,
        info4 = 1522783949
    )

    /**
     * When isLegacyBuild is false, forAustria and forGermany both use this key together with
     * ADJUST_APP_TOKEN_2, so those two countries then return the same credentials.
     */
    private val legacySignatureKey = AdjustSignatureKey(
        secretId = 1,
        info1 = 685928990,
        info2 = 866494143,
        info3 = 212994131,
        info4 = 2123070892
    )
    /**
     * The constructor parameter is not declared as a val, so it is copied into this property for
     * the override bodies to read.
     */
    private val isLegacyBuild = isLegacyBuild
    /**
     * Example: with isLegacyBuild true this returns an inline key with secretId 2, the only such
     * key here, and ADJUST_APP_TOKEN_1. With false it returns legacySignatureKey and
     * ADJUST_APP_TOKEN_2.
     */
    override fun forAustria() = Credentials(
        signatureKey = if (isLegacyBuild) {
            AdjustSignatureKey(
                secretId = 2,
                info1 = 417123191,
                info2 = 1636954370,
                info3 = 259583514,
                info4 = 257640651
            )
        } else {
            legacySignatureKey
        },
        token = if (isLegacyBuild) "ADJUST_APP_TOKEN_1" else "ADJUST_APP_TOKEN_2"
    )

    override fun forAustralia() = Credentials(
        signatureKey = secondarySignatureKey,
        token = "ADJUST_APP_TOKEN_3"
    )

    /**
     * Example: with isLegacyBuild true this returns its own inline key and ADJUST_APP_TOKEN_4.
     * With false it returns the same pair as forAustria.
     */
    override fun forGermany() = Credentials(
        signatureKey = if (isLegacyBuild) {
            AdjustSignatureKey(
                secretId = 1,
                info1 = 138055041,
                info2 = 133626451,
                info3 = 1513945249,
                info4 = 1240442102
            )
        } else {
            legacySignatureKey
        },
        token = if (isLegacyBuild) "ADJUST_APP_TOKEN_4" else "ADJUST_APP_TOKEN_2"
    )

    /**
     * A new key is built on every call, but AdjustSignatureKey is a data class, so keys from
     * separate calls compare equal.
     */
    override fun forSpain() = Credentials(
        signatureKey = AdjustSignatureKey(
            secretId = 1,
            info1 = 575481514,
            info2 = 482817759,
            info3 = 1611245317,
            info4 = 1795471241
        ),
        token = "ADJUST_APP_TOKEN_5"
    )

    override fun forIreland() = Credentials(
        signatureKey = AdjustSignatureKey(
            secretId = 1,
            info1 = 691192693,
            info2 = 1968483588,
            info3 = 1555807735,
            info4 = 1460312107
        ),
        token = "ADJUST_APP_TOKEN_6"
    )

    override fun forItaly() = Credentials(
        signatureKey = AdjustSignatureKey(
            secretId = 1,
            info1 = 420439717,
            info2 = 1150643774,
            info3 = 2047554962,
            info4 = 757365473
        ),
        token = "ADJUST_APP_TOKEN_7"
    )

    override fun forNewZealand() = Credentials(
        signatureKey = AdjustSignatureKey(
            secretId = 1,
            info1 = 986073178,
            info2 = 1146804400,
            info3 = 1162481556,
            info4 = 1482112688
        ),
        token = "ADJUST_APP_TOKEN_8"
    )

    override fun forUnitedKingdom() = Credentials(
        signatureKey = initialSignatureKey,
        token = "ADJUST_APP_TOKEN_9"
    )
}
