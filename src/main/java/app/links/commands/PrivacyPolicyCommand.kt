package app.links.commands

import app.navigation.Navigator

/** Opens the privacy policy. */
class PrivacyPolicyCommand(navigator: Navigator) : LegalPageCommand(navigator, "deep_link_privacy_policy")
