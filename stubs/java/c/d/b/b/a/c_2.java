// Stand-in for the ads SDK's listener base: a() closed, a(int) failed with a code, d() loaded.
package c.d.b.b.a;

public abstract class c_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
