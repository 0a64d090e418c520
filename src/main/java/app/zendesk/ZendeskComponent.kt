/*
 * Exposes the channel component; the nested builder takes a ZendeskModule and then builds the
 * component.
 */
package app.zendesk

import app.channel.ChannelComponent

interface ZendeskComponent {
    fun getCoreComponent(): ChannelComponent

    interface Builder {
        fun module(module: ZendeskModule): Builder
        fun build(): ZendeskComponent
    }
}
