/*
 * Configures a dialog fragment entirely from a Bundle made by createArguments and attached by
 * newInstance. onCreateView makes the window background transparent and applies the cancelable
 * flag, then onViewCreated fills the title, body, optional custom view and buttons, hiding each
 * absent one, and turns listed body phrases into clickable links paired by position with URLs.
 * Each button or link reports to a callback found in the target fragment or the activity and then
 * dismisses, and onDismiss reports once more, so an action yields two callbacks.
 */
package com.renvalio.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.renvalio.utilities.ui.viewBinding
import com.renvalio.widget.databinding.FragmentRenvalioDialogBinding
import formatting.toDisplayTextOrNull
import logging.CrashLogger
import app.crashreport.log

/**
 * Shows a title, an optional body, an optional custom view and up to four buttons, all read from
 * the arguments built by createArguments. Every action is reported to a RenvaLioDialogCallback.
 */
open class RenvaLioDialog : DialogFragment(R.layout.fragment_renvalio_dialog) {

    private var logger: CrashLogger? = null

    /**
     * Resolved on first use and cached: target fragment first, then activity; throws when neither
     * implements RenvaLioDialogCallback.
     */
    private val callbackLazy = lazy {
        targetFragment as? RenvaLioDialogCallback
            ?: activity as? RenvaLioDialogCallback
            ?: throw Exception("You have not registered a listener for the dialog actions")
    }
    private val bindingLazy = viewBinding(FragmentRenvalioDialogBinding::bind)
    private val binding: FragmentRenvalioDialogBinding get() = bindingLazy.value

    /**
     * Assigned in onViewCreated; reading them earlier throws.
     */
    private lateinit var titleTextView: TextView
    private lateinit var bodyTextView: TextView

    /**
     * Pairs phrase and URL by index; when URLs run out the phrase gets an empty string, e.g.
     * phrases [a, b] with one URL gives b an empty URL.
     */
    private fun linkUrlAt(links: List<String>, linkIndex: Int) =
        if (links.isNotEmpty() && linkIndex < links.size) links[linkIndex] else ""

    private fun buildLinkedText(
        body: CharSequence,
        links: ArrayList<String>,
        linksUrl: List<String>
    ): SpannableString {
        if (links.isEmpty()) return SpannableString(body)

        val spannable = SpannableString(body)
        var linkIndex = 0
        // For each phrase only the first case-insensitive match is linked; later occurrences of
        // the same phrase stay plain.
        links.forEach { link ->
            val start = body.indexOf(link, ignoreCase = true)
            val end = start + link.length

            // Logged when end is not positive: an empty phrase (start 0, end 0) or an unmatched
            // one-letter phrase (start -1, end 0); an unmatched longer phrase is skipped without a
            // log.
            if (end <= 0) logger?.log(
                "RenvaLioDialog Crumbs",
                "Dialog Links; body:|{$body}| link:|{$link}| start:$start end:$end"
            )

            val bundle = linkUrlAt(links = linksUrl, linkIndex = linkIndex)

            // A span needs a found, non-empty phrase.
            if (start >= 0 && end > 0) {
                spannable.setSpan(
                    createLinkSpan(bundle),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Advanced even when no span was set, keeping later phrases aligned with their URLs.
            linkIndex += 1
        }

        return spannable
    }

    private fun createLinkSpan(url: String?): ClickableSpan {
        // Built once per span; the URL, when present, is stored under KEY_URL, and the bundle goes
        // to dispatchPayload on tap.
        val bundle = Bundle().apply {
            url?.let {
                putString(Key.KEY_URL, it)
            }
        }
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                dispatchPayload(bundle)
            }

            /**
             * Draws links in the design link color without an underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    requireContext(),
                    com.renvalio.app.design.R.color.text_color_link
                )
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Bundle keys shared by createArguments and onViewCreated; KEY_URL names the URL inside a link
     * payload.
     */
    object Key {
        const val CUSTOM_DIALOG_VIEW = "dialog.custom_view"
        const val BODY = "body"
        const val TITLE = "title"
        const val CTA_LINK = "cta_link"
        const val CTA_PRIMARY = "cta_primary"
        const val CTA_SECONDARY = "cta_secondary"
        const val CTA_TERTIARY = "cta_tertiary"
        const val CANCELABLE = "cancelable"
        const val KEY_URL = "KEY_URL"
        const val CTA_LINK_IN_DESCRIPTION = "cta_link_in_description"
        const val CTA_LINK_URL_IN_DESCRIPTION = "cta_link_url_in_description"
    }

    companion object {

        fun createArguments(
            title: String,
            body: String? = null,
            primary: String? = null,
            secondary: String? = null,
            tertiary: String? = null,
            link: String? = null,
            cancelable: Boolean = true,
            linkInDescriptionCta: ArrayList<String> = arrayListOf(),
            linkUrlInDescriptionCta: ArrayList<String> = arrayListOf(),
            customView: Int? = null
        ): Bundle {
            // Title and cancelable are always stored, and both link lists are always present,
            // empty by default; other values are stored only when non-null, so a missing key later
            // hides its view. customView is a layout resource id.
            return Bundle().apply {
                putString(Key.TITLE, title)
                putBoolean(Key.CANCELABLE, cancelable)
                body?.run { putString(Key.BODY, body) }
                primary?.run { putString(Key.CTA_PRIMARY, primary) }
                secondary?.run { putString(Key.CTA_SECONDARY, secondary) }
                tertiary?.run { putString(Key.CTA_TERTIARY, tertiary) }
                link?.run { putString(Key.CTA_LINK, link) }
                putStringArrayList(Key.CTA_LINK_IN_DESCRIPTION, linkInDescriptionCta)
                putStringArrayList(Key.CTA_LINK_URL_IN_DESCRIPTION, linkUrlInDescriptionCta)
                customView?.run { putInt(Key.CUSTOM_DIALOG_VIEW, customView) }
            }
        }

        fun newInstance(args: Bundle) = RenvaLioDialog().apply { arguments = args }
    }

    private fun hide(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    /**
     * These take a View so they fit as click-listener references, and forward to open methods that
     * subclasses can override.
     */
    private fun handleLinkClick(v: View) = onLinkClicked()
    private fun handlePrimaryClick(v: View) = onPrimaryClicked()
    private fun handleSecondaryClick(v: View) = onSecondaryClicked()
    private fun handleTertiaryClick(v: View) = onTertiaryClicked()

    val callback: RenvaLioDialogCallback
        get() = callbackLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requireArguments throws if the dialog was built without arguments.
        isCancelable = requireArguments().getBoolean(Key.CANCELABLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal, including the dismiss after each action, and resolves the
        // callback, so it throws if none is registered.
        callback.onDialogDismissed(tag, null)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView = view.findViewById(R.id.title)
        bodyTextView = view.findViewById(R.id.body)
        arguments?.run {

            titleTextView.text = getString(Key.TITLE).toDisplayTextOrNull()

            val body = getString(Key.BODY).toDisplayTextOrNull()
            if (body == null) hide(bodyTextView) else bodyTextView.text = body

            // Checked with containsKey because getInt returns 0 for a missing key. Inflated
            // without attaching so the container's layout params apply, then added explicitly.
            if (containsKey(Key.CUSTOM_DIALOG_VIEW)) {
                val customView = LayoutInflater.from(context)
                    .inflate(
                        getInt(Key.CUSTOM_DIALOG_VIEW),
                        binding.customViewContainer, false
                    )
                binding.customViewContainer.addView(customView)
            }

            // Each button follows this pattern: hidden when its text is null after
            // toDisplayTextOrNull, otherwise labeled and wired to its handler.
            getString(Key.CTA_LINK)
                .toDisplayTextOrNull()
                .let { button ->
                    if (button == null) hide(binding.buttonLink) else {
                        binding.buttonLink.text = button
                        binding.buttonLink.setOnClickListener(::handleLinkClick)
                    }
                }

            val allLinks = getStringArrayList(Key.CTA_LINK_IN_DESCRIPTION)
            allLinks?.let {
                // Links apply only to a non-empty body and replace the plain text set above;
                // LinkMovementMethod lets the clickable spans receive taps. A missing URL list
                // counts as empty.
                if (body?.isNotEmpty() == true) {
                    val linksUrl = getStringArrayList(Key.CTA_LINK_URL_IN_DESCRIPTION) ?: listOf()
                    bodyTextView.text = buildLinkedText(body, allLinks, linksUrl)
                    bodyTextView.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            getString(Key.CTA_PRIMARY)
                .toDisplayTextOrNull()
                .let { button ->
                    if (button == null) hide(binding.buttonPrimary) else {
                        binding.buttonPrimary.text = button
                        binding.buttonPrimary.setOnClickListener(::handlePrimaryClick)
                    }
                }

            getString(Key.CTA_SECONDARY)
                .toDisplayTextOrNull()
                .let { button ->
                    if (button == null) hide(binding.buttonSecondary) else {
                        binding.buttonSecondary.text = button
                        binding.buttonSecondary.setOnClickListener(::handleSecondaryClick)
                    }
                }

            getString(Key.CTA_TERTIARY)
                .toDisplayTextOrNull()
                .let { button ->
                    if (button == null) hide(binding.buttonTertiary) else {
                        binding.buttonTertiary.text = button
                        binding.buttonTertiary.setOnClickListener(::handleTertiaryClick)
                    }
                }
        }
    }

    /**
     * Reports the link's bundle, then closes; open so subclasses can change the handling.
     */
    open fun dispatchPayload(payload: Bundle) {
        callback.onDialogLinkInDescriptionClicked(tag, payload)
        dismiss()
    }

    open fun onLinkClicked() {
        // Button actions send a null payload.
        callback.onDialogLinkClicked(tag, null)
        dismiss()
    }

    open fun onPrimaryClicked() {
        callback.onDialogPrimaryClicked(tag, null)
        dismiss()
    }

    open fun onSecondaryClicked() {
        callback.onDialogSecondaryClicked(tag, null)
        dismiss()
    }

    open fun onTertiaryClicked() {
        callback.onDialogTertiaryClicked(tag, null)
        dismiss()
    }
}
