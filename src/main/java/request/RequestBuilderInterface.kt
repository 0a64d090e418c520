package request

import app.campaign.CampaignApi

/**
 * Builds the requests of the Lorrovia API.
 */
interface RequestBuilderInterface : CampaignApi
