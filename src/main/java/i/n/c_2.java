/*
 * Forwards all five arguments unchanged to m_2.f and returns its string.
 */
package i.n;

public final class c_2 extends o {
    public static String f(String text, char character, String punctuation, int index, Object other) {
        return m_2.f(text, character, punctuation, index, other);
    }
}
