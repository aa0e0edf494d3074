/*
 * Holds an optional map from string keys to lists of Div objects, null until assigned.
 */
package abcde.known.unknown.who

import com.yandex.div2.Div

class DivHolder {
  var divsByKey: Map<String, @JvmSuppressWildcards List<Div>>? = null
}
