/*
 * Screen parameter keys, each object carrying its string as the NamedKey name.
 */
package app.tracking2

sealed class ScreenParams(key: String) : NamedKey(key){
        object ScreenKey : ScreenParams("screen")
        object ScreenNameKey : ScreenParams("screenName")
}
