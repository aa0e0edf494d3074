package com.app.development.cyber.girl.utility

import java.io.IOException

/** Thrown by the security interceptor while USB debugging or developer options are on. */
class DebugOrDevModeOnException : IOException()
