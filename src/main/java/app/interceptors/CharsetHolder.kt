package app.interceptors

import java.nio.charset.Charset

/**
 * UTF-8 charset used as the default for decoding response bodies.
 */
val utf8Charset: Charset = Charset.forName("UTF-8")
