/*
 * Predicates over DivKit transition settings: selectors are evaluated with the given resolver and
 * mapped to data or state changes, where ANY_CHANGE counts as both, while trigger lists are tested
 * by plain membership.
 */
package abcde.known.unknown.who

import com.yandex.div2.DivData
import com.yandex.div2.DivState
import com.yandex.div2.DivTransitionSelector
import com.yandex.div2.DivTransitionTrigger

internal fun DivData.hasDataChangeTransition(resolver: ExpressionResolver): Boolean =
    isDataChangeSelector(transitionAnimationSelector.evaluate(resolver))

internal fun isDataChangeSelector(selector: DivTransitionSelector) = when (selector) {
    DivTransitionSelector.DATA_CHANGE,
    DivTransitionSelector.ANY_CHANGE ->
        true
    else ->
        false
}

/**
 * Membership only: an empty list yields false, and duplicates change nothing.
 */
internal fun List<DivTransitionTrigger>.hasDataChangeTrigger() =
    contains(DivTransitionTrigger.DATA_CHANGE)


internal fun DivState.hasStateChangeTransition(resolver: ExpressionResolver): Boolean =
    isStateChangeSelector(transitionAnimationSelector.evaluate(resolver))

/**
 * DATA_CHANGE alone is not a state change, and STATE_CHANGE alone is not a data change; every
 * other selector value returns false.
 */
internal fun isStateChangeSelector(selector: DivTransitionSelector): Boolean = when (selector) {
    DivTransitionSelector.ANY_CHANGE,
    DivTransitionSelector.STATE_CHANGE ->
        true
    else ->
        false
}

internal fun List<DivTransitionTrigger>.hasStateChangeTrigger() =
    contains(DivTransitionTrigger.STATE_CHANGE)

internal fun List<DivTransitionTrigger>.hasVisibilityChangeTrigger() =
    contains(DivTransitionTrigger.VISIBILITY_CHANGE)
