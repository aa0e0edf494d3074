/*
 * Progress of a double-reward task; the home screen acts only on ONGOING.
 */
package com.velvera.invitefriends.ui.doublerevenue.model

enum class DoubleRewardTaskState { ONGOING, COMPLETED }
