/*
 * Builds a GroupInfo from a nullable name and URL, turning each null into an empty string.
 */
package app.group

import app.cyneza.GroupInfo

class GroupInfoFactory {
    fun createGroupInfo(groupName: String?, groupUrl: String?) =
        GroupInfo(groupName = groupName.orEmpty(), groupUrl.orEmpty())
}
