package c.a.a.a;

public final class a_2 {
    /**
     * A new builder that starts with the given text.
     */
    public static StringBuilder a(String str) {
        return new StringBuilder(str);
    }
}
