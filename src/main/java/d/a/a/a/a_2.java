/*
 * Empty abstract generic base, extended by the consumer type b_2.
 */
package d.a.a.a;

public abstract class a_2<T> {
}
