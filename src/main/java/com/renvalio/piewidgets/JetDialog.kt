/*
 * Shows a dialog with a title, an optional body, an optional custom layout, a link button, up to
 * three action buttons and clickable words in the body, all read from the fragment's argument
 * Bundle. The companion factories build that Bundle and create the fragment. onViewCreated reads
 * each key and either fills the matching view or hides it. Every click handler reports to a
 * JetDialogCallback, found on the target fragment or else the host activity, and then dismisses.
 * Dismissing then reports onDialogDismissed to the same callback.
 */
package com.renvalio.piewidgets

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.renvalio.widgets.JetDialogCallback

import databinding.JetDialogBinding

import logging.CrashLogger
import app.crashreport.log

import app.theme.JetTheme

import strings.nullIfEmpty

internal open class JetDialog : DialogFragment(R.layout.fragment_jet_dialog) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so bindings can only be reached while the
     * dialog's view exists.
     */
    private var _binding: JetDialogBinding? = null
    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView

    /**
     * Throws if read before onCreateView or after onDestroyView. onViewCreated and the link span's
     * drawing both depend on it being set.
     */
    private val binding get() = _binding!!

    /**
     * Set only through fromArgumentsWithLogger. When it is null, the diagnostic log call in
     * linkifyBody is skipped.
     */
    private var crashLogger: CrashLogger? = null

    /**
     * Resolved once, on first access, which is the first click or dismiss. The target fragment
     * wins over the activity, and if neither implements JetDialogCallback, that first access
     * throws.
     */
    val callback: JetDialogCallback by lazy {
        when {
            targetFragment is JetDialogCallback -> targetFragment as JetDialogCallback
            activity is JetDialogCallback -> activity as JetDialogCallback
            else -> throw Exception("You have not registered a listener for the dialog actions")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments were set. A missing "cancelable" key reads as
        // false, but buildArguments always writes it.
        isCancelable = requireArguments().getBoolean("cancelable")
        _binding = JetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Buttons call dismiss() after their own callback, so onDialogDismissed follows every click as well
     * as cancels.
     */
    override fun onDismiss(dialog: DialogInterface) {
        callback.onDialogDismissed(tag = tag, null)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.title)
        bodyTextView = view.findViewById(R.id.body)

        arguments?.run {
            // The title view is never hidden, even when the title is missing.
            titleTextView.text = getString("title").nullIfEmpty()

            val description = getString("body").nullIfEmpty()
            // A missing body hides the body view, and a null description also rules out the link
            // spans further down.
            if (description == null) hideView(bodyTextView) else bodyTextView.text = description

            if (containsKey("dialog.custom_view")) {
                // The layout is inflated against the container so its layout params suit it, but
                // it is attached by the explicit addView rather than by inflate.
                val customView = LayoutInflater.from(context)
                    .inflate(getInt("dialog.custom_view"), binding.customViewContainer, false)

                binding.customViewContainer.addView(customView)
            }

            val ctaLink = getString("cta_link").nullIfEmpty()

            // The link button and each of the three action buttons follow one pattern: with a
            // label, the view gets the text and a click handler; without one, it is set to GONE.
            if (ctaLink == null) hideView(binding.buttonLink) else {
                binding.buttonLink.text = ctaLink
                binding.buttonLink.setOnClickListener { onLinkClicked() }
            }

            val linkInDescriptionCta = getStringArrayList("cta_link_in_description")
            // Spans need both a body and the word list. buildArguments always stores the list,
            // possibly empty, and linkifyBody returns an empty list's body unchanged.
            if (linkInDescriptionCta != null && !description.isNullOrEmpty()) {
                // A missing URL list becomes an empty list, so every span then gets "" from
                // getLinkUrl.
                val linkInDescriptionCtaUrl = getStringArrayList("cta_link_url_in_description") ?: emptyList()
                bodyTextView.text =
                    linkifyBody(description, linkInDescriptionCta, linkInDescriptionCtaUrl)
                // Without LinkMovementMethod, the ClickableSpans would be drawn but would not
                // receive taps.
                bodyTextView.movementMethod = LinkMovementMethod.getInstance()
            }

            val primaryAction = getString("cta_primary").nullIfEmpty()

            if (primaryAction == null) hideView(binding.buttonPrimary) else {
                binding.buttonPrimary.text = primaryAction
                binding.buttonPrimary.setOnClickListener { onPrimaryClicked() }
            }

            val secondaryAction = getString("cta_secondary").nullIfEmpty()

            if (secondaryAction == null) hideView(binding.buttonSecondary) else {
                binding.buttonSecondary.text = secondaryAction
                binding.buttonSecondary.setOnClickListener { onSecondaryClicked() }
            }

            val tertiaryAction = getString("cta_tertiary").nullIfEmpty()

            if (tertiaryAction == null) hideView(binding.buttonTertiary) else {
                binding.buttonTertiary.text = tertiaryAction
                binding.buttonTertiary.setOnClickListener { onTertiaryClicked() }
            }
        }
    }

    /**
     * Transform body text to clickable links:
     * @param body Text to present
     * @param linkInDescriptionCta Array of words to hyperlinks.
     * @param linkInDescriptionCtaUrl Array of links to hyperlinks.
     * @return Body text with clickable spans
     */
    private fun linkifyBody(body: CharSequence, linkInDescriptionCta: ArrayList<String>, linkInDescriptionCtaUrl: List<String>): SpannableString {
        if (linkInDescriptionCta.isEmpty()) return SpannableString(body)

        val spannable = SpannableString(body)
        // Each word is paired with the URL at the same index, and only its first case-insensitive
        // match is spanned. For the body "Read the terms" and the word "Terms", start is 9 and end
        // is 14.
        linkInDescriptionCta.forEachIndexed { index, currentCta ->
            val start = body.indexOf(currentCta, startIndex = 0, ignoreCase = true)

            val end = start + currentCta.length

            if (end <= 0) crashLogger?.log("AcmeDialog Crumbs", "Dialog Links; body:|{$body}| link:|{$currentCta}| start:$start end:$end")

            val url = getLinkUrl(linkInDescriptionCtaUrl, index)

            // indexOf returns -1 for a word that is not in the body, and such a word gets no span.
            if (start >= 0 && end > 0) {
                val clickableSpan = createLinkSpan(linkUrl = url)
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /**
     * Creates a clickable span with the option to receive a link URL.
     */
    private fun createLinkSpan(linkUrl: String?) =
        object : ClickableSpan() {
            // The bundle is built once per span. An empty URL is still stored under KEY_URL; only
            // a null URL is left out.
            val payload = Bundle().apply { linkUrl?.let { putString("KEY_URL", it) } }

            override fun onClick(widget: View) = onLinkSpanClicked(payload)

            override fun updateDrawState(drawState: TextPaint) {
                // The color is resolved from the theme attribute on each draw through binding, so
                // drawing relies on the view still existing. Underlining is turned off.
                drawState.color = JetTheme.resolveColor(binding.root.context, com.privomex.style.R.attr.jetContentLinkDistinct)
                drawState.isUnderlineText = false
            }
        }

    /**
     * Get link URL:
     * @param linkInDescriptionCtaUrl Array of links. Can be empty.
     * @param index Index of link.
     * @return the link; otherwise, if [linkInDescriptionCtaUrl] is empty or [index] goes beyond [linkInDescriptionCtaUrl], return an empty string.
     */
    private fun getLinkUrl(linkInDescriptionCtaUrl: List<String>, index: Int): String {
        // Indexes past the end yield "" rather than throwing. For example, with URLs ["a", "b"],
        // index 2 gives "".
        return if (linkInDescriptionCtaUrl.isEmpty() || index >= linkInDescriptionCtaUrl.size) "" else linkInDescriptionCtaUrl[index]
    }
    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Each click handler calls the callback first and then dismiss(). An override that skips
     * dismiss() leaves the dialog open and skips onDialogDismissed.
     */
    open fun onLinkClicked() {
        callback.onLinkActionClicked(tag = tag, null)
        dismiss()
    }

    open fun onPrimaryClicked() {
        callback.onPrimaryActionClicked(tag = tag, null)
        dismiss()
    }

    open fun onSecondaryClicked() {
        callback.onSecondaryActionClicked(tag = tag, null)
        dismiss()
    }

    open fun onTertiaryClicked() {
        callback.onTertiaryActionClicked(tag = tag, null)
        dismiss()
    }

    /**
     * Forwards the span's payload, which makes this the only callback here that receives a
     * non-null bundle.
     */
    open fun onLinkSpanClicked(payload: Bundle) {
        callback.onLinkInDescriptionClicked(tag = tag, payload)
        dismiss()
    }

    companion object {
        /**
         * Builds the Bundle with buildArguments and wraps it with fromArguments, so a dialog made
         * this way has no crashLogger.
         */
        fun create(
            title: String,
            body: String? = null,
            ctaPrimary: String? = null,
            ctaSecondary: String? = null,
            ctaTertiary: String? = null,
            ctaLink: String? = null,
            cancelable: Boolean = true,
            linkInDescriptionCta: ArrayList<String> = arrayListOf(),
            linkUrlInDescriptionCta: ArrayList<String> = arrayListOf(),
            @LayoutRes customView: Int? = null
        ) = fromArguments(buildArguments(title, body, ctaPrimary, ctaSecondary, ctaTertiary, ctaLink, cancelable, linkInDescriptionCta, linkUrlInDescriptionCta, customView))

        /**
         * The only factory that attaches a crashLogger. The logger is a plain field and is not
         * part of args.
         */
        fun fromArgumentsWithLogger(args: Bundle, crashLoggerInstance: CrashLogger) = JetDialog().apply {
            this.crashLogger = crashLoggerInstance
            this.arguments = args
        }

        fun fromArguments(args: Bundle) = JetDialog().apply { this.arguments = args }

        /**
         * title and cancelable are always written. Other strings are written only when non-null,
         * so a null label reads back as missing and hides its view. Both link lists are always
         * stored, even when empty.
         */
        fun buildArguments(
            title: String,
            body: String? = null,
            ctaPrimary: String? = null,
            ctaSecondary: String? = null,
            ctaTertiary: String? = null,
            ctaLink: String? = null,
            cancelable: Boolean = true,
            linkInDescriptionCta: ArrayList<String> = arrayListOf(),
            linkUrlInDescriptionCta: ArrayList<String> = arrayListOf(),
            @LayoutRes customView: Int? = null
        ) = Bundle().also {
            it.putString("title", title)
            it.putBoolean("cancelable", cancelable)

            if (body != null) it.putString("body", body)
            if (ctaPrimary != null) it.putString("cta_primary", ctaPrimary)
            if (ctaSecondary != null) it.putString("cta_secondary", ctaSecondary)
            if (ctaTertiary != null) it.putString("cta_tertiary", ctaTertiary)
            if (ctaLink != null) it.putString("cta_link", ctaLink)

            it.putStringArrayList("cta_link_in_description",linkInDescriptionCta)
            it.putStringArrayList("cta_link_url_in_description",linkUrlInDescriptionCta)
            if (customView != null) it.putInt("dialog.custom_view", customView)
        }
    }
}
