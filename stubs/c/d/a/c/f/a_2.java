// Stand-in: Play services' object wrapper type, that c.d.a.c.f.b_2 makes.
package c.d.a.c.f;

public interface a_2 {
}
