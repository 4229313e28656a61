// Stand-in for Realm's RealmQuery (Realm's native library cannot load under Robolectric): filters
// the stored objects by field value.
package io.realm;

import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> matches;

    RealmQuery(Realm realm, List<E> objects) {
        this.realm = realm;
        this.matches = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return keep(fieldName, value);
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        matches.removeIf(object -> {
            Object field = Realm.read(object, fieldName);
            // A String value compared with a number field matches nothing here, so every object is
            // dropped; Realm throws IllegalArgumentException for a value of the wrong type.
            return field instanceof Number && value instanceof Number
                    ? ((Number) field).longValue() != ((Number) value).longValue()
                    : !Objects.equals(field, value);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
