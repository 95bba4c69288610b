/*
 * Abstract consumer that receives one value at a time through a.
 */
package d.a.a.d;

public abstract class b_2<T> extends d.a.a.a.a_2<T> {

    public abstract void a(T obj);
}
