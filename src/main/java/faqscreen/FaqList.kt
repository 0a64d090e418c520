/*
 * A Compose screen that lists FAQ articles by category inside a scaffold with a back arrow. It
 * collects the view model's state and shows one of three things: a spinner while loading, an empty
 * message with a retry button, or the list. The list filters articles by a case-insensitive title
 * match against a saveable query and drops categories left with no articles. User actions (close,
 * retry, first search focus, article click) all go through the single handler.
 */
package faqscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.helpcentre.article.FaqArticleListViewModel
import app.helpcentre.faq.FaqArticleListState
import helpresources.R
import model.Article
import model.Category

/**
 * The FAQ articles grouped by category, in ascending category order. With [isSearchEnabled] a
 * search field above the list narrows the articles by title; its first focus is reported as
 * [UiAction.Search].
 */
@Composable
fun FaqList(
    viewModel: FaqArticleListViewModel,
    isSearchEnabled: Boolean,
    actionHandler: (UiAction) -> Unit,
) {
    // Collecting the state flow makes each new state recompose the screen.
    val state by viewModel.state.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.help_faq_title)) },
                navigationIcon = {
                    IconButton(onClick = { actionHandler(UiAction.Close) }) {
                        // The back arrow only sends Close; the handler decides what closing means.
                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.jet_toolbar_navigation_back_description),
                        )
                    }
                },
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // Binding the state to current lets the Success branch smart-cast and read its
            // articles.
            when (val current = state) {
                is FaqArticleListState.Loading -> CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("TAG_FAQ_LOADING"),
                )

                is FaqArticleListState.Empty -> EmptyContent(
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = { actionHandler(UiAction.Retry) },
                )

                is FaqArticleListState.Success -> ArticleListContent(
                    articles = current.articles,
                    isSearchEnabled = isSearchEnabled,
                    actionHandler = actionHandler,
                )
            }
        }
    }
}

/**
 * Shown when the view model reports no articles; the retry itself is up to the handler.
 */
@Composable
private fun EmptyContent(modifier: Modifier, onRetry: () -> Unit) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.help_faq_empty), style = MaterialTheme.typography.body1)
        // Retry only forwards to the handler; this composable does not reload anything itself.
        TextButton(onClick = onRetry) {
            Text(stringResource(R.string.help_faq_retry))
        }
    }
}

@Composable
private fun ArticleListContent(
    articles: Map<Category, List<Article>>,
    isSearchEnabled: Boolean,
    actionHandler: (UiAction) -> Unit,
) {
    // The query survives recreation through rememberSaveable, but searchStarted does not, so after
    // recreation the next focus reports Search again.
    var query by rememberSaveable { mutableStateOf("") }
    var searchStarted by remember { mutableStateOf(false) }
    // Recomputed on every recomposition: categories are sorted by sortOrder, articles are kept
    // whose title contains the trimmed query ignoring case, and empty categories are dropped.
    // Example: the query " pay " trims to "pay" and keeps "Card PAYMENT issues"; a blank query
    // such as "  " keeps every article.
    val sections = articles.entries
        .sortedBy { it.key.sortOrder }
        .map { (category, categoryArticles) ->
            category to categoryArticles.filter { query.isBlank() || it.title.contains(query.trim(), ignoreCase = true) }
        }
        .filter { (_, categoryArticles) -> categoryArticles.isNotEmpty() }

    LazyColumn(modifier = Modifier.fillMaxSize().testTag("TAG_FAQ_LIST")) {
        // The search field is the list's first item, so it scrolls away with the articles.
        if (isSearchEnabled) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    placeholder = { Text(stringResource(R.string.hint_search_topic)) },
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused && !searchStarted) {
                                // The flag is set before the handler runs, so Search fires once
                                // while this state lives, not on each refocus.
                                searchStarted = true
                                actionHandler(UiAction.Search)
                            }
                        },
                )
            }
        }
        // Also shown when the query filters out every article, or when Success carries an empty
        // map.
        if (sections.isEmpty()) {
            item {
                Text(
                    stringResource(R.string.help_faq_no_results),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
        // Each category yields a header item followed by its articles; keys that hold the category
        // id let items keep their identity as the filter changes.
        sections.forEach { (category, categoryArticles) ->
            item(key = "category-${category.id}") {
                Text(
                    category.name,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
            // The key pairs the category id with the article id, so an article listed under two
            // categories gets two distinct keys.
            items(categoryArticles, key = { "article-${category.id}-${it.id}" }) { article ->
                Text(
                    article.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { actionHandler(UiAction.ArticleClick(article)) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    style = MaterialTheme.typography.body1,
                )
                // Every article row, including the last one of a section, ends with a divider.
                Divider()
            }
        }
    }
}
