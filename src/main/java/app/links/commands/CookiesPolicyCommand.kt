package app.links.commands

import app.navigation.Navigator

/** Opens the cookies policy. */
class CookiesPolicyCommand(navigator: Navigator) : LegalPageCommand(navigator, "deep_link_cookies_policy")
