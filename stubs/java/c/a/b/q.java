// Volley's Response listeners under the names the app was built with.
package c.a.b;

public class q {
    /** Error listener. */
    public interface a_2 {
        void a(u error);
    }

    /** Response listener. */
    public interface b_2 {
        void a(Object response);
    }
}
