// Stand-in for the obfuscated Rx consumer interface.
package d.b.d;

/** A consumer. */
public interface d_2<T> {
    void a(T t);
}
