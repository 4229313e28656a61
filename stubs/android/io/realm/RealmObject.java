// Stand-in for Realm's RealmObject (Realm's native library cannot load under Robolectric): the
// base of the classes a Realm stores.
package io.realm;

/**
 * Empty here, unlike Realm's class, which has instance methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
