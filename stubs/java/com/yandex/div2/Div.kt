// Stand-in for DivKit's div2 model (not served here), with the fields the tree reads: the
// transition selectors of DivData and DivState.
package com.yandex.div2

import com.yandex.div.json.expressions.Expression

open class Div

class DivData(val transitionAnimationSelector: Expression<DivTransitionSelector>)

class DivState(val transitionAnimationSelector: Expression<DivTransitionSelector>)

enum class DivTransitionSelector { NONE, DATA_CHANGE, STATE_CHANGE, ANY_CHANGE }

enum class DivTransitionTrigger { DATA_CHANGE, STATE_CHANGE, VISIBILITY_CHANGE }
