// Stand-in: Play services' object wrapper; D0 wraps an object, C0 unwraps it.
package c.d.a.c.f;

public final class b_2 implements a_2 {

    private final Object object;

    private b_2(Object object) {
        this.object = object;
    }

    public static a_2 D0(Object object) {
        return new b_2(object);
    }

    public static Object C0(a_2 wrapper) {
        return ((b_2) wrapper).object;
    }
}
