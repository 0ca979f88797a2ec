package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.b.d;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Publishes the query's results to its observers and re-runs the query whenever its entity type changes. */
class c<T> implements io.objectbox.b.b<List<T>> {
    private final Set<io.objectbox.b.a_2<List<T>>> c_3 = new CopyOnWriteArraySet<>();
    private final Query<T> a;
    private final io.objectbox.a_2<T> b;
    private d e;

    private io.objectbox.b.a_2<Class<T>> d;

    c(Query<T> query, io.objectbox.a_2<T> box) {
        this.a = query;
        this.b = box;
    }

    @Override
    public synchronized void a(io.objectbox.b.a_2<List<T>> observer, Object param) {
        // Note: synchronized to not throw for super-fast consecutive calls that would otherwise
        // see an empty observers list.
        BoxStore store = b.g();

        // One store observer is made lazily and reused for every later subscription.
        if (d == null) {
            d = new io.objectbox.b.a_2<Class<T>>() {
                @Override
                public void a(Class<T> entityClass) {
                    c.this.a();
                }
            };
        }
        // Only the first observer opens the store subscription; finding one already open when the
        // set is empty is an error.
        if (c_3.isEmpty()) {
            if (e != null) {
                throw new IllegalStateException("Existing subscription found");
            }
            e = store.e(b.h()).a().b().a(d);
        }

        c_3.add(observer);
    }

    @Override
    public void c(final io.objectbox.b.a_2<List<T>> observer, Object param) {
        // Unlike a(), only this observer gets the result.
        b.g().b(new Runnable() {
            @Override
            public void run() {
                List<T> data = a.d();
                observer.a(data);
            }
        });
    }

    /**
     * One query run feeds every current observer; the copy-on-write set lets observers change
     * during the loop.
     */
    void a() {
        b.g().b(new Runnable() {
            @Override
            public void run() {
                List<T> data = a.d();
                for (io.objectbox.b.a_2<List<T>> observer : c_3) {
                    observer.a(data);
                }
            }
        });
    }

    @Override
    public synchronized void b(io.objectbox.b.a_2<List<T>> observer, Object param) {
        // Note: synch to not race with addObserver
        io.objectbox.b.c.a(c_3, observer);
        // The last removal ends the store subscription and clears it so a later first observer can
        // open a new one.
        if (c_3.isEmpty()) {
            e.a();
            e = null;
        }
    }
}
