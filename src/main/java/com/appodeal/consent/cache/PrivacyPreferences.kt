/*
 * Reads privacy settings from Android shared preferences on the IO dispatcher. initIfNeed opens a
 * private consent file and the app's default preferences once, and getIabConsentJson then gathers
 * default-preference entries matching the data's prefix into a JSON object.
 */
package com.appodeal.consent.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.appodeal.ads.ext.jsonObject
import com.appodeal.consent.logger.ConsentLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PrivacyPreferences {

	/**
	 * Reading this before initIfNeed has run throws UninitializedPropertyAccessException, so
	 * initIfNeed must complete first.
	 */
	private lateinit var iabPreferences: SharedPreferences
	private lateinit var consentPreferences: SharedPreferences
	private val initialized = AtomicBoolean(false)

	suspend fun initIfNeed(context: Context) = withContext(Dispatchers.IO) {
		// getAndSet lets only the first call open the files; later calls do nothing, even with
		// another context. The lock makes a concurrent caller wait until both fields are set.
		synchronized(initialized) {
			if (!initialized.getAndSet(true)) {
				ConsentLogger.log("[PrivacyPreferences] - init", null)
				consentPreferences = context.getSharedPreferences(CONSENT_FILE, Context.MODE_PRIVATE)
				iabPreferences = PreferenceManager.getDefaultSharedPreferences(context)
			}
		}
	}

	suspend fun getIabConsent(iabConsentData: IabConsentData) = withContext(Dispatchers.IO) {
		IabConsentSuspend(iabConsentData, this@PrivacyPreferences)
	}

	suspend fun getIabConsentJson(iabConsentData: IabConsentData): JSONObject? = withContext(Dispatchers.IO) {
		ConsentLogger.log("[PrivacyPreferences] - getIabConsent: ${iabConsentData.iabConsent}", null)

		// A null prefix leaves nothing to match, so null is returned without touching the
		// preferences.
		val iabPrefix = iabConsentData.prefix ?: return@withContext null

		return@withContext jsonObject {
			// Matching is a substring test, so the prefix may sit anywhere in a key; takeIf turns
			// an empty object into null.
			iabPreferences.all
				.filter { (key, _) -> iabPrefix in key }
				.forEach { (key, value) -> hasValue(key, value) }
		}.takeIf { jsonObject -> jsonObject.length() > 0 }
	}

	companion object {
		private const val CONSENT_FILE = "stack_consent_file"
	}
}
