// Stand-in: the $default bridge of kotlin-stdlib's StringsKt.substringAfterLast(text, ch, value);
// bit 2 of mask means value was left out and defaults to text.
package i.n;

public class m_2 {
    public static String f(String text, char character, String value, int mask, Object marker) {
        if ((mask & 2) != 0) {
            value = text;
        }
        return kotlin.text.StringsKt.substringAfterLast(text, character, value);
    }
}
