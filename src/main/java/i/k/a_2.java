/*
 * Passes a double straight to the superclass's static a and returns its int.
 */
package i.k;

public final class a_2 extends c_2 {
    public static int a(double value) {
        return c_2.a(value);
    }
}
