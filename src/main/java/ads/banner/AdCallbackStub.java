/*
 * Supplies a q.a_2 subclass whose no-argument a() callback does nothing.
 */
package ads.banner;

import c.d.b.b.a.q;

public final class AdCallbackStub extends q.a_2 {
    @Override
    public void a() {}
}
