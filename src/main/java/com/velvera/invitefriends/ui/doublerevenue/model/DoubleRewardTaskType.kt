/*
 * Kinds of double-reward task; SINGLE_APP_DOWNLOAD is the only one defined.
 */
package com.velvera.invitefriends.ui.doublerevenue.model

enum class DoubleRewardTaskType { SINGLE_APP_DOWNLOAD }
