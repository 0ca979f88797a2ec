/*
 * Serves a query's result list to observers and re-runs the query when its entity type changes.
 * The first observer to arrive opens one store subscription to that entity class, and the last one
 * to leave cancels it. Each change notification runs find on a store-scheduled thread and hands
 * the same list to every current observer. subscribe and unsubscribe are synchronized so the
 * empty-set check and the subscription field change together.
 */
package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.DataPublisherUtils;
import io.objectbox.reactive.DataSubscription;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Publishes the query's results to its observers and re-runs the query whenever its entity type changes. */
class c<T> implements DataPublisher<List<T>> {
    /**
     * Copy-on-write lets delivery iterate a snapshot while observers are added or removed; adding
     * the same observer twice keeps one entry.
     */
    private final Set<DataObserver<List<T>>> c_3 = new CopyOnWriteArraySet<>();
    private final Query<T> a;
    private final Box<T> b;
    private DataSubscription e;

    private DataObserver<Class<T>> d;

    c(Query<T> query, Box<T> box) {
        this.a = query;
        this.b = box;
    }

    @Override
    public synchronized void subscribe(DataObserver<List<T>> observer, Object param) {
        // Note: synchronized to not throw for super-fast consecutive calls that would otherwise
        // see an empty observers list.
        BoxStore store = b.getStore();

        // A single change observer is created once and reused; it is held in a field so it stays
        // reachable while the weak() store subscription refers to it.
        if (d == null) {
            d = new DataObserver<Class<T>>() {
                @Override
                public void onData(Class<T> entityClass) {
                    c.this.a();
                }
            };
        }
        if (c_3.isEmpty()) {
            // An empty observer set with a live subscription means the two have drifted apart, so
            // this fails fast instead of opening a second subscription.
            if (e != null) {
                throw new IllegalStateException("Existing subscription found");
            }
            // onlyChanges means subscribing does not itself trigger a query run; only later
            // changes to the entity class do.
            e = store.subscribe(b.getEntityClass()).weak().onlyChanges().observer(d);
        }

        c_3.add(observer);
    }

    @Override
    public void publishSingle(final DataObserver<List<T>> observer, Object param) {
        // Runs the query once for this observer alone, off the caller's thread, without adding the
        // observer to the set.
        b.getStore().internalScheduleThread(new Runnable() {
            @Override
            public void run() {
                List<T> data = a.find();
                observer.onData(data);
            }
        });
    }

    void a() {
        b.getStore().internalScheduleThread(new Runnable() {
            @Override
            public void run() {
                List<T> data = a.find();
                for (DataObserver<List<T>> observer : c_3) {
                    observer.onData(data);
                }
            }
        });
    }

    @Override
    public synchronized void unsubscribe(DataObserver<List<T>> observer, Object param) {
        // Note: synch to not race with addObserver
        DataPublisherUtils.removeObserverFromCopyOnWriteSet(c_3, observer);
        // When the last observer leaves, the store subscription is cancelled and cleared, so the
        // next subscribe opens a fresh one.
        if (c_3.isEmpty()) {
            e.cancel();
            e = null;
        }
    }
}
