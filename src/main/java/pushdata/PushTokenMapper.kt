package pushdata

/**
 * The push token as PushTokenChannel takes it: the registration token the push service handed
 * out, unchanged.
 */
fun toPushToken(token: String): String = token
