package com.renvalio.authorization.ui.social

/** The debug log tag of the social sign-in. */
internal const val socialLogTag = "SocialLogin"
