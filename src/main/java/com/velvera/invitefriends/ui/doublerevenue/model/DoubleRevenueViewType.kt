/*
 * View types for double-revenue items; LARGE is the only one defined.
 */
package com.velvera.invitefriends.ui.doublerevenue.model

enum class DoubleRevenueViewType { LARGE }
