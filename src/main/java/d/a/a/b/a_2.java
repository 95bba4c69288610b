package d.a.a.b;

/**
 * A subscription that can be disposed.
 */
public interface a_2 {
}
