package app.consent.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dialogs.JetOutlinedButton
import app.dialogs.JetPrimaryButton
import app.dialogs.JetSecondaryButton
import app.dropdown.Size2
import app.resources.DrawableIds
import app.resources.Strings
import app.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val TAG_CONSENT_PRIVACY_URL = "TAG_CONSENT_PRIVACY_URL"

private val ImageSize = 160.dp

@Composable
fun AssistantConsent(
    modifier: Modifier = Modifier,
    onPrivacyPolicyClicked: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = rememberVectorPainter(
                ImageVector.vectorResource(id = DrawableIds.img_pie_communicate_3_large),
            ),
            modifier = Modifier.size(ImageSize),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(Strings.assistant_chat_consent_page_consent_title),
            color = AppTheme.colors.text,
            style = AppTheme.typography.h1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(Strings.assistant_chat_consent_page_consent_message),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        val part1 = stringResource(Strings.assistant_chat_consent_page_data_privacy_message_part_1)
        val privacyLink = stringResource(Strings.assistant_chat_consent_page_1_message_part_2)
        val part3 = stringResource(Strings.assistant_chat_consent_page_data_privacy_message_part_3)
        // The link text is an annotated range so that a tap can be matched back to it; the tag and
        // value are the same constant because only its presence is checked.
        val privacyAnnotatedString = buildAnnotatedString {
            append("$part1 ")
            // Captured before appending the link so the annotation covers exactly the link text,
            // not the surrounding spaces. For example, with part 1 "Read" the prefix "Read " is 5
            // long, and a 6-character link gets the range 5 to 11.
            val linkStart = length
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(privacyLink)
                addStringAnnotation(
                    tag = TAG_CONSENT_PRIVACY_URL,
                    annotation = TAG_CONSENT_PRIVACY_URL,
                    start = linkStart,
                    end = linkStart + privacyLink.length,
                )
            }
            // The spaces are appended outside the styled block so they are neither underlined nor
            // clickable.
            append(" $part3")
        }
        // Looking up annotations at the tapped offset alone means a tap outside the link range
        // finds nothing and does nothing.
        ClickableText(
            text = privacyAnnotatedString,
            style = AppTheme.typography.body.copy(
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center,
            ),
            onClick = {
                privacyAnnotatedString
                    .getStringAnnotations(
                        tag = TAG_CONSENT_PRIVACY_URL,
                        start = it,
                        end = it,
                    )
                    .firstOrNull()
                    ?.also {
                        onPrivacyPolicyClicked()
                    }
            },
        )
    }
}

@Composable
private fun AssistantConsentContinueButton(
    scope: CoroutineScope,
    pagerState: PagerState,
    onUiAction: () -> Unit,
) {
    // Only the scroll is launched, so onUiAction runs straight after without waiting for the page
    // animation.
    val nextAction: () -> Unit = {
        scope.launchNextPage(pagerState = pagerState)
        onUiAction()
    }
    JetPrimaryButton(
        onClick = nextAction,
        buttonSize = Size2.MEDIUM,
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = Strings.assistant_chat_consent_continue),
    )
}

@Composable
fun AssistantConsentWeirdReplies(
    modifier: Modifier = Modifier,
) {
    ConsentCommonPage(
        iconRes = DrawableIds.img_pie_error_sorry_1_large,
        title = stringResource(Strings.assistant_chat_consent_page_weird_replies_title),
        message = stringResource(Strings.assistant_chat_consent_page_weird_replies_message),
        modifier = modifier,
    )
}

@Composable
fun AssistantConsentWelcome(
    modifier: Modifier = Modifier,
) {
    ConsentCommonPage(
        iconRes = DrawableIds.img_pie_communicate_2_large,
        title = stringResource(Strings.assistant_chat_consent_page_welcome_title),
        message = stringResource(Strings.assistant_chat_consent_page_welcome_message),
        modifier = modifier,
    )
}

@Composable
private fun Circle(modifier: Modifier = Modifier, color: Color = Color.Black) {
    Canvas(modifier) {
        // Half the shorter side keeps the circle inside the canvas. For example, an 8 by 6 canvas
        // gives a radius of 3.
        val radius = size.width.coerceAtMost(size.height).coerceAtMost(size.height) / 2
        drawCircle(
            color = color,
            radius = radius,
            center = center,
        )
    }
}

@Composable
fun ConsentAmendPreferencesScreen(
    onUiAction: (UiAction) -> Unit,
) {
    Column(
        Modifier
            .background(AppTheme.colors.background)
            .padding(16.dp),
    ) {
        // Weight makes this column take the height left over, which keeps the three buttons at the
        // bottom.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            ConsentCommonPage(
                iconRes = DrawableIds.img_pie_communicate_3_large,
                title = stringResource(Strings.assistant_chat_consent_page_amend_consent_title),
                message = "",
            )
        }
        // With no line limit and a wrapped height, a long withdraw label can take more lines
        // instead of being cut off.
        JetSecondaryButton(
            onClick = { onUiAction(UiAction.Reject) },
            buttonSize = Size2.MEDIUM,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = stringResource(Strings.assistant_chat_consent_page_amend_consent_withdraw_label),
            maxLines = Int.MAX_VALUE,
        )
        Spacer(modifier = Modifier.height(16.dp))
        JetSecondaryButton(
            onClick = { onUiAction(UiAction.Accept) },
            buttonSize = Size2.MEDIUM,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Strings.assistant_chat_consent_page_amend_consent_accept_label),
        )
        Spacer(modifier = Modifier.height(16.dp))
        JetOutlinedButton(
            onClick = { onUiAction(UiAction.PrivacyPolicy) },
            buttonSize = Size2.MEDIUM,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Strings.assistant_chat_consent_page_amend_consent_view_privacy_policy_label),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun ConsentCommonPage(
    iconRes: Int,
    title: String,
    message: String,
    modifier: Modifier = Modifier,
) {
    // Vertical scrolling lets a tall image and text fit on short screens inside the weighted area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = iconRes)),
                modifier = Modifier
                    .size(ImageSize),
                contentDescription = null,
                alignment = Alignment.Center,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = AppTheme.colors.text,
            style = AppTheme.typography.h1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = message,
            color = AppTheme.colors.text,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
private fun ConsentFooter(
    onUiAction: (UiAction) -> Unit,
    onNext: () -> Unit,
) {
    // Each choice first asks for the next page, then reports the decision, and reports Finished
    // last.
    JetPrimaryButton(
        onClick = {
            onNext()
            onUiAction(UiAction.Accept)
            onUiAction(UiAction.Finished)
        },
        buttonSize = Size2.MEDIUM,
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(Strings.assistant_chat_consent_user_accept_label),
    )
    Spacer(modifier = Modifier.height(16.dp))
    JetSecondaryButton(
        onClick = {
            onNext()
            onUiAction(UiAction.Reject)
            onUiAction(UiAction.Finished)
        },
        buttonSize = Size2.MEDIUM,
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(Strings.assistant_chat_consent_user_reject_label),
    )
}

@Composable
fun ConsentScreen(
    onUiAction: (UiAction) -> Unit,
) {
    // Page 0 is the welcome page, page 1 warns about odd replies, and page 2 is the consent page
    // with accept and reject.
    val pagerState = rememberPagerState(pageCount = { 3 })
    val scope = rememberCoroutineScope()
    // snapshotFlow emits only when currentPage changes. Its first value is 0 while the pager is
    // settled on 0, so nothing is reported at start.
    LaunchedEffect(pagerState) {
        // Reports swipes by comparing the settled page with the newly current page.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            when (pagerState.settledPage) {
                // From page 0, only a move to page 1 counts. It also fires when the Continue
                // button animates the pager, because currentPage changes either way.
                0 -> {
                    if (page == 1) {
                        onUiAction.invoke(
                            UiAction.SwipeFirst(
                                Direction.Right,
                            ),
                        )
                    }
                }

                // Moving back to page 0 is reported as Left and moving on to page 2 as Right.
                // Nothing is reported while the pager is settled on page 2.
                1 -> {
                    when (page) {
                        0 -> {
                            onUiAction.invoke(UiAction.SwipeTo(Direction.Left))
                        }

                        2 -> {
                            onUiAction.invoke(UiAction.SwipeTo(Direction.Right))
                        }
                    }
                }
            }
        }
    }
    Column(
        Modifier
            .background(AppTheme.colors.background)
            .padding(16.dp),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f),
            pageSpacing = 32.dp,
            userScrollEnabled = pagerState.currentPage < 2,
        ) { page ->
            Column {
                // The inner weighted column centres the page content and pushes each page's
                // buttons to the bottom of that page.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    when (page) {
                        0 -> AssistantConsentWelcome()
                        1 -> AssistantConsentWeirdReplies()
                        2 -> AssistantConsent(
                            onPrivacyPolicyClicked = { onUiAction(UiAction.PrivacyPolicy) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Pages 0 and 1 show Continue, each reporting its own action. Page 2 shows the
                // accept and reject footer instead.
                when (page) {
                    0 -> {
                        AssistantConsentContinueButton(
                            scope = scope,
                            pagerState = pagerState,
                        ) {
                            onUiAction.invoke(UiAction.PageZeroNext)
                        }
                    }

                    1 -> {
                        AssistantConsentContinueButton(
                            scope = scope,
                            pagerState = pagerState,
                        ) {
                            onUiAction.invoke(UiAction.PageOneNext)
                        }
                    }

                    2 -> ConsentFooter(
                        onUiAction,
                    ) {
                        scope.launchNextPage(pagerState)
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // The indicator is hidden on the consent page, in step with swiping being turned off
        // there.
        if (pagerState.currentPage < 2) {
            PagerIndicator(
                currentPage = pagerState.currentPage,
            )
        }
    }
}

/**
 * animateScrollToPage suspends, so it needs a coroutine. The target is read from currentPage when
 * this is called.
 */
private fun CoroutineScope.launchNextPage(pagerState: PagerState) {
    launch {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}

@Composable
private fun PagerIndicator(
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    dotSpacing: Dp = 1.dp,
    color: Color = AppTheme.colors.primary,
    pages: Int = 0,
) {
    Row(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Three dots, shifted by the given offset; the current one is filled.
        val maxDots = (0..<3 - pages)
        maxDots.forEach { page ->
            val dotColor = if (currentPage - pages == page) {
                AppTheme.colors.primary
            } else {
                Color.Transparent
            }
            Box(
                modifier = modifier
                    .padding(4.dp)
                    .size(dotSize)
                    .border(dotSpacing, color, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Dots other than the current one are filled with Transparent, so only their ring
                // shows.
                Circle(Modifier.fillMaxSize(), dotColor)
            }
        }
    }
}
