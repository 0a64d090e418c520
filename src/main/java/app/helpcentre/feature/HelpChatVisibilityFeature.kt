package app.helpcentre.feature

import app.featureflags.HelpCentreFeatures

/**
 * Whether the help screens offer live chat: the country's help-centre flag "livechat".
 */
class HelpChatVisibilityFeature(private val helpCentreFeatures: HelpCentreFeatures) {
    val isVisible: Boolean
        get() = helpCentreFeatures.isLivechatEnabled
}
