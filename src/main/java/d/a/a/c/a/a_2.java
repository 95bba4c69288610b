/*
 * Holds a null-check helper and a lightweight Throwable subclass that does not record a stack
 * trace.
 */
package d.a.a.c.a;

public final class a_2 {
    /**
     * Example: a(null, "x") throws NullPointerException with message x followed by the fixed
     * suffix; any non-null reference is returned unchanged.
     */
    public static <T> T a(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage + " Null values are generally not allowed in 3.x operators and sources.");
        }

        return reference;
    }

    public static final class a_3 extends Throwable {

        public a_3() {
            super("No further exceptions");
        }

        // Returns itself without capturing a stack trace
        @SuppressWarnings("sync-override")
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    static {
        new a_3();
    }
}
