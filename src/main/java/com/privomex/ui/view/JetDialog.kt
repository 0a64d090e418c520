/*
 * Shows a configurable alert dialog whose title, body, clickable body links, optional custom view
 * and up to two buttons are all driven by an arguments Bundle. The Bundle is built by
 * buildArguments, and its keys must match the ones read back by the lazy properties and by
 * onViewCreated. onViewCreated fills in or hides each view. Link, button and dismiss events are
 * reported through setFragmentResult under keys the caller chose, so the caller listens for its
 * own keys rather than using callbacks. Each click handler sends its result and then calls
 * dismiss(), and DialogFragment then also runs onDismiss, so one click can deliver both its own
 * result and the dismiss result.
 */
package com.privomex.ui.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resource.ColorTokens
import app.resource.R
import kotlinx.parcelize.Parcelize
import pieview.LogDispatcher
import pieview.resolveThemeColor
import pieview.toHtmlText

/**
 * Used for showing a dialog with complete control over layout and behavior.
 *
 * Callbacks are sent using the FragmentResult API directly in order to support specifying
 * unique keys for each CTA.
 *
 */
open class JetDialog(override val layoutId: Int = R.layout.jet_layout_internal_fragment_dialog) : JetDialogFragment() {

    companion object {

        /**
         * Null arguments are left out of the Bundle, so readers see them as absent. cancelable and
         * isStacked are always written, so their getBoolean reads never fall back to false.
         */
        fun buildArguments(
            title: String? = null,
            body: String? = null,
            primaryCtaText: String? = null,
            primaryCtaKey: String? = null,
            primaryCtaBundle: Bundle? = null,
            secondaryCtaText: String? = null,
            secondaryCtaKey: String? = null,
            secondaryCtaBundle: Bundle? = null,
            onDismissKey: String? = null,
            onDismissBundle: Bundle? = null,
            links: ArrayList<DialogLink>? = null,
            cancelable: Boolean = true,
            @LayoutRes customViewLayout: Int? = null,
            isStacked: Boolean = true
        ): Bundle {
            return Bundle().apply {
                title?.let { putString("title", it) }
                body?.let { putString("body", it) }
                primaryCtaText?.let { putString("cta_primary_text", it) }
                primaryCtaKey?.let { putString("cta_primary_key", it) }
                putBundle("cta_primary_bundle", primaryCtaBundle)
                secondaryCtaText?.let { putString("cta_secondary_text", it) }
                secondaryCtaKey?.let { putString("cta_secondary_key", it) }
                secondaryCtaBundle?.let { putBundle("cta_secondary_bundle", it) }
                onDismissKey?.let { putString("cta_dismiss_key", it) }
                onDismissBundle?.let { putBundle("cta_dismiss_bundle", it) }
                // Links can be stored here because DialogLink is @Parcelize; the order of this
                // list defines the link indices used by onLinkClicked.
                links?.let { putParcelableArrayList("BUNDLE_LINKS", it) }
                putBoolean("cancelable", cancelable)
                // Whether this key is present, not its value, decides whether onViewCreated
                // inflates a custom view.
                customViewLayout?.let { putInt("dialog.custom_view", it) }
                putBoolean("dialog.stacked", isStacked)
            }
        }

        /**
         * The arguments of a dialog with a message and two buttons, each button reporting its key.
         */
        fun buildArguments(
            title: String,
            message: String,
            ctaPrimaryText: String,
            ctaPrimaryKey: String,
            ctaSecondaryText: String,
            ctaSecondaryKey: String,
        ): Bundle = buildArguments(
            title = title,
            body = message,
            primaryCtaText = ctaPrimaryText,
            primaryCtaKey = ctaPrimaryKey,
            secondaryCtaText = ctaSecondaryText,
            secondaryCtaKey = ctaSecondaryKey,
        )

        /**
         * Uses the default layout; a caller who needs another layoutId must subclass and pass it
         * to the constructor.
         */
        fun newInstance(args: Bundle) = JetDialog().apply {
            arguments = args
        }
    }

    /**
     * Each lazy reads its argument once, on first use. requireArguments throws if no arguments are
     * set, so these must not be touched before arguments is assigned.
     */
    private val ctaPrimaryKey by lazy {
        requireArguments().getString("cta_primary_key")
    }

    private val ctaPrimaryBundle by lazy {
        requireArguments().getBundle("cta_primary_bundle")
    }

    private val ctaSecondaryKey by lazy {
        requireArguments().getString("cta_secondary_key")
    }

    private val ctaSecondaryBundle by lazy {
        requireArguments().getBundle("cta_secondary_bundle")
    }

    private val dismissKey by lazy {
        requireArguments().getString("cta_dismiss_key")
    }

    private val dismissBundle by lazy {
        requireArguments().getBundle("cta_dismiss_bundle")
    }

    /**
     * Falls back to an empty list, so the isNotEmpty check and the getOrNull lookup work when no
     * links were passed.
     */
    private val dialogLinks: ArrayList<DialogLink> by lazy {
        requireArguments().getParcelableArrayList("BUNDLE_LINKS") ?: ArrayList()
    }

    private val stacked by lazy {
        requireArguments().getBoolean("dialog.stacked")
    }

    /**
     * Searches case-insensitively and marks only the first match of each link's text. For example,
     * body "Read the Terms now" with link text "terms" gives start 9 and end 14. A link that is
     * not found is logged and skipped, and the remaining links are still processed.
     */
    private fun linkifyBody(body: CharSequence, links: ArrayList<DialogLink>): SpannableString {
        if (links.isEmpty()) return SpannableString(body)

        val linkedBody = SpannableString(body)
        links.forEachIndexed { index, link ->
            LogDispatcher.debug("JetDialog") { "DialogLink :|$link" }
            val start = body.indexOf(link.textToLinkify, 0, true)
            // indexOf returns the start index of a match, but we want an exclusive end bound.
            val end = start + link.textToLinkify.length

            // When the text is not found, start is -1, so end reaches 0 only for one-character
            // link text. Longer missing texts are caught solely by the start check below.
            if (end <= 0) {
                val message = "JetDialog DialogLink; body:|{$body}|" +
                        " linkText:|{${link.textToLinkify}}|" +
                        " linkValue:|{${link.value}} |" +
                        " start:$start end:$end"
                LogDispatcher.info("JetDialog") { message }
            }
            if (start >= 0 && end > 0) {
                linkedBody.setSpan(makeLinkSpan(index), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val message = "Unable to linkify :| ${link.textToLinkify} | as it cannot be found in dialog body :| $body |."
                LogDispatcher.error("JetDialog") { message }
            }
        }
        return linkedBody
    }

    /**
     * The span captures the link's list index rather than the link itself, and onLinkClicked
     * resolves that index against dialogLinks.
     */
    private fun makeLinkSpan(index: Int): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClicked(index)
            }

            override fun updateDrawState(drawState: TextPaint) {
                // requireView relies on the base class's getView, which returns the inflated
                // dialog view.
                val context = requireView().context
                drawState.color = context.resolveThemeColor(ColorTokens.jetColorContentLinkDistinct)
                drawState.isUnderlineText = true
            }
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * The stacked flag picks which button layout goes into buttonContainer. The layout is inflated
     * without attaching so the parent's layout params apply, then added explicitly. This runs
     * before the lookups in onViewCreated.
     */
    private fun inflateButtonContainer(view: View, inflater: LayoutInflater): FrameLayout =
        view.findViewById<FrameLayout>(R.id.buttonContainer).also {
            val resId = if (stacked) {
                R.layout.jet_layout_dialog_button_container_stacked
            } else {
                R.layout.jet_layout_dialog_button_container
            }
            it.addView(inflater.inflate(resId, it, false))
        }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Runs on every dismissal, including those triggered by the click handlers. The result is sent
     * before super, using an empty Bundle when no dismiss Bundle was given.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissKey?.let {
            setFragmentResult(it, dismissBundle ?: bundleOf())
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogDispatcher.debug("JetDialog") { "JetDialog arguments: ${arguments.toString()}" }

        // Missing key reads as false, but buildArguments always writes it.
        isCancelable = requireArguments().getBoolean("cancelable")

        val inflater = LayoutInflater.from(view.context)
        val buttonContainer = inflateButtonContainer(view, inflater)

        val titleTextView: TextView = view.findViewById(R.id.title)
        val bodyTextView: TextView = view.findViewById(R.id.body)
        val bodyContainer: LinearLayout = view.findViewById(R.id.jetDialogBodyContainer)
        val customViewContainer: FrameLayout = view.findViewById(R.id.customViewContainer)
        val buttonPrimary: Button = view.findViewById(R.id.buttonPrimary)
        val buttonSecondary: Button = view.findViewById(R.id.buttonSecondary)
        val spaceBetweenButtons: Space = view.findViewById(R.id.spaceBetweenButtons)
        val spaceBetweenTitleAndBody: Space = view.findViewById(R.id.spaceBetweenTitleAndBody)

        arguments?.let { args ->
            val title: CharSequence? = args.getString("title").toHtmlText()
            // A blank title hides both the title and its spacer.
            if (title.isNullOrBlank()) {
                hideView(titleTextView)
                hideView(spaceBetweenTitleAndBody)
            } else {
                titleTextView.text = title
            }

            val body: CharSequence? = args.getString("body").toHtmlText()
            // Only a null body is hidden; a blank body stays visible. bodyContainer is shown when
            // there is a body or a custom view.
            if (body == null) {
                hideView(bodyTextView)
            } else {
                showView(bodyContainer)
                showView(bodyTextView)
                bodyTextView.text = body
            }

            val customViewLayoutIdRes = "dialog.custom_view"
            if (args.containsKey(customViewLayoutIdRes)) {
                val child = inflater.inflate(
                    args.getInt(customViewLayoutIdRes),
                    customViewContainer,
                    false
                )
                customViewContainer.addView(child)
                showView(bodyContainer)
                showView(customViewContainer)
            } else {
                hideView(customViewContainer)
            }

            // Replaces the plain text set above with a spanned copy. LinkMovementMethod is what
            // lets a ClickableSpan receive taps, and a blank body gets no links.
            if (dialogLinks.isNotEmpty()) {
                if (!body.isNullOrBlank()) {
                    bodyTextView.text = linkifyBody(body, dialogLinks)
                    bodyTextView.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            val primaryCta: CharSequence? = args.getString("cta_primary_text").toHtmlText()
            val secondaryCta: CharSequence? = args.getString("cta_secondary_text").toHtmlText()
            // Blank button text counts as no button.
            val hasPrimary: Boolean = !primaryCta.isNullOrBlank()
            val hasSecondary: Boolean = !secondaryCta.isNullOrBlank()

            // With neither button, the whole container is hidden. Otherwise hiding either button
            // also hides the spacer between them.
            if (!hasPrimary && !hasSecondary) {
                hideView(buttonContainer)
            } else {
                if (hasPrimary) {
                    buttonPrimary.text = primaryCta
                    buttonPrimary.setOnClickListener { onPrimaryClick() }
                } else {
                    hideView(buttonPrimary)
                    hideView(spaceBetweenButtons)
                }

                if (hasSecondary) {
                    buttonSecondary.text = secondaryCta
                    buttonSecondary.setOnClickListener { onSecondaryClick() }
                } else {
                    hideView(buttonSecondary)
                    hideView(spaceBetweenButtons)
                }
            }
        }
    }

    /**
     * An index with no link sends nothing, but the dialog is still dismissed. A null link value
     * becomes an empty Bundle.
     */
    open fun onLinkClicked(linkIndex: Int) {
        dialogLinks.getOrNull(linkIndex)?.let {
            setFragmentResult(it.key, it.value ?: bundleOf())
        }
        dismiss()
    }

    /**
     * Without a primary key no result is sent, yet the dialog still closes; onDismiss may then
     * send the dismiss result.
     */
    open fun onPrimaryClick() {
        ctaPrimaryKey?.let { setFragmentResult(it, ctaPrimaryBundle ?: bundleOf()) }
        dismiss()
    }

    open fun onSecondaryClick() {
        ctaSecondaryKey?.let { setFragmentResult(it, ctaSecondaryBundle ?: bundleOf()) }
        dismiss()
    }

    /**
     * key is the fragment result key, textToLinkify is matched against the body ignoring case, and
     * value is the result Bundle.
     */
    @Parcelize
    data class DialogLink(
        val key: String,
        val textToLinkify: String,
        val value: Bundle?
    ) : Parcelable
}
