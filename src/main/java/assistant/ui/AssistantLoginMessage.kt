/*
 * Shows an assistant chat message that asks the user to sign in, followed by a sign-in control
 * chosen from the current login screen state. showLoginMessage wraps the message text in
 * AnimatedAssistantContentMessage. Controls appear only when showSidebar is true. Loading shows
 * nothing, Cancelled or Completed shows a loading bar, and Empty or Idle shows either a login
 * button or an inline username and password form, depending on whether onLogin is supplied. The
 * form keeps both fields in remembered state and passes them to onLogin when its button is
 * pressed.
 */
package assistant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import app.theme.JetTheme
import app.dialogs.primaryButton
import ej.R
import app.dropdown.Size2 as Size
import app.meal.ScreenState

@Composable
fun showLoginMessage(
    showSidebar: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.AuthenticationRequired,
    onLoginOptionSelected: () -> Unit,
    onLogin: ((String, String) -> Unit)? = null,
    loginState: State<ScreenState>,
    jumpToBottom: MutableState<Long>
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // The callback sets assistantMessage.isAnimated to true. On a later composition the first
        // argument is then true and the second becomes simply showSidebar, instead of false.
        AnimatedAssistantContentMessage(
            assistantMessage.isAnimated,
            !assistantMessage.isAnimated && showSidebar,
            assistantResponse.message,
            {
                assistantMessage.isAnimated = true
            },
            jumpToBottom
        ) {
            // When showSidebar is false the content lambda emits nothing, so only the message text
            // is rendered.
            if (showSidebar) {
                // Reading loginState.value inside this lambda makes the content recompose whenever
                // the login state changes. Any state not matched below renders nothing.
                val value = loginState.value
                if (value == ScreenState.Loading) {
                    // Nothing is shown in this state
                } else if (value == ScreenState.Cancelled || value == ScreenState.Completed) {
                    Column(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        LoginStatusIndicator()
                    }
                } else if (value == ScreenState.Empty || value == ScreenState.Idle) {
                    // Without an onLogin callback the user gets a button that calls
                    // onLoginOptionSelected. With a callback, credentials are typed in place
                    // instead.
                    if (onLogin == null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        loginLink(onLoginOptionSelected)
                    } else {
                        renderLoginForm(onLogin)
                    }
                }
            }
        }
    }
}

@Composable
private fun renderLoginForm(onLogin: (String, String) -> Unit) {
    // These values are remembered only while the form stays in composition. Typed text survives
    // recompositions but is cleared once the state leaves Empty or Idle, for example during
    // Loading.
    var username by remember {
        mutableStateOf("")
    }
    var password by remember {
        mutableStateOf("")
    }
    AssistantMessageBubble(position = ItemPosition.LAST) {
        TextField(
            value = username,
            onValueChange = {
                username = it
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = JetTheme.colors.textColor),
            label = { Text(text = "Username") },
            colors = TextFieldDefaults.colors(focusedIndicatorColor = JetTheme.colors.accent)
        )
        // PasswordVisualTransformation only masks what is displayed. The password variable still
        // holds the plain text that is handed to onLogin.
        TextField(
            value = password,
            onValueChange = {
                password = it
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = JetTheme.colors.textColor),
            label = { Text(text = "Password") },
            visualTransformation = PasswordVisualTransformation(),
            colors = TextFieldDefaults.colors(focusedIndicatorColor = JetTheme.colors.accent)
        )
        // The fields are sent exactly as typed. No trimming or empty check happens here, so blank
        // credentials reach onLogin unchanged.
        primaryButton(
            onClick = {
                onLogin(username, password)
            },
            size = Size.MEDIUM,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.assistant_chat_login)
        )
    }
}

@Composable
private fun loginLink(onClick: () -> Unit) {
    // The card stretches to full width, and the button inside it forwards its click straight to
    // onClick.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(containerColor = JetTheme.colors.cardBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            primaryButton(
                onClick = onClick,
                size = Size.MEDIUM,
                text = stringResource(id = R.string.assistant_chat_login)
            )
        }
    }

}

/**
 * Once the login has ended, the chat goes on: a bar shows it is working.
 */
@Composable
private fun LoginStatusIndicator() {
    // The bar is 4 dp tall. Its placement comes from the top-start Column with 8 dp padding that
    // encloses it.
    LoadingBar(height = 4.dp)
}
