package abcde.known.unknown.who

import android.content.Context
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.ui.language.model.Language
import java.util.Locale

/** The app language: the one picked in the app, else the device's when the app offers it, else English. */
object LanguageManager {

    val languages = listOf(Language("en", "English"), Language("es", "Español"), Language("pt", "Português"), Language("hi", "हिन्दी"))

    private val prefs by lazy { Controller.instance.getSharedPreferences("language", Context.MODE_PRIVATE) }

    val currentLanguage: Language
        get() = prefs.getString("code", null).let { code -> languages.find { it.code == (code ?: Locale.getDefault().language) } } ?: languages[0]

    /** Saves [language] and makes it the default locale's language (the one the server is told about). */
    fun setLanguage(language: Language?) {
        language ?: return
        prefs.edit().putString("code", language.code).apply()
        Locale.setDefault(Locale(language.code, Locale.getDefault().country))
    }
}
