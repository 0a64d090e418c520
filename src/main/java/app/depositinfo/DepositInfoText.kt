/*
 * Holds one country's deposit-info body text, link label and link URL.
 */
package app.depositinfo

import app.text.TextResource

data class DepositInfoText(
    val bodyText: TextResource,
    val bodyUrlText: TextResource,
    val url: String
)
