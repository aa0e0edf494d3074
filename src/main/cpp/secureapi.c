/* libsecureapi: the native side of NativeSecrets. Addresses and key come from settings (README). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FN(r, n, ...) JNIEXPORT r JNICALL \
  Java_com_app_development_cyber_girl_NativeSecrets_##n(JNIEnv *e, jobject thiz, jobject ctx, ##__VA_ARGS__)
#define BASE "http://127.0.0.1:8089"

/* System property prop, else environment variable env, else def */
static jstring setting(JNIEnv *e, const char *prop, const char *env, const char *def) {
  jclass c = (*e)->FindClass(e, "java/lang/System");
  jstring v = (*e)->CallStaticObjectMethod(e, c,
      (*e)->GetStaticMethodID(e, c, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
      (*e)->NewStringUTF(e, prop));
  const char *s = getenv(env);
  return v ? v : (*e)->NewStringUTF(e, s && *s ? s : def);
}

FN(jstring, getServerUrl) { return setting(e, "secureapi.serverUrl", "SECUREAPI_SERVER_URL", BASE "/api/"); }
FN(jstring, getGeneralUrl) { return setting(e, "secureapi.generalUrl", "SECUREAPI_GENERAL_URL", BASE "/general/"); }
FN(jstring, getNotificationUrl) {
  return setting(e, "secureapi.notificationUrl", "SECUREAPI_NOTIFICATION_URL", BASE "/notification/");
}
FN(jstring, getDeviceWhiteList) {
  return setting(e, "secureapi.whitelistUrl", "SECUREAPI_WHITELIST_URL", BASE "/whitelist");
}
FN(jstring, getDecryptKey) { return setting(e, "secureapi.decryptKey", "SECUREAPI_DECRYPT_KEY", "local-dev-key"); }

/* 1 when a line of path contains word, or (whole) is exactly word */
static int grep(const char *path, const char *word, int whole) {
  char l[4096];
  int hit = 0;
  FILE *f = fopen(path, "r");
  while (f && !hit && fgets(l, sizeof l, f)) {
    l[strcspn(l, "\r\n")] = 0;
    hit = whole ? !strcmp(l, word) : strstr(l, word) != NULL;
  }
  if (f) fclose(f);
  return hit;
}

FN(jboolean, isFridaRunning) { return grep("/proc/self/maps", "frida", 0); }

FN(jboolean, isDebuggerAttached) {
  char l[256];
  int pid = 0;
  FILE *f = fopen("/proc/self/status", "r");
  while (f && fgets(l, sizeof l, f) && sscanf(l, "TracerPid: %d", &pid) != 1);
  if (f) fclose(f);
  return pid != 0;
}

FN(jboolean, isDeviceRooted) {
  static const char *su[] = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su",
      "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
      "/data/local/xbin/su", "/system/app/Superuser.apk", NULL};
  for (const char **p = su; *p; p++) if (!access(*p, F_OK)) return JNI_TRUE;
  return JNI_FALSE;
}

static jobject call(JNIEnv *e, jobject o, const char *m, const char *sig) {
  return (*e)->CallObjectMethod(e, o, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), m, sig));
}

static jint global(JNIEnv *e, jobject cr, const char *name) {
  jclass g = (*e)->FindClass(e, "android/provider/Settings$Global");
  return (*e)->CallStaticIntMethod(e, g,
      (*e)->GetStaticMethodID(e, g, "getInt", "(Landroid/content/ContentResolver;Ljava/lang/String;I)I"),
      cr, (*e)->NewStringUTF(e, name), 0);
}

/* ADB or developer options on, unless deviceId is a line of filesDir/whitelist.txt */
FN(jboolean, isAdbOrDevModeEnabled, jstring deviceId) {
  jstring dir = call(e, call(e, ctx, "getFilesDir", "()Ljava/io/File;"), "getPath", "()Ljava/lang/String;");
  const char *d = (*e)->GetStringUTFChars(e, dir, NULL), *id = (*e)->GetStringUTFChars(e, deviceId, NULL);
  char path[4096];
  snprintf(path, sizeof path, "%s/whitelist.txt", d);
  int listed = grep(path, id, 1);
  (*e)->ReleaseStringUTFChars(e, dir, d);
  (*e)->ReleaseStringUTFChars(e, deviceId, id);
  if (listed) return JNI_FALSE;
  jobject cr = call(e, ctx, "getContentResolver", "()Landroid/content/ContentResolver;");
  return global(e, cr, "adb_enabled") || global(e, cr, "development_settings_enabled");
}
