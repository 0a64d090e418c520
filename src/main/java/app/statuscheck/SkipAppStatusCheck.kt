package app.statuscheck

/**
 * Marks an activity on which the app status check does not run when it resumes.
 */
interface SkipAppStatusCheck
