// Stand-in for AndroidX's ComputableLiveData, under the name the app's generated code uses.
package androidx.lifecycle;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class c_2<T> {
    private final Executor executor;
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final LiveData<T> liveData = new LiveData<T>() {
        @Override
        protected void onActive() {
            executor.execute(c_2.this::recompute);
        }
    };

    public c_2(Executor executor) {
        this.executor = executor;
    }

    /** Computes the value; runs on the executor. */
    protected abstract T a();

    /** Marks the value stale; it is computed again now if anyone observes, else when someone does. */
    public void c() {
        invalid.set(true);
        if (liveData.hasActiveObservers()) {
            executor.execute(this::recompute);
        }
    }

    public LiveData<T> b() {
        return liveData;
    }

    // Serialised, so values are posted in the order they were computed.
    private synchronized void recompute() {
        if (invalid.compareAndSet(true, false)) {
            liveData.postValue(a());
        }
    }
}
