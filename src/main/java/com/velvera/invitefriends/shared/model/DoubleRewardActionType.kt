/*
 * Names the two kinds of task flow that a double reward can start.
 */
package com.velvera.invitefriends.shared.model

enum class DoubleRewardActionType { TRIGGER_SINGLE_TASK_FLOW, TRIGGER_MULTI_TASK_FLOW }
