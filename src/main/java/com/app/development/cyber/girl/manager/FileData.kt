/*
 * Pairs a file with a size; @Keep protects it from code shrinking.
 */
package com.app.development.cyber.girl.manager

import androidx.annotation.Keep
import java.io.File

@Keep
class FileData(
    val file: File,
    val size: Long,
)
