// Stand-in for Realm (Realm's native library cannot load under Robolectric): each configured
// Realm is an in-memory store of copies of the objects put in, keyed by their @PrimaryKey, for
// the life of the process. Queries work on the objects' fields by name.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private static class Store {
        final long schemaVersion;
        final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * A Realm last opened with another schema version is emptied if the configuration allows
     * it, and refused otherwise.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmConfiguration configuration = defaultConfiguration;
        Store store = stores.get(configuration.name);
        if (store != null && store.schemaVersion != configuration.schemaVersion) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Migration is required for " + configuration.name);
            }
            store = null;
        }
        if (store == null) {
            store = new Store(configuration.schemaVersion);
            stores.put(configuration.name, store);
        }
        // Each call gives a new instance over the shared store, and any thread may use it, unlike
        // Realm, which confines an instance to the thread that opened it and throws
        // IllegalStateException elsewhere.
        return new Realm(store);
    }

    /**
     * Filters a snapshot taken at this call, unlike Realm, whose query results stay live and
     * follow later writes.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<E> all = new ArrayList<>();
            for (RealmObject object : objects(clazz)) {
                all.add(clazz.cast(object));
            }
            return new RealmQuery<>(this, all);
        }
    }

    /** The store lives as long as the process, so closing an instance releases nothing. */
    public void close() {
    }

    /**
     * An exception from the transaction leaves the writes made so far in place here, unlike Realm,
     * which cancels the transaction, rolls them back, then rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /** Stores a copy; an object with the same primary key must not be stored yet. */
    public <E extends RealmObject> E copyToRealm(E object) {
        // Here this and copyToRealmOrUpdate need no write transaction, unlike Realm, which throws
        // IllegalStateException when they run outside one.
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            if (key != null && find(object.getClass(), key, read(object, key)) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(object, key));
            }
            E copy = copy(object);
            objects(object.getClass()).add(copy);
            return copy;
        }
    }

    /** Stores a copy in place of the object with the same primary key, if there is one. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            Field key = primaryKey(object.getClass());
            RealmObject old = key == null ? null : find(object.getClass(), key, read(object, key));
            E copy = copy(object);
            List<RealmObject> list = objects(object.getClass());
            if (old != null) {
                list.set(list.indexOf(old), copy);
            } else {
                list.add(copy);
            }
            return copy;
        }
    }

    /** Copies that later changes to the Realm do not touch. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) {
                copies.add(copy(object));
            }
        }
        return copies;
    }

    boolean delete(RealmObject object) {
        synchronized (store) {
            return objects(object.getClass()).remove(object);
        }
    }

    private List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = store.objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.objects.put(clazz, list);
        }
        return list;
    }

    private RealmObject find(Class<?> clazz, Field key, Object value) {
        for (RealmObject object : objects(clazz)) {
            if (Objects.equals(read(object, key), value)) {
                return object;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return read(object, field);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shallow copy: lists and linked objects stay shared with the source, unlike Realm, which
     * copies the whole object graph.
     */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            E copy = (E) object.getClass().getConstructor().newInstance();
            for (Field field : fields(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
