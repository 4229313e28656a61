// Stand-in for Realm's Sort (Realm's native library cannot load under Robolectric).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
