/*
 * A fixed table of supported languages, keyed by a unique code.
 */
package language

/** The app's language table: code ("pt-BR" style or plain "fr"), name and title. */
object Languages {
    class Language(val code: String, val name: String, val title: String)

    /**
     * Builds a new list on each call, in a fixed order with English first.
     */
    fun list(): List<Language> = listOf(
        Language("en", "English", "English"),
        Language("fr", "French", "Français"),
        Language("pt-BR", "Portuguese (Brazil)", "Português (Brasil)"),
        Language("zh-TW", "Chinese (Taiwan)", "中文 (台灣)"),
    )
}
