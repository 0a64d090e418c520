package features

/**
 * The sign-up screen's registration options; the screen reads them through its other features.
 */
class RegistrationFeature
