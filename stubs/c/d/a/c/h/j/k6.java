// Stand-in: ML Kit's built-message type, that the h4 builder's build() returns.
package c.d.a.c.h.j;

public interface k6 {
}
