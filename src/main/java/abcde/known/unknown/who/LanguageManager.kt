package abcde.known.unknown.who

import android.content.Context
import android.content.res.Configuration
import com.app.development.cyber.girl.application.Controller
import com.app.development.cyber.girl.ui.language.model.Language
import java.util.Locale

/** The app language: the one picked in the app, else the device's when the app offers it, else English. */
object LanguageManager {

    val languages = listOf(Language("en", "English"), Language("es", "Español"), Language("pt", "Português"), Language("hi", "हिन्दी"))

    private val prefs by lazy { Controller.instance.getSharedPreferences("language", Context.MODE_PRIVATE) }

    val currentLanguage: Language
        get() = prefs.getString("code", null).let { code -> languages.find { it.code == (code ?: Locale.getDefault().language) } } ?: languages[0]

    /** Saves [language], makes it the default locale's language (the one the server is told about) and puts it on the app's and the open screen's resources. */
    fun setLanguage(language: Language?) {
        language ?: return
        prefs.edit().putString("code", language.code).apply()
        Locale.setDefault(Locale(language.code, Locale.getDefault().country))
        listOfNotNull(Controller.instance, Controller.currentActivity).forEach(::applyTo)
    }

    /** Puts the app language on [context]'s resources, so the texts it loads from now on are in that language. */
    fun applyTo(context: Context) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration).apply { setLocale(Locale(currentLanguage.code)) }
        @Suppress("DEPRECATION") resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
