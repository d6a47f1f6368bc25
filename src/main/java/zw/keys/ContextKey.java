/*
 * Marker type: a TypedKey whose keyed values are KeyedElement instances, adding no members.
 */
package zw.keys;

import zw.generic.TypedKey;

public interface ContextKey extends TypedKey<KeyedElement> {
}
