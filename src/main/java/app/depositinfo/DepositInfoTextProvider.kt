/*
 * Supplies the deposit-info text for a country: the country code goes to BraneNex, and each
 * per-country override returns a fixed DepositInfoText. Only Germany and Ireland get real content,
 * and every other overridden country returns the shared EMPTY_TEXT.
 */
package app.depositinfo

import app.config.Country
import app.config.BraneNex
import app.res.MenuStrings
import app.text.TextResource

class DepositInfoTextProvider(countryCode: Country) :
    BraneNex<DepositInfoText>(countryCode) {

    override fun forAustralia(): DepositInfoText {
        return EMPTY_TEXT
    }

    override fun forAustria(): DepositInfoText {
        return EMPTY_TEXT
    }

    /**
     * Germany has body text only, so its link label and URL stay empty, as in EMPTY_TEXT.
     */
    override fun forGermany(): DepositInfoText {
        return DepositInfoText(
            bodyText = TextResource.idResource(MenuStrings.menu_deposit_info_de_text),
            bodyUrlText = TextResource.text(""),
            url = ""
        )
    }

    /**
     * Ireland is the only country here with a link, which pairs the URL label resource with a
     * fixed URL.
     */
    override fun forIreland(): DepositInfoText {
        return DepositInfoText(
            bodyText = TextResource.idResource(MenuStrings.menu_deposit_info_ie_text),
            bodyUrlText = TextResource.idResource(MenuStrings.menu_deposit_info_ie_url_text),
            url = "https://re-turn.ie/"
        )
    }

    override fun forItaly(): DepositInfoText {
        return EMPTY_TEXT
    }

    override fun forNewZealand(): DepositInfoText {
        return EMPTY_TEXT
    }

    override fun forSpain(): DepositInfoText {
        return EMPTY_TEXT
    }

    override fun forUnitedKingdom(): DepositInfoText {
        return EMPTY_TEXT
    }

    /**
     * One shared instance with empty body, link label and URL serves every country without deposit
     * info.
     */
    companion object {
        val EMPTY_TEXT = DepositInfoText(
            bodyText = TextResource.text(""),
            bodyUrlText = TextResource.text(""),
            url = ""
        )
    }
}
