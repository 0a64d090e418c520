/*
 * Draws rating displays in Compose: an interactive bar of rating elements and a compact rating
 * label for restaurant cards. JetRatingBar places one element per rating point through
 * RatingElements, and Rating draws each one as a tinted background icon with a foreground icon
 * clipped to its filled share. When the bar is editable, drags and taps become rating values
 * through ratingFromPosition and are reported through a start callback and an end callback.
 * JetRestaurantCardRating picks a text and description pair from its flags and review count and
 * passes it to RestaurantCardRatingScaffold, which puts a small icon before the text. The text
 * builders share createBoldRegularSpannedText, which sets the rating number in bold and any suffix
 * in regular style.
 */
package app.dialogs

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import ratings.RatingElementPosition
import ratings.ratingFromPosition
import app.theme.AppTheme

/**
 * Shows the rating as a row of elements plus an optional label. The drawn fill comes only from the
 * rating argument, so the bar moves only when callers pass the values from the callbacks back in
 * as rating.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun JetRatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    config: RatingsConfig = RatingsConfig(),
    isReadOnly: Boolean = true,
    ratingStep: RatingStep = RatingStep.DECIMAL,
    onStartValueChanged: (Float) -> Unit = {},
    onEndValueChanged: (Float) -> Unit = {},
) {
    // The row merges its descendants' semantics, so this one string, formatted from the rating and
    // maxRating, is what accessibility services announce for the whole bar.
    val contentDesc = stringResource(R.string.restaurant_rating, rating, config.maxRating)

    // Row size in pixels, kept current by onSizeChanged. The gesture handlers read it to turn an x
    // position into a rating, so it is zero before the first layout.
    var rowSize by remember { mutableStateOf(Size.Zero) }
    // Value from the latest drag move. onDragEnd reports it because that callback receives no
    // position of its own. It starts at 0f.
    var currentValue by remember { mutableStateOf(0f) }

    val layoutDirection = LocalLayoutDirection.current

    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                contentDescription = contentDesc
            }
            .testTag("rating_row_tag")
            .onSizeChanged { rowSize = it.toSize() }
            .pointerInput(isReadOnly, ratingStep, config, onStartValueChanged, onEndValueChanged) {
                // pointerInput is keyed on the read-only flag, the step, the config and both
                // callbacks, so this detector restarts with fresh lambdas whenever one of them
                // changes. rowSize is read through its state on each event.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        if (!isReadOnly) {
                            onEndValueChanged(currentValue)
                        }
                    },
                    onHorizontalDrag = { change, _ ->
                        if (!isReadOnly) {
                            // Consuming the change marks the drag as handled, so pointer handlers
                            // that check consumption ignore it.
                            change.consume()
                            // x is clamped to [0, width], so ratingFromPosition only sees
                            // positions inside the row even when the finger moves past either end.
                            var value = ratingFromPosition(
                                change.position.x.coerceIn(0f, rowSize.width),
                                rowSize.width,
                                ratingStep,
                                config,
                            )
                            // Ratings are laid out mirrored in right-to-left layouts
                            if (layoutDirection == LayoutDirection.Rtl) {
                                // Example: with maxRating 5, a position that maps to 1.5 from the
                                // left becomes 3.5, because in right-to-left layouts the first
                                // element sits at the right edge.
                                value = config.maxRating - value
                            }
                            // The start callback fires on every move, so callers can follow the
                            // value live. The last value goes to onEndValueChanged when the drag
                            // ends.
                            onStartValueChanged(value)
                            currentValue = value
                        }
                    },
                )
            }
            .pointerInteropFilter { event ->
                if (!isReadOnly) {
                    // A tap is handled here. On ACTION_DOWN the value is computed once and sent to
                    // both callbacks, so a tap acts like a drag that starts and ends at the same
                    // point.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        var value = ratingFromPosition(event.x, rowSize.width, ratingStep, config)
                        // Mirrored the same way as in the drag path.
                        if (layoutDirection == LayoutDirection.Rtl) {
                            value = config.maxRating - value
                        }
                        onStartValueChanged(value)
                        onEndValueChanged(value)
                    }
                    // Returning true claims the event for this filter while the bar is editable.
                    // Returning false when read-only lets the event go on to other handlers.
                    true
                } else {
                    false
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RatingElements(rating, config, isReadOnly)

        // The optional label follows the elements and uses config.textColor.
        if (config.includesUserLabel) {
            Text(
                text = stringResource(R.string.user_rating_label),
                modifier = Modifier.padding(start = 2.dp),
                color = config.textColor,
                style = TextStyle(),
            )
        }
    }
}

/**
 * Compact rating shown on restaurant cards, with a star icon and a formatted text.
 */
@Composable
fun JetRestaurantCardRating(
    modifier: Modifier = Modifier,
    numberOfReviews: Int = 0,
    isUserRating: Boolean = false,
    isUnderlined: Boolean = false,
    rating: Float = 0f,
    maxRating: Int = 5,
    withoutMaxRating: Boolean = false,
    withoutNumberOfReviews: Boolean = false,
    color: Color = Color.Magenta,
    mergeDescendants: Boolean = true,
    showMoreThanTwoHundred: Boolean = false,
) {
    // Branch order sets priority. A user rating wins even with zero reviews, and zero reviews is
    // checked before the other cases. With 250 reviews the text shows "(200+)" only when
    // showMoreThanTwoHundred is true; otherwise it falls through to the no-count case or to the
    // full "(250)" text.
    when {
        isUserRating -> RestaurantCardRatingScaffold(
            modifier,
            R.drawable.ic_pie_reaction_star_filled,
            createTextForUserRatingRestaurantCardRating(rating, maxRating, withoutMaxRating, isUnderlined),
            color,
            createContentDescriptionForUserRatingRestaurantCardRating(withoutMaxRating, rating, maxRating),
            mergeDescendants,
        )
        // Uses the unfilled star icon, and shows the same string as its text and as its
        // description.
        numberOfReviews == 0 -> RestaurantCardRatingScaffold(
            modifier,
            R.drawable.ic_pie_reaction_star,
            createTextForEmptyRestaurantCardRating(),
            color,
            stringResource(R.string.restaurant_rating_no_ratings),
            mergeDescendants,
        )
        numberOfReviews > 200 && showMoreThanTwoHundred -> RestaurantCardRatingScaffold(
            modifier,
            R.drawable.ic_pie_reaction_star_filled,
            createTextForMoreThanTwoHundredRestaurantCardRating(rating, maxRating, withoutMaxRating, isUnderlined),
            color,
            createContentDescriptionForRegularRestaurantCardRating(
                withoutMaxRating,
                rating,
                numberOfReviews,
                maxRating,
            ),
            mergeDescendants,
        )
        // Reached for any non-zero count the earlier branches did not catch. The count then
        // appears in neither the text nor the description.
        withoutNumberOfReviews -> RestaurantCardRatingScaffold(
            modifier,
            R.drawable.ic_pie_reaction_star_filled,
            createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
                rating,
                maxRating,
                withoutMaxRating,
                isUnderlined,
            ),
            color,
            createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
                withoutMaxRating,
                rating,
                maxRating,
            ),
            mergeDescendants,
        )
        else -> RestaurantCardRatingScaffold(
            modifier,
            R.drawable.ic_pie_reaction_star_filled_large,
            createTextForRegularRestaurantCardRating(
                numberOfReviews,
                rating,
                maxRating,
                withoutMaxRating,
                isUnderlined,
            ),
            color,
            createContentDescriptionForRegularRestaurantCardRating(
                withoutMaxRating,
                rating,
                numberOfReviews,
                maxRating,
            ),
            mergeDescendants,
        )
    }
}

/**
 * A single rating element: the background icon and, clipped to the filled part, the foreground icon.
 */
@Composable
private fun Rating(
    fill: Float,
    filledColor: Color,
    emptyColor: Color,
    fillBounds: FillSpan,
    icons: RatingResources,
    position: RatingElementPosition,
    spacing: Dp = 2.dp,
    isReadOnly: Boolean,
) {
    var start = fillBounds.startFill
    // Worked example: startFill 0.1, endFill 0.9 and fill 0.5 give range 0.8 and end = 10 × 0.5 ×
    // 0.08 + 0.1 = 0.5, so FractionShape gets 0.1..0.5. A fill of 0 gives end = start, and a fill
    // of 1 gives endFill.
    val range = fillBounds.endFill - start
    // Maps the fill fraction onto the visible part of the icon
    var end = 10 * fill * (range / 10) + start

    // START pads only its trailing side, END only its leading side, and MIDDLE both sides.
    // Neighbours are therefore 2 × spacing apart and the outer edges get no padding.
    val paddingModifier = when (position) {
        RatingElementPosition.START -> Modifier.padding(end = spacing)
        RatingElementPosition.MIDDLE -> Modifier.padding(horizontal = spacing)
        RatingElementPosition.END -> Modifier.padding(start = spacing)
    }

    val hapticFeedback = LocalHapticFeedback.current

    // In right-to-left layouts the filled part is moved to the right edge and runs from 1 - end to
    // 1. For example, end 0.5 becomes 0.5..1. The mirrored start does not use endFill.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        start = 1f - end
        end = 1f
    }

    // Each element is a square of the row's height, so the first one does not fill the whole row.
    Box(modifier = paddingModifier.aspectRatio(1f)) {
        // The background is drawn first so the clipped foreground paints over it. A null painter
        // skips that layer.
        val background = icons.background
        if (background != null) {
            Image(
                painter = background,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(emptyColor),
            )
        }

        // An element with zero fill draws only its background.
        if (fill != 0f) {
            // This runs during composition, so feedback fires each time an editable element is
            // composed with a fill of exactly 1f, for example as a drag fills successive elements.
            if (!isReadOnly && fill == 1f) {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            val foreground = icons.foreground
            if (foreground != null) {
                Image(
                    painter = foreground,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(FractionShape(start, end))
                        .fillMaxSize(),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(filledColor),
                )
            }
        }
    }
}

/**
 * Composes maxRating Rating elements, giving each its share of the rating. Nothing is drawn when
 * maxRating is below 1.
 */
@Composable
private fun RatingElements(
    rating: Float,
    config: RatingsConfig,
    isReadOnly: Boolean,
) {
    val maxRating = config.maxRating
    // Halved because neighbouring elements each pad their shared side, and the two halves add up
    // to spaceBetween.
    val spacing = config.spaceBetween / 2
    // Dividing by maxRating and then multiplying by it gives back the rating, up to float
    // rounding.
    val filledRating = rating / maxRating * maxRating

    for (i in 1..maxRating) {
        // i == 1 is checked first, so with maxRating 1 the single element is START.
        val position = when (i) {
            1 -> RatingElementPosition.START
            maxRating -> RatingElementPosition.END
            else -> RatingElementPosition.MIDDLE
        }

        // Share of this element that is filled
        val fill = if (i < filledRating) {
            1f
        } else {
            // Example with rating 3.4 of 5: elements 1 to 3 get 1. Element 4 has difference 0.6
            // and gets about 0.4, and element 5 has difference 1.6 and gets 0. At exactly 3.0,
            // element 3 has difference 0 and is full. A rating of 0 or below fills nothing, and a
            // rating above maxRating fills every element.
            val difference = i - filledRating
            if (difference < 1f) 1 - difference else 0f
        }

        // Colors and icons are read from config again for each element.
        Rating(
            fill,
            config.foregroundColor(),
            config.backgroundColor(),
            config.fillSpan,
            config.ratingResources(),
            position,
            spacing,
            isReadOnly,
        )
    }
}

/**
 * Lays out the card icon and the text. The icon has no content description, so only the text's
 * description is announced. When mergeDescendants is true, a merging semantics node is placed
 * before the caller's modifier so the row is read as one item.
 */
@Composable
private fun RestaurantCardRatingScaffold(
    modifier: Modifier,
    iconRes: Int,
    text: AnnotatedString,
    color: Color,
    description: String,
    mergeDescendants: Boolean,
) {
    Row(
        modifier = (
            if (mergeDescendants) Modifier.semantics(mergeDescendants = true) {}.then(modifier) else modifier
            ).wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 16dp size includes the 2dp bottom padding. The icon takes the theme's ratingIcon
        // tint, while color applies only to the text.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(bottom = 2.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.ratingIcon),
        )

        Text(
            text = text,
            modifier = Modifier
                .padding(start = 4.dp)
                .semantics { contentDescription = description },
            color = color,
        )
    }
}

/**
 * Builds the rating text as a bold part followed by an optional regular part, for example "4.5"
 * and "/5 (12)". isUnderlined underlines both parts.
 */
@Composable
private fun createBoldRegularSpannedText(
    boldText: String,
    regularText: String? = null,
    isUnderlined: Boolean,
): AnnotatedString = buildAnnotatedString {
    withStyle(AppTheme.typography.labelBold.toSpanStyle().withUnderline(isUnderlined)) {
        append(boldText)
    }
    if (regularText != null) {
        withStyle(AppTheme.typography.labelRegular.toSpanStyle().withUnderline(isUnderlined)) {
            append(regularText)
        }
    }
}

/**
 * withoutMaxRating selects the resource that leaves out maxRating. The rating and the review count
 * are always passed as format arguments.
 */
@Composable
private fun createContentDescriptionForRegularRestaurantCardRating(
    withoutMaxRating: Boolean,
    rating: Float,
    count: Int,
    maxRating: Int,
): String {
    return if (withoutMaxRating) {
        stringResource(R.string.restaurant_rating_based_on_without_max_rating, rating, count)
    } else {
        stringResource(R.string.restaurant_rating_based_on, rating, maxRating, count)
    }
}

@Composable
private fun createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
    withoutMaxRating: Boolean,
    rating: Float,
    maxRating: Int,
): String {
    // Same choice as above, without a review count.
    return if (withoutMaxRating) {
        stringResource(R.string.restaurant_rating_without_max_rating, rating)
    } else {
        stringResource(R.string.restaurant_rating, rating, maxRating)
    }
}

@Composable
private fun createContentDescriptionForUserRatingRestaurantCardRating(
    withoutMaxRating: Boolean,
    rating: Float,
    maxRating: Int,
): String {
    // Uses the user-rating resources, so the announcement differs from an aggregate rating.
    return if (withoutMaxRating) {
        stringResource(R.string.restaurant_rating_user_without_max_rating, rating)
    } else {
        stringResource(R.string.restaurant_rating_user, rating, maxRating)
    }
}

/**
 * Takes no underline flag, so the no-ratings text is never underlined.
 */
@Composable
private fun createTextForEmptyRestaurantCardRating(): AnnotatedString = buildAnnotatedString {
    withStyle(AppTheme.typography.labelRegular.toSpanStyle()) {
        append(stringResource(R.string.restaurant_rating_no_ratings))
    }
}

/**
 * Example: rating 4.5f with max 5 gives "4.5" in bold and "/5 (200+)" in regular; without the max
 * it gives " (200+)". Float.toString shows 4f as "4.0".
 */
@Composable
private fun createTextForMoreThanTwoHundredRestaurantCardRating(
    rating: Float,
    maxRating: Int,
    withoutMaxRating: Boolean,
    isUnderlined: Boolean,
): AnnotatedString = createBoldRegularSpannedText(
    rating.toString(),
    if (!withoutMaxRating) "/$maxRating (200+)" else " (200+)",
    isUnderlined,
)

/**
 * Example: a count of 12 gives "4.5/5 (12)", or "4.5 (12)" without the max.
 */
@Composable
private fun createTextForRegularRestaurantCardRating(
    count: Int,
    rating: Float,
    maxRating: Int,
    withoutMaxRating: Boolean,
    isUnderlined: Boolean,
): AnnotatedString = createBoldRegularSpannedText(
    rating.toString(),
    if (withoutMaxRating) " ($count)" else "/$maxRating ($count)",
    isUnderlined,
)

/**
 * When withoutMaxRating is true the regular part is null, so only the bold number is shown.
 */
@Composable
private fun createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
    rating: Float,
    maxRating: Int,
    withoutMaxRating: Boolean,
    isUnderlined: Boolean,
): AnnotatedString = createBoldRegularSpannedText(
    rating.toString(),
    if (withoutMaxRating) null else "/$maxRating",
    isUnderlined,
)

@Composable
private fun createTextForUserRatingRestaurantCardRating(
    rating: Float,
    maxRating: Int,
    withoutMaxRating: Boolean,
    isUnderlined: Boolean,
): AnnotatedString {
    // The label follows a space, for example "4.0/5 " plus the label, so the bold number and the
    // label never touch.
    val regularText = if (withoutMaxRating) {
        " " + stringResource(R.string.user_rating_label)
    } else {
        "/$maxRating " + stringResource(R.string.user_rating_label)
    }
    return createBoldRegularSpannedText(rating.toString(), regularText, isUnderlined)
}

/**
 * Returns the same style when isUnderlined is false. Otherwise it returns a copy that keeps every
 * other attribute and adds an underline.
 */
@Composable
private fun SpanStyle.withUnderline(isUnderlined: Boolean): SpanStyle =
    if (isUnderlined) copy(textDecoration = TextDecoration.Underline) else this
