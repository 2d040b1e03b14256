// Stand-in: the base of the Kotlin math facade piece i.k.a_2; it hands on to kotlin-stdlib.
package i.k;

public class c_2 {
    public static int a(double value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
