// Stand-in: an empty base of the Kotlin text facade piece i.n.c_2.
package i.n;

public class o {
}
