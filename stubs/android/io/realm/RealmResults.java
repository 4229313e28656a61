// Stand-in for Realm's RealmResults (Realm's native library cannot load under Robolectric): the
// objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    /**
     * A fixed list: objects written later never join it, while Realm's results are live and follow
     * later writes.
     */
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(object -> (Comparable) Realm.read(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(objects);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, sorted);
    }

    /** Deletes these objects from the Realm; true if there were any. */
    public boolean deleteAllFromRealm() {
        boolean any = !objects.isEmpty();
        for (E object : objects) {
            realm.delete(object);
        }
        objects.clear();
        return any;
    }
}
