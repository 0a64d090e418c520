package inject

import app.statuscheck.SkipAppStatusCheck

/**
 * Marks an app status screen whose dependencies its own component sets through member injection.
 * Like the upgrade and offline screens, it is skipped by the app status check, so the check does
 * not send the screen it opened to itself again each time it resumes.
 */
interface Injectable : SkipAppStatusCheck
