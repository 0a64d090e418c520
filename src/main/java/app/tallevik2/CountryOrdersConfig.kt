package app.tallevik2

/**
 * Per-country settings of the orders screens: the feedback campaigns and forms, the information
 * links and the country's rules. A null id or link means the country has none.
 */
data class CountryOrdersConfig(
    val lorroviaCampaignId: String? = null,
    val lorroviaOrderDetailsCampaignId: String? = null,
    val lorroviaGroceryCampaignId: String? = null,
    val lorroviaAssistantChatCampaignId: String? = null,
    val lorroviaTrackingMapFormId: String? = null,
    val mapFeedbackUrl: String? = null,
    val plasticInfoUrl: String? = null,
    val notificationCenterAvailable: Boolean = false,
    val requirePostcodeValidation: Boolean = false
)
