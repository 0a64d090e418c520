package app.campaign

import http.request.RequestData
import org.json.JSONObject

/**
 * Every endpoint returns RequestData, so callers handle each call the same way. Bodies are
 * JSONObject, and sendTelemetry expects its data to be Base64-encoded already.
 */
interface CampaignApi {

    /**
     * Fetch campaign with form.
     *
     * @param campaignFormId campaign form ID
     */
    fun fetchCampaignForm(campaignFormId: String): RequestData

    /**
     * Fetch app config.
     *
     * @param appId app ID
     */
    fun fetchAppConfig(appId: String): RequestData

    /**
     * Submit feedback for campaign.
     *
     * @param feedbackId feedback ID
     * @param campaignId campaign ID
     * @param body request body
     */
    fun submitFeedback(feedbackId: String, campaignId: String, body: JSONObject): RequestData

    /**
     * Post payload.
     *
     * @param payload request body
     */
    fun postPayload(payload: JSONObject): RequestData

    /**
     * Update campaign by ID.
     *
     * @param campaignId campaign ID
     * @param payload request body
     */
    fun updateCampaign(campaignId: String, payload: JSONObject): RequestData

    /**
     * Gets campaigns for targeting IDs.
     *
     * @param targetingIds targeting IDs
     */
    fun fetchTargetedCampaigns(targetingIds: List<String>): RequestData

    /**
     * Send telemetry data.
     *
     * @param appId app ID
     * @param base64TelemetryData Base64 encoded telemetry data
     */
    fun sendTelemetry(appId: String, base64TelemetryData: String): RequestData

    /**
     * Fetch form.
     *
     * @param formId form ID
     */
    fun fetchForm(formId: String): RequestData

    /**
     * Submit campaign form data.
     *
     * @param campaignId campaign ID
     * @param body request body
     */
    fun submitCampaignForm(campaignId: String, body: JSONObject): RequestData

    /**
     * Fetch config.
     */
    fun fetchConfig(): RequestData
}
