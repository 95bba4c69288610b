/*
 * Multicasting consumer. Each value it receives is null-checked and then passed to every
 * subscriber in the current array. Each subscriber is an AtomicBoolean flag, and once its flag is
 * set it stops forwarding to its downstream consumer.
 */
package d.a.a.d;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class a_2<T> extends b_2<T> {
    /**
     * Shared empty array that serves as the initial subscriber set for every instance.
     */
    public static final a_3[] b = new a_3[0];
    public final AtomicReference<a_3<T>[]> a =
            new AtomicReference<>(a_2.b);


    @Override
    public void a(T t) {
        d.a.a.c.a.a_2.a(t, "onNext called with a null value.");

        // The loop walks the array read here; a new array set later is seen only by the next
        // value.
        a_3<T>[] subs = a.get();
        for (a_3<T> s : subs) {
            s.a(t);
        }
    }

    // Forwards values downstream until it is flagged as disposed
    public static final class a_3<T> extends AtomicBoolean implements d.a.a.b.a_2 {
        public b_2<? super T> b;
        public void a(T value) {
            if (!get()) {
                b.a(value);
            }
        }
    }
}
