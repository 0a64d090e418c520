package app.links.commands

import app.navigation.Navigator

/** Opens the terms and conditions. */
class TermsAndConditionsCommand(navigator: Navigator) : LegalPageCommand(navigator, "deep_link_terms_and_conditions")
