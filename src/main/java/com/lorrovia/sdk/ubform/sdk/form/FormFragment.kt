/*
 * Builds the views of a feedback form in code from its JSON, then submits the answers.
 * onCreateView adds views for each field and stores, under the field's id, a reader of that view's
 * current value; send calls those readers, so it works only after the views exist. The form, the
 * campaign id and the screenshot travel in the arguments that newInstance sets, so a recreated
 * fragment rebuilds the same form. After a submission, whether sent or stored for retry, telemetry
 * is sent, a dialog is dismissed and Lorrovia.formClosed emits the form's id.
 */
package com.lorrovia.sdk.ubform.sdk.form

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.campaign.FormSubmission
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.net.FeedbackResubmissionService
import database.FeedbackDatabase
import database.FeedbackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Shows a feedback form of the Lorrovia API (its title, then a star rating for each "rating"
 * field and a text box for each other field) and sends the answers: a campaign's to the campaign,
 * a passive form's as a payload. Answers that can't be sent are kept and sent again later. Shown
 * in a container it is part of the screen; shown alone it is a dialog.
 */
class FormFragment : DialogFragment() {

    /**
     * Parsed lazily from the JSON text that newInstance stored in the arguments.
     */
    private val form: JSONObject by lazy { JSONObject(requireArguments().getString(ARG_FORM)!!) }
    /**
     * Null for a passive form; it chooses the submit request and is stored with an answer kept for
     * retry.
     */
    private val campaignId: String? by lazy { requireArguments().getString(ARG_CAMPAIGN_ID) }
    /**
     * Field id to a reader of its current value; a reader returns null for an unanswered field,
     * and send then leaves that field out.
     */
    private val answers = mutableMapOf<String, () -> Any?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A font id of 0 means no custom font, so the views keep their default typeface.
        val font = Lorrovia.theme.fonts.font.takeIf { it != 0 }?.let { ResourcesCompat.getFont(context, it) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
        }
        content.addView(TextView(context).apply {
            text = form.optString("title")
            textSize = 20f
            typeface = font ?: typeface
        })
        val fields = form.optJSONArray("fields")
        // A missing fields array counts as length 0, so only the title and the button are shown;
        // the loop body runs only when fields is non-null.
        for (index in 0 until (fields?.length() ?: 0)) {
            val field = fields!!.getJSONObject(index)
            content.addView(TextView(context).apply {
                text = field.optString("title")
                typeface = font ?: typeface
                setPadding(0, 32, 0, 8)
            })
            if (field.optString("type") == "rating") {
                val rating = RatingBar(context).apply {
                    // Five stars when the field gives no scale.
                    numStars = field.optInt("scale", 5)
                    stepSize = 1f
                    contentDescription = field.optString("title")
                }
                content.addView(rating, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                // No stars reads as unanswered; three stars gives 3, and 0 gives null.
                answers[field.getString("id")] = { rating.rating.toInt().takeIf { it > 0 } }
            } else {
                val input = EditText(context).apply {
                    hint = field.optString("placeholder")
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    typeface = font ?: typeface
                }
                content.addView(input)
                // Blank text reads as unanswered, so input of only whitespace is not sent.
                answers[field.getString("id")] = { input.text.toString().takeIf { it.isNotBlank() } }
            }
        }
        content.addView(Button(context).apply {
            text = form.optString("submitLabel", "Send")
            setOnClickListener {
                // Disabled before sending so that repeated taps send only once; nothing here
                // enables it again.
                isEnabled = false
                send()
            }
        })
        return ScrollView(context).apply {
            setBackgroundColor(Color.WHITE)
            addView(content)
        }
    }

    private fun send() {
        val data = JSONObject()
        answers.forEach { (id, answer) -> answer()?.let { data.put(id, it) } }
        val metadata = JSONObject().put("form_id", form.optString("id"))
        // A screenshot, when given, goes into the metadata as a PNG in Base64 without line breaks.
        BundleCompat.getParcelable(requireArguments(), ARG_SCREENSHOT, Bitmap::class.java)?.let { screenshot ->
            val png = ByteArrayOutputStream().also { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            metadata.put("screenshot", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        }
        val body = FormSubmission(
            appId = Lorrovia.appId,
            formVersion = form.optInt("version"),
            data = data,
            metadata = metadata,
            complete = true,
            context = JSONObject(Lorrovia.customVariables as Map<*, *>),
        ).toJson()
        // A campaign form goes to its campaign; a passive form is posted as a payload.
        val request = campaignId?.let { Lorrovia.requestBuilder.submitCampaignForm(it, body) }
            ?: Lorrovia.requestBuilder.postPayload(body)
        val appContext = requireContext().applicationContext
        lifecycleScope.launch {
            // Any exception from the request or from collecting its first response counts as not
            // sent.
            val sent = runCatching { Lorrovia.httpClient.execute(request).first() }.isSuccess
            if (sent) {
                Toast.makeText(appContext, form.optString("thankYou"), Toast.LENGTH_LONG).show()
            } else {
                // Kept and sent again by the resubmission service once there is a network.
                FeedbackDatabase.getInstance(appContext).addFeedback(FeedbackEntity(UUID.randomUUID().toString(), campaignId, body.toString()))
                FeedbackResubmissionService().enqueueSubmit(appContext)
            }
            Lorrovia.telemetryClient.send("feedbackSubmitted", mapOf("formId" to form.optString("id"), "sent" to sent))
            // Only a dialog is dismissed; a form shown in a container stays on screen after
            // sending.
            if (showsDialog) dismiss()
            Lorrovia.formClosed(form.optString("id"))
        }
    }

    companion object {
        private const val ARG_FORM = "lorrovia.form"
        private const val ARG_CAMPAIGN_ID = "lorrovia.campaignId"
        private const val ARG_SCREENSHOT = "lorrovia.screenshot"

        /**
         * The form [form] of campaign [campaignId] (null for a passive form), with [screenshot].
         */
        fun newInstance(form: JSONObject, campaignId: String?, screenshot: Bitmap?): FormFragment =
            FormFragment().apply {
                // The screenshot is parcelled into the arguments, so it comes back with a
                // recreated fragment.
                arguments = Bundle().apply {
                    putString(ARG_FORM, form.toString())
                    putString(ARG_CAMPAIGN_ID, campaignId)
                    putParcelable(ARG_SCREENSHOT, screenshot)
                }
            }
    }
}
