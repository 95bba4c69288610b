// Stand-in for the ads SDK's request: a holds the test devices; a_2 builds it.
package c.d.b.b.a;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final b_2 a;

    public e_2(b_2 a) {
        this.a = a;
    }

    public static class b_2 {
        public final List<String> testDevices = new ArrayList<>();

        public void a(String testDevice) {
            testDevices.add(testDevice);
        }
    }

    public static class a_2 {
        public final b_2 a = new b_2();

        public e_2 a() {
            return new e_2(a);
        }
    }
}
