package assistant2

/** IETF BCP 47 → localized hello. Falls back to English. */
fun greetingFor(languageTag: String): String = when (languageTag) {
    "en-US", "en-GB", "en-AU", "en-CA" -> "Hello"
    "fr-FR", "fr-CA" -> "Bonjour"
    "es-ES", "es-US" -> "Hola"
    "de-DE", "de-AT" -> "Hallo"
    "it-IT" -> "Ciao"
    "pt-BR" -> "Olá"
    "nl-NL" -> "Hallo"
    "sv-SE" -> "Hej"
    "nb-NO" -> "Hei"
    "el-GR" -> "Γειά"
    "ru-RU" -> "Здравствуйте"
    "tr-TR" -> "Merhaba"
    "ja-JP" -> "こんにちは"
    "ko-KR" -> "안녕하세요"
    "zh-CN", "zh-TW" -> "你好"
    "ar-SA" -> "مرحبا"
    "hi-IN" -> "नमस्ते"
    else -> "Hello"
}
