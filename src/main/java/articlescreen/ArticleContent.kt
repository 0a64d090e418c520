/*
 * Renders a help article from two LiveData streams of the viewer view model. The article state
 * picks between a centred spinner, a not-found message with a retry button, and a scrolling column
 * of title, HTML body and action buttons. The action state only matters once an article has
 * loaded. Link taps and button presses never navigate here; they are passed out through the
 * callbacks, so the host decides what happens.
 */
package articlescreen

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.display.ButtonVariant
import app.display.HelpAction
import app.helpcentre.article.ArticleState
import app.helpcentre.article.ArticleViewerViewModel
import app.helpcentre.article.ViewerActionsState
import com.renvalio.helpcentre.R
import model.Article

/**
 * The help article screen: the article's title and HTML body, then the contact actions for it.
 * Links in the body go to [onUrlClick] instead of loading in place; an article that can't be found
 * offers [onReload].
 */
@Composable
fun ArticleContent(
    viewModel: ArticleViewerViewModel,
    onUrlClick: (String) -> Unit,
    onAction: (HelpAction) -> Unit,
    onReload: () -> Unit,
) {
    // Both streams start as Loading until their LiveData emits, so the first frame shows the
    // spinner and no actions.
    val articleState by viewModel.articleState.observeAsState(ArticleState.Loading)
    val actionsState by viewModel.actions.observeAsState(ViewerActionsState.Loading)

    // Copied to a local val so the smart cast to Success works, since a delegated property cannot
    // be smart cast.
    when (val state = articleState) {
        ArticleState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        ArticleState.NotFound -> Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.help_article_not_found), style = MaterialTheme.typography.bodyLarge)
            // The retry button only calls onReload; this screen does not reset the state to
            // Loading itself.
            Button(onClick = onReload, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.help_faq_retry))
            }
        }
        is ArticleState.Success -> Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            Text(state.article.title, style = MaterialTheme.typography.headlineSmall)
            ArticleBody(state.article, onUrlClick)
            // The actions follow the body in the same scrolling column, so they appear below the
            // article text.
            ArticleActions(actionsState, onAction)
        }
    }
}

/**
 * The body in a web view; a tapped link is handed to [onUrlClick].
 */
@Composable
private fun ArticleBody(article: Article, onUrlClick: (String) -> Unit) {
    // The factory runs once per view and sets the client; update runs on first composition and
    // again when the article changes, reloading the body.
    AndroidView(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        onUrlClick(request.url.toString())
                        // Returning true stops the web view from loading the tapped link itself,
                        // so it keeps showing the article.
                        return true
                    }
                }
            }
        },
        update = { webView ->
            webView.loadDataWithBaseURL(null, article.body, "text/html", "utf-8", null)
        },
    )
}

/**
 * The actions of the article; while they load or when none came, nothing is shown. The fallback
 * actions of a failed request show like the loaded ones.
 */
@Composable
private fun ArticleActions(state: ViewerActionsState, onAction: (HelpAction) -> Unit) {
    // An empty list renders an empty column, so the screen simply ends after the body.
    val actions = when (state) {
        ViewerActionsState.Loading -> emptyList()
        is ViewerActionsState.Error -> state.actions
        is ViewerActionsState.Success -> state.actions
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        actions.forEach { action ->
            if (action.buttonType == ButtonVariant.PRIMARY) {
                // PRIMARY gets a filled button; every other variant falls to the outlined one
                // below.
                Button(onClick = { onAction(action) }, modifier = Modifier.fillMaxWidth()) { Text(action.title) }
            } else {
                OutlinedButton(onClick = { onAction(action) }, modifier = Modifier.fillMaxWidth()) { Text(action.title) }
            }
        }
    }
}
