/*
 * Shows an order's progress in a header card: the active step's title and subtitle, an optional
 * sub-status, delivery or completion text, cancellation and voucher messages, and action buttons.
 * Callers drive it through the public setters, and each setter only touches the views it names.
 * bindActiveStatus picks the current step from a list by index and shows the chevron only when
 * later steps exist. toggleFutureStatus opens or closes the future-status group, rotates the
 * chevron, moves the vertical bar's bottom anchor and reshapes the white card, which shares one
 * drawable in both states. It also logs an analytics event through eventLogger, so eventLogger
 * must be assigned before the first toggle.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.renvalio.orders.R
import com.privomex.style.R as JetStyleR

import viewutils.ViewVisibility
import viewutils.setTextColorRes

import theme.ThemeAttributes

import ordermodel.OrderStatus

import tracking.Tracker

import events.AnalyticsEventBuilder

import orderstatus.OrderSubStatus
import orderstatus.OrderStatusConfig

import orderstate.OrderStatusMatcher

class PieOrderStatusHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Wraps the host context in Theme_Jet, so inflation and every theme-attribute lookup below
     * resolve against that theme whatever the host's theme is.
     */
    private val themeContext = ContextThemeWrapper(context, JetStyleR.style.Theme_Jet)
    /**
     * Read only by logExpansionEvent; a toggle before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventLogger: Tracker

    private val rootLayout: ConstraintLayout
    private val whiteBackground: View
    /**
     * One drawable is reused for the collapsed shape (all corners rounded) and the expanded shape
     * (top corners only).
     */
    private val roundedBackground: GradientDrawable

    private val inflightGroup: Group

    private val contentBarrier: Barrier
    private val infoTitle: TextView
    private val deliveryTime: TextView
    private val verticalBar: View
    private val bagIcon: ImageView
    private val indicator: LottieAnimationView
    private val staticIndicator: View
    private val completedIndicator: View

    private val statusTitle: TextView
    private val statusSubtitle: TextView

    private val subStatusTitle: TextView
    private val subStatusSubtitle: TextView

    private val chevronBackground: View
    private val chevron: View
    private val subStatusGroup: View
    private val futureStatusGroup: Group
    var reorderButton: Button
    var searchButton: Button
    var buttonSpace: Space
    private val completedStatus: TextView
    private val bottomTextView: TextView
    private val cancelledTextView: TextView
    private val voucherMessageTextView: TextView

    init {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(themeContext).inflate(R.layout.pie_order_status_header, this, true)

        rootLayout = findViewById(R.id.root_layout)

        // Background
        whiteBackground = findViewById(R.id.status_header_white_background)
        // Must exist before initBackground runs, because initBackground styles it and assigns it
        // to whiteBackground.
        roundedBackground = GradientDrawable()
        initBackground()
        findViewById<View>(R.id.status_header_blue_background)

        // Inflight Group
        inflightGroup = findViewById(R.id.status_inflight_group)

        contentBarrier = findViewById(R.id.status_header_content_barrier)

        findViewById<View>(R.id.separator)

        infoTitle = findViewById(R.id.info_title)
        deliveryTime = findViewById(R.id.delivery_time)
        verticalBar = findViewById(R.id.vertical_bar)
        bagIcon = findViewById(R.id.bag_icon)
        indicator = findViewById(R.id.indicator)
        staticIndicator = findViewById(R.id.static_indicator)
        completedIndicator = findViewById(R.id.completed_indicator)

        statusTitle = findViewById(R.id.status_title)
        statusSubtitle = findViewById(R.id.status_subtitle)
        val collapsableContentBarrier = findViewById<Barrier>(R.id.collapsable_content_barrier)

        subStatusTitle = findViewById(R.id.sub_status_title)
        subStatusSubtitle = findViewById(R.id.sub_status_subtitle)

        chevronBackground = findViewById(R.id.chevron_background)
        chevron = findViewById(R.id.chevron)

        findViewById<View>(R.id.tappable_view)
        findViewById<View>(R.id.sub_status_background)
        subStatusGroup = findViewById(R.id.sub_status_group)
        futureStatusGroup = findViewById(R.id.future_status_group)
        findViewById<View>(R.id.future_status_background)
        reorderButton = findViewById(R.id.reorder_button)
        searchButton = findViewById(R.id.search_button)
        buttonSpace = findViewById(R.id.button_space)
        completedStatus = findViewById(R.id.completed_status)
        val middleTextView = findViewById<TextView>(R.id.middle_text_view)
        bottomTextView = findViewById(R.id.bottom_text_view)
        cancelledTextView = findViewById(R.id.cancelled_text_view)
        voucherMessageTextView = findViewById(R.id.voucher_message_text_view)
    }

    /**
     * Fades to alpha 0 over 300 ms and swaps the text only in the end action, while the view is
     * invisible, then fades back in; a full change takes about 600 ms.
     */
    private fun fadeOutAndSetText(textView: TextView, text: String) {
        textView.animate().alpha(0f).setDuration(300).withEndAction {
            setTextAndFadeIn(textView, text)
        }
    }

    private fun setTextAndFadeIn(textView: TextView, text: String) {
        textView.text = text
        textView.animate().alpha(1f).setDuration(300)
    }

    /**
     * Clones the current constraints so only the vertical bar's bottom edge changes; ending it at
     * the content barrier keeps it above the collapsed content.
     */
    private fun applyCollapsedConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        // Anchor verticalBar to the content barrier's bottom
        constraintSet.connect(
            verticalBar.id, ConstraintSet.BOTTOM,
            contentBarrier.id, ConstraintSet.BOTTOM, 0
        )
        constraintSet.applyTo(rootLayout)
    }

    /**
     * Lets the bar run to the parent's bottom so it spans the expanded future-status rows.
     */
    private fun applyExpandedConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        // Anchor verticalBar to the parent's bottom
        constraintSet.connect(
            verticalBar.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
        )
        constraintSet.applyTo(rootLayout)
    }

    /**
     * The theme attribute resolves to a dimension resource id, and its size becomes one radius for
     * all four corners, undoing the top-only shape from applyExpandedBackground.
     */
    private fun applyRoundedBackground() {
        val backgroundRes = ThemeAttributes.resolveAttribute(themeContext, JetStyleR.attr.jetRoundedD)
        roundedBackground.cornerRadius = themeContext.resources.getDimension(backgroundRes)
        whiteBackground.background = roundedBackground
    }

    /**
     * Runs once from init; the fill colour comes from the jetContainerDefault theme attribute.
     */
    private fun initBackground() {
        roundedBackground.shape = GradientDrawable.RECTANGLE
        roundedBackground.setColor(
            ContextCompat.getColor(
                themeContext,
                ThemeAttributes.resolveAttribute(themeContext, JetStyleR.attr.jetContainerDefault)
            )
        )
        applyRoundedBackground()
    }

    /**
     * Category, label and screen name are fixed; only the action varies, as "click_open" or
     * "click_close" from toggleFutureStatus.
     */
    private fun logExpansionEvent(action: String) {
        val event = AnalyticsEventBuilder
            .create("SimpleV2")
            .with("eventCategory", "engagement")
            .with("eventAction", action)
            .with("eventLabel", "progress_bar_expansion")
            .with("screenName", "/orders/order")
            .build()
        eventLogger.logEvent(event)
    }

    /**
     * INVISIBLE rather than GONE keeps the chevron's space, so the layout does not shift when no
     * later steps remain.
     */
    private fun updateChevronVisibility(collectFutureStatuses: List<OrderStatusConfig>) {
        if (collectFutureStatuses.any()) {
            chevronBackground.visibility = View.VISIBLE
            chevron.visibility = View.VISIBLE
        } else {
            chevronBackground.visibility = View.INVISIBLE
            chevron.visibility = View.INVISIBLE
        }
    }

    /**
     * cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the top corners are rounded and the card's bottom edge stays square above the expanded
     * content.
     */
    private fun applyExpandedBackground() {
        val backgroundRes = ThemeAttributes.resolveAttribute(themeContext, JetStyleR.attr.jetRoundedD)
        val radius = themeContext.resources.getDimension(backgroundRes)
        roundedBackground.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        whiteBackground.background = roundedBackground
    }

    /**
     * There are three cases. If both views are empty, as on the first bind, the text is set at
     * once. If either string differs, both views cross-fade, even the unchanged one. If both
     * match, the text is simply reassigned.
     */
    private fun setStatusText(title: String, subtitle: String) {
        if (statusTitle.text.isEmpty() && statusSubtitle.text.isEmpty()) {
            // Initially, set the text directly without animation
            statusTitle.text = title
            statusSubtitle.text = subtitle
        } else if (statusTitle.text != title || statusSubtitle.text != subtitle) {
            // Only animate if the text is different
            fadeOutAndSetText(statusTitle, title)
            fadeOutAndSetText(statusSubtitle, subtitle)
        } else {
            // If the text is the same, just set it without animation
            statusTitle.text = title
            statusSubtitle.text = subtitle
        }
    }

    /**
     * A null sub-status only hides the group; the previous title and subtitle stay in their views.
     */
    private fun bindSubStatus(subStatus: OrderSubStatus?) {
        if (subStatus != null) {
            subStatusTitle.text = subStatus.title
            subStatusSubtitle.text = subStatus.subtitle
            subStatusGroup.visibility = View.VISIBLE
        } else {
            subStatusGroup.visibility = View.GONE
        }
    }

    /**
     * Same as setMiddleText but also makes deliveryTime visible; the colour is reset to primary in
     * case setDeliveryTimeSubdued ran earlier.
     */
    fun showMiddleText(middleText: String) {
        val textColorPrimary = ThemeAttributes.resolveAttribute(themeContext, android.R.attr.textColorPrimary)
        deliveryTime.setTextColorRes(textColorPrimary)
        deliveryTime.text = middleText
        deliveryTime.visibility = View.VISIBLE
    }

    fun setCompletedStatus(text: String) {
        completedStatus.text = text
    }

    /**
     * A null id clears the image but still leaves the icon visible.
     */
    fun setBagIcon(iconRes: Int?) {
        if (iconRes == null) {
            bagIcon.setImageDrawable(null)
        } else {
            val drawable = ContextCompat.getDrawable(context, iconRes)
            bagIcon.setImageDrawable(drawable)
        }
        bagIcon.visibility = View.VISIBLE
    }

    fun setOrderInflight(isInflight: Boolean) {
    }

    /**
     * In flight, the text goes to deliveryTime in primary colour; otherwise it goes to
     * completedStatus and deliveryTime is left as it was. Neither branch changes visibility.
     */
    fun setMiddleOrCompletedText(middleText: String, isInflight: Boolean) {
        if (isInflight) {
            deliveryTime.setTextColorRes(ThemeAttributes.resolveAttribute(themeContext, android.R.attr.textColorPrimary))
            deliveryTime.text = middleText
        } else {
            completedStatus.text = middleText
        }
    }

    /**
     * Toggles first, then reads the new visibility to choose a branch: GONE after the toggle means
     * the group was just collapsed.
     */
    fun toggleFutureStatus() {
        ViewVisibility.toggle(futureStatusGroup)

        val isCollapsed = futureStatusGroup.visibility == View.GONE
        if (isCollapsed) {
            // Collapse
            logExpansionEvent("click_close")
            // Rotates the chevron from 180 back to 0 degrees over 200 ms.
            val rotateAnim = ObjectAnimator.ofFloat(chevron, View.ROTATION, 180f, 0f)
            rotateAnim.duration = 200
            rotateAnim.start()
            applyCollapsedConstraints()
            applyRoundedBackground()
        } else {
            // Expand
            logExpansionEvent("click_open")
            // Top-only corners plus the bar anchored to the parent let the card open downward into
            // the future-status group.
            applyExpandedBackground()
            applyExpandedConstraints()
            val rotateAnim = ObjectAnimator.ofFloat(chevron, View.ROTATION, 0f, 180f)
            rotateAnim.duration = 200
            rotateAnim.start()
        }
    }

    fun hideCancelledText() {
        cancelledTextView.visibility = View.GONE
    }

    fun hideBottomText() {
        bottomTextView.visibility = View.GONE
    }

    /**
     * activeStatusIndex must be in 0 until dataStatuses.size, or the list access throws. With 4
     * statuses and index 1, the future list is indices 2..3 and the chevron shows. With index 3,
     * subList(4, 4) is empty and the chevron becomes INVISIBLE.
     */
    fun bindActiveStatus(dataStatuses: List<OrderStatusConfig>, activeStatusIndex: Int) {
        indicator.visibility = View.VISIBLE
        verticalBar.visibility = View.VISIBLE
        inflightGroup.visibility = View.VISIBLE

        // This is provisional; updateChevronVisibility at the end may turn it INVISIBLE again.
        chevronBackground.visibility = View.VISIBLE
        chevron.visibility = View.VISIBLE

        val activeConfig = dataStatuses[activeStatusIndex]
        // title and subTitle are string resource ids, resolved here before they are compared in
        // setStatusText.
        val titleText = resources.getString(activeConfig.title)
        val subtitleText = resources.getString(activeConfig.subTitle)
        setStatusText(titleText, subtitleText)

        bindSubStatus(activeConfig.subStatus)

        // Need to display chevron if there are statuses coming up
        val futureStatuses = dataStatuses.subList(activeStatusIndex + 1, dataStatuses.size)
        updateChevronVisibility(futureStatuses)
    }

    fun setInfoTitle(topText: String) {
        infoTitle.text = topText
        infoTitle.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the animated indicator's space so the static one takes its place without a
     * layout shift.
     */
    fun showStaticIndicator() {
        indicator.visibility = View.INVISIBLE
        staticIndicator.visibility = View.VISIBLE
    }

    fun hideVerticalBar() {
        verticalBar.visibility = View.INVISIBLE
    }

    /**
     * Builds "<message> <voucher>." with only the voucher bold. If the message is "Use code" and
     * the voucher is "AB12", start is 9 and the span covers [9, 13). With
     * SPAN_INCLUSIVE_EXCLUSIVE, the period appended at the span's end stays unbolded.
     */
    fun showVoucherMessage(voucher: String) {
        // Construct the message
        val fullMessage = context.getString(com.renvalio.ordersapi.R.string.orders_voucher_message)
        val builder: SpannableStringBuilder = SpannableStringBuilder()
            .append(fullMessage)
            .append(" ") // Space

        // Bold the voucher code
        val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)
        val start: Int = builder.length
        builder.append(voucher)
        builder.setSpan(boldSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Add period
        builder.append(".")

        // Set the text to the TextView
        voucherMessageTextView.text = builder
        voucherMessageTextView.visibility = View.VISIBLE
    }

    /**
     * Hides every in-flight element and collapses the future-status group. Completed orders then
     * get the completed indicator, and the animated one keeps its space as INVISIBLE.
     */
    fun applyStatusVisibility(status: OrderStatus) {
        indicator.visibility = View.GONE
        verticalBar.visibility = View.GONE
        inflightGroup.visibility = View.GONE
        chevronBackground.visibility = View.GONE
        chevron.visibility = View.GONE
        futureStatusGroup.visibility = View.GONE
        subStatusGroup.visibility = View.GONE

        if (OrderStatusMatcher().isCompleted(status)) {
            indicator.visibility = View.INVISIBLE
            completedIndicator.visibility = View.VISIBLE
        }
    }

    fun setDeliveryTimeSubdued() {
        val color = ThemeAttributes.resolveAttribute(themeContext, JetStyleR.attr.jetContentSubdued)
        deliveryTime.setTextColorRes(color)
    }

    /**
     * LinkMovementMethod makes ClickableSpans in the text respond to taps; SPANNABLE keeps the
     * spans on the stored text.
     */
    fun showLinkedCancelledText(cancelledText: Spannable) {
        cancelledTextView.visibility = View.VISIBLE
        cancelledTextView.movementMethod = LinkMovementMethod.getInstance()
        cancelledTextView.setText(cancelledText, TextView.BufferType.SPANNABLE)
    }

    /**
     * The callback gets this view's context at click time.
     */
    fun setCancelledClickListener(onClick: (Context) -> Unit) {
        cancelledTextView.setOnClickListener {
            onClick(this.context)
        }
    }

    /**
     * Shows only the reorder button and its spacer; searchButton's visibility is left unchanged.
     */
    fun showButtons() {
        reorderButton.visibility = View.VISIBLE
        buttonSpace.visibility = View.VISIBLE
    }

    /**
     * The parameter shadows the field, so the field is reached through this.
     */
    fun setDeliveryTimeText(deliveryTime: String) {
        val textColorPrimary = ThemeAttributes.resolveAttribute(themeContext, android.R.attr.textColorPrimary)
        this.deliveryTime.setTextColorRes(textColorPrimary)
        this.deliveryTime.text = deliveryTime
    }

    fun hideVoucherMessage() {
        voucherMessageTextView.visibility = View.GONE
    }

    fun showCancelledText(cancelledText: String) {
        cancelledTextView.text = cancelledText
        cancelledTextView.visibility = View.VISIBLE
    }

    /**
     * Same as showMiddleText, except visibility is left unchanged.
     */
    fun setMiddleText(middleText: String) {
        val textColorPrimary = ThemeAttributes.resolveAttribute(themeContext, android.R.attr.textColorPrimary)
        deliveryTime.setTextColorRes(textColorPrimary)
        deliveryTime.text = middleText
    }

    fun showBottomText(bottomText: String) {
        bottomTextView.text = bottomText
        bottomTextView.visibility = View.VISIBLE
    }
}
