package tracking

/**
 * What happened to the prompt to download the selected country's app.
 */
enum class PromptOtherTenantEvent(val action: String) {
    Shown("shown"),
    PrimaryButtonClicked("download"),
    DismissClicked("dismiss"),
}
