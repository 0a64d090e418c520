package app.howitworks

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.DrawableIds
import app.tellenia.R
import app.theme.JetTheme
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.pow
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScope
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

// The height of the expanded toolbar, without the status bar.
private val ExpandedToolbarHeight = 228.dp

// The size of the up button.
private val UpButtonSize = 56.dp

// The extra top offset of the title when the toolbar is fully expanded.
private val TitleCollapseOffset = 40.dp

// The amount the title should be inset from the start when the toolbar is collapsed.
private val TitleStartInset = 44.dp

// The top offset of the tagline when the toolbar is fully expanded.
private val DoodleOffsetFactor = 96.dp

// The size of the doodle image.
private val DoodleWidth = 88.dp

// General padding around the toolbar content.
private val HorizontalPadding = 16.dp

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TelleNiaScreen(
    telleNiaTab: @Composable () -> Unit,
    howItWorksTab: @Composable () -> Unit,
    onTabRendered: (TelleNiaTabPage) -> Unit,
    onUpPressed: () -> Unit,
) {
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Nothing is drawn until the status bar height is known.
    if (statusBarHeight == 0.dp) return

    // This is saveable, so the selected tab survives configuration changes and the pager starts on
    // it.
    var selectedTab by rememberSaveable { mutableStateOf(0) }

    val toolbarHeight = ExpandedToolbarHeight + statusBarHeight
    // Two up-button heights, one for the up button row and one for the tab row, plus the status
    // bar. With a 24dp status bar this is 136dp collapsed against 252dp expanded.
    val collapsedToolbarHeight = UpButtonSize * 2 + statusBarHeight

    val toolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
    val pagerState = rememberPagerState(selectedTab)
    val coroutineScope = rememberCoroutineScope()

    // Back first steps one tab to the left, and it only leaves the screen from the first tab.
    BackHandler {
        if (selectedTab == 0) {
            onUpPressed()
        } else {
            // The state is changed before the launch, so the animation targets the new page and
            // the LaunchedEffect below reports it.
            selectedTab -= 1
            coroutineScope.launch { pagerState.animateScrollToPage(selectedTab) }
        }
    }

    CollapsingToolbarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(JetTheme.colors.surface)
            .testTag("tellenia_main_layout"),
        state = toolbarScaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            val progress = toolbarScaffoldState.toolbarState.progress
            Spacer(Modifier.height(collapsedToolbarHeight))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(toolbarHeight)
                    .statusBarsPadding()
                    .pin()
            ) {
                // The Box stacks its children in this order, so the tab row is drawn above the
                // doodle and tagline.
                ToolbarUpButton(onUpPressed)
                ToolbarTitle(progress)
                ToolbarTagline(progress)
                ToolbarDoodle(toolbarHeight, statusBarHeight, progress)
                ToolbarTabRow(selectedTab, toolbarHeight, collapsedToolbarHeight, progress) { page ->
                    selectedTab = page
                    coroutineScope.launch { pagerState.animateScrollToPage(selectedTab) }
                }
            }
        }
    ) {
        HorizontalPager(
            count = 2,
            modifier = Modifier.nestedScrollContent(enabled = true),
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->
            if (page == 0) {
                telleNiaTab()
            } else {
                howItWorksTab()
            }
        }
    }

    // This runs on the first composition and after every tab change. It is placed after the early
    // return, so it never runs before the status bar height is known.
    LaunchedEffect(selectedTab) {
        onTabRendered(TelleNiaTabPage.fromIndex(selectedTab))
    }
}

@Composable
private fun TabView(
    selected: Boolean,
    @StringRes title: Int,
    onClick: () -> Unit
) {
    Tab(selected = selected, onClick = onClick, text = {
        Text(
            stringResource(title), color = if (selected) {
                JetTheme.colors.onPrimary
            } else {
                JetTheme.colors.onSurface
            }, style = JetTheme.typography.subtitle1
        )
    })
}

@Composable
private fun CollapsingToolbarScope.ToolbarDoodle(
    toolbarHeight: Dp,
    statusBarHeight: Dp,
    progress: Float
) {
    Box(
        Modifier
            .parallax(1.2f)
            .fillMaxSize(), contentAlignment = Alignment.TopEnd
    ) {
        Image(
            painterResource(DrawableIds.img_pie_tellenia_small),
            contentDescription = null,
            modifier = Modifier
                .size(DoodleWidth)
                .padding(end = HorizontalPadding)
                .offset(y = (toolbarHeight + DoodleWidth) / 2 * progress - DoodleWidth - statusBarHeight)
        )
    }
}

@Composable
private fun CollapsingToolbarScope.ToolbarTabRow(
    selectedTab: Int,
    toolbarHeight: Dp,
    collapsedToolbarHeight: Dp,
    progress: Float,
    onTabSelected: (Int) -> Unit,
) {
    val backgroundColor = JetTheme.colors.surface
    TabRow(selectedTabIndex = selectedTab,
        modifier = Modifier
            .padding(top = (toolbarHeight - collapsedToolbarHeight) * progress + UpButtonSize)
            .height(UpButtonSize)
            .pin(),
        backgroundColor = backgroundColor,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                color = JetTheme.colors.primary
            )
        }) {
        TabView(selectedTab == 0, R.string.stamp_main_page_title) { onTabSelected(0) }
        TabView(selectedTab == 1, R.string.stamp_help_page_title) { onTabSelected(1) }
    }
}

@Composable
private fun ToolbarTagline(progress: Float) {
    val tagline = stringResource(R.string.stamp_cards_activity_tagline)
    Text(
        tagline,
        modifier = Modifier
            .alpha(progress.pow(2))
            .padding(
                start = HorizontalPadding,
                top = DoodleOffsetFactor * progress,
                end = DoodleWidth,
                bottom = HorizontalPadding
            ),
        color = JetTheme.colors.onPrimary,
        fontSize = 18.sp,
        style = JetTheme.typography.body1
    )
}

@Composable
private fun CollapsingToolbarScope.ToolbarTitle(progress: Float) {
    val title = stringResource(R.string.stamp_cards_page_title)
    Text(
        title,
        modifier = Modifier
            .road(Alignment.TopStart, Alignment.TopStart)
            .padding(
                start = TitleStartInset * (1f - progress) + HorizontalPadding,
                top = TitleCollapseOffset * progress + HorizontalPadding,
                end = HorizontalPadding,
                bottom = HorizontalPadding
            ),
        color = JetTheme.colors.onPrimary,
        fontSize = (20 + 4 * progress).sp,
        style = JetTheme.typography.h5
    )
}

@Composable
private fun ToolbarUpButton(onUpPressed: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(UpButtonSize)
    ) {
        IconButton(onClick = { onUpPressed() }, modifier = Modifier.size(UpButtonSize)) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
}
