package com.renvalio.widgets

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import com.privomex.ui.view.JetDialogFragment
import app.crashreport.CrashLogger
import app.crashreport.log
import app.resource.ColorTokens
import pieview.resolveThemeColor

/**
 * Generic dialog provides functionality to configure the dialog's appearance, action buttons, and custom content view.
 */
open class JetDialog(override val layoutId: Int = R.layout.fragment_jet_dialog) : JetDialogFragment() {

    // views
    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView

    /**
     * Listener for the dialog actions, taken from the target fragment or else from the hosting activity.
     */
    val callback: JetDialogCallback by lazy {
        // Resolved on first use, not at creation. The target fragment wins over the hosting
        // activity. If neither implements JetDialogCallback, the first dismiss or click throws.
        when {
            (targetFragment as? JetDialogCallback) != null -> {
                targetFragment as JetDialogCallback
            }
            (activity as? JetDialogCallback) != null -> {
                activity as JetDialogCallback
            }
            else -> {
                throw Exception("You have not registered a listener for the dialog actions")
            }
        }
    }

    private var crashLogger: CrashLogger? = null

    /**
     * Looks up each link text in the body, ignoring case, and makes every match clickable.
     *
     * @return Spannable
     */
    private fun buildLinkSpans(textBody: CharSequence, linkInDescriptionCta: ArrayList<String>, linkUrlInDescriptionCta: List<String>): SpannableString {
        // no links given - return plain text
        if (linkInDescriptionCta.isEmpty()) return SpannableString(textBody)
        val result = SpannableString(textBody)
        linkInDescriptionCta.forEachIndexed { index, linkText ->
            val start = textBody.indexOf(linkText, 0, true)
            val end = start + linkText.length
            // An absent link gives start -1 and end = length - 1, so this breadcrumb fires only
            // for an absent one-character text or an empty text (found at 0, end 0). For example,
            // "Terms" not found gives end 4 and is not logged.
            if (end <= 0) {
                crashLogger?.log(
                    "ExampleDialog Crumbs",
                    "Dialog Links; body:|{$textBody}| link:|{$linkText}| start:$start end:$end"
                )
            }
            // Link texts and URLs are paired by position. A text with no URL at that index still
            // becomes clickable.
            val linkUrl = getLinkUrl(linkUrlInDescriptionCta, index)
            // Only a real match with a non-empty range is spanned. For example, "Terms" found at
            // 12 spans 12 to 17.
            if (start >= 0 && end > 0) {
                result.setSpan(createLinkSpan(linkUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return result
    }

    /**
     * Fewer URLs than link texts is allowed: the extra texts get an empty URL instead of an index
     * error.
     */
    private fun getLinkUrl(linkUrlInDescriptionCta: List<String>, index: Int): String = when {
        linkUrlInDescriptionCta.isEmpty() || index >= linkUrlInDescriptionCta.size -> {
            "" // no specific url for link, so leaving empty
        }
        else -> {
            linkUrlInDescriptionCta[index] // link specific url
        }
    }

    private fun createLinkSpan(url: String?): ClickableSpan {
        // One Bundle per span, built up front and passed to every click on that span.
        val payload = Bundle()
        if (url != null) payload.putString("KEY_URL", url)
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkPayload(payload)
            }

            override fun updateDrawState(drawState: TextPaint) {
                // The colour is resolved from the theme each time the span is drawn. Underline is
                // off, so only the colour marks the link.
                drawState.color = requireView().context.resolveThemeColor(ColorTokens.jetColorContentLinkDistinct)
                drawState.isUnderlineText = false
            }
        }

    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun onLinkButtonClick(v: View) {
        performLinkAction()
    }

    private fun onPrimaryButtonClick(v: View) {
        performPrimaryAction()
    }

    private fun onSecondaryButtonClick(v: View) {
        performSecondaryAction()
    }

    private fun onTertiaryButtonClick(v: View) {
        performTertiaryAction()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = requireArguments()

        // An absent key reads as false; buildArguments always writes it, with a default of true.
        isCancelable = args.getBoolean("cancelable")

        // Title, body and button texts are parsed as HTML, so markup in the arguments is rendered
        // rather than shown.
        val title = args.getString("title")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }
        val body = args.getString("body")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }

        titleTextView = view.findViewById(R.id.title)
        bodyTextView = view.findViewById(R.id.body)

        val customView = view.findViewById<FrameLayout>(R.id.customViewContainer)
        val buttonLink = view.findViewById<Button>(R.id.buttonLink)
        val buttonPrimary = view.findViewById<Button>(R.id.buttonPrimary)
        val buttonSecondary = view.findViewById<Button>(R.id.buttonSecondary)
        val buttonTertiary = view.findViewById<Button>(R.id.buttonTertiary)

        args.let {
            // A missing title leaves the title view empty but visible, unlike the body and
            // buttons, which are hidden.
            titleTextView.text = title

            //Hide body text view if body resource is null
            //Else to assign body text to text view
            if (body == null) {
                hideView(bodyTextView)
            } else {
                bodyTextView.text = body
            }

            if (it.containsKey("dialog.custom_view")) {
                // Inflated with attachToRoot false and then added, so the container's layout
                // params apply. The stored int must be a layout resource.
                customView.addView(LayoutInflater.from(context).inflate(it.getInt("dialog.custom_view"), customView, false))
            }

            //Check if resource for Link action is null
            // Hide Link action button if it is null
            it.getString("cta_link")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }?.let {
                buttonLink.text = it
                buttonLink.setOnClickListener(this::onLinkButtonClick)
            } ?: hideView(buttonLink)

            // Check if links should be used in description
            val linkInDescriptionCta = it.getStringArrayList("cta_link_in_description")
            // buildArguments always stores both lists, so this runs for any non-empty body. With
            // an empty link list the body stays plain text.
            if (linkInDescriptionCta != null && body != null && body.isNotEmpty()) {
                val linkUrlInDescriptionCta = it.getStringArrayList("cta_link_url_in_description") ?: emptyList()
                // Replaces the plain body set above, so it must run after that assignment.
                bodyTextView.text = buildLinkSpans(body, linkInDescriptionCta, linkUrlInDescriptionCta)
                // Without LinkMovementMethod the ClickableSpans never receive taps.
                bodyTextView.movementMethod = LinkMovementMethod.getInstance()
            }

            //Check if resource for Primary action is null
            // Hide Primary action button if it is null
            it.getString("cta_primary")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }?.let {
                buttonPrimary.text = it
                buttonPrimary.setOnClickListener(this::onPrimaryButtonClick)
            } ?: hideView(buttonPrimary)

            //Check if resource for Secondary action is null
            // Hide Secondary action button if it is null
            it.getString("cta_secondary")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }?.let {
                buttonSecondary.text = it
                buttonSecondary.setOnClickListener(this::onSecondaryButtonClick)
            } ?: hideView(buttonSecondary)

            //Check if resource for Tertiary action is null
            // Hide Tertiary action button if it is null
            it.getString("cta_tertiary")?.let { html -> HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }?.let {
                buttonTertiary.text = it
                buttonTertiary.setOnClickListener(this::onTertiaryButtonClick)
            } ?: hideView(buttonTertiary)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the superclass handles the dismissal. Resolving callback
        // here throws when no listener is registered.
        callback.onDialogDismissed(tag, null)
        super.onDismiss(dialog)
    }

    /**
     * Each action notifies the listener first and dismisses afterwards. An override that skips
     * super leaves the dialog open unless it dismisses itself.
     */
    open fun performLinkAction() {
        callback.onLinkActionClicked(tag, null)
        dismiss()
    }

    open fun onLinkPayload(payload: Bundle) {
        callback.onLinkInDescriptionClicked(tag, payload)
        dismiss()
    }

    open fun performPrimaryAction() {
        callback.onPrimaryActionClicked(tag, null)
        dismiss()
    }

    open fun performSecondaryAction() {
        callback.onSecondaryActionClicked(tag, null)
        dismiss()
    }

    open fun performTertiaryAction() {
        callback.onTertiaryActionClicked(tag, null)
        dismiss()
    }

    companion object {

        /**
         * Compile the dialog configuration Bundle with the given attributes
         *
         * @param title Dialog title
         * @param body Dialog body
         * @param primaryCta Primary action button text
         * @param secondaryCta Secondary action button text
         * @param tertiaryCta Tertiary action button text
         * @param linkCta Link action button text
         * @param cancelable Can the dialog be dismissed
         * @param customViewLayout Custom view layout resource id
         *
         * @return Configuration Bundle
         */
        fun buildArguments(
                title: String,
                body: String? = null,
                primaryCta: String? = null,
                secondaryCta: String? = null,
                tertiaryCta: String? = null,
                linkCta: String? = null,
                cancelable: Boolean = true,
                linkInDescriptionCta: ArrayList<String> = arrayListOf(),
                linkUrlInDescriptionCta: ArrayList<String> = arrayListOf(),
                @LayoutRes customViewLayout: Int? = null
        ): Bundle {
            // Optional values are written only when non-null, so the view code hides the matching
            // views. Link lists are always written, even when empty.
            return Bundle().apply {
                putString("title", title)
                putBoolean("cancelable", cancelable)

                // Set values
                body?.let { putString("body", it) }
                primaryCta?.let { putString("cta_primary", it) }
                secondaryCta?.let { putString("cta_secondary", it) }
                tertiaryCta?.let { putString("cta_tertiary", it) }
                linkCta?.let { putString("cta_link", it) }
                putStringArrayList("cta_link_in_description", linkInDescriptionCta)
                putStringArrayList("cta_link_url_in_description", linkUrlInDescriptionCta)
                customViewLayout?.let { putInt("dialog.custom_view", it) }
            }
        }

        /**
         * Create new instance of Generic Dialog.
         *
         * @param args Bundle of configurations options.
         *
         * @return New instance of Generic Dialog
         */
        fun newInstance(args: Bundle) = JetDialog().apply { arguments = args }

        /**
         * crashLogger lives only on this instance, not in the arguments. A dialog recreated by the
         * system has none, and the link breadcrumb is skipped.
         */
        fun newInstanceWithCrashLogger(args: Bundle, crashLoggerInstance: CrashLogger): JetDialog =
            JetDialog().apply {
                crashLogger = crashLoggerInstance
                arguments = args
            }
    }
}
