/*
 * Destination for the prompt-other-tenant-download route, with no intent configuration of its own.
 */
package app.upgrade

import app.navigation.Destination

class PromptOtherTenantDownloadDestination : Destination("prompt-other-tenant-download")
