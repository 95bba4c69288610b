// Stand-in for the ads SDK's video controller: a_2 is its callbacks base.
package c.d.b.b.a;

public class q {
    public abstract static class a_2 {
        public void a() {
        }
    }
}
