/*
 * Behaves as e3, except that createEmpty returns a new e6.
 */
package unnamed;

public class e6 extends e3 {
    public Codec createEmpty() {
        return new e6();
    }

    public void init(StreamHeader header) {
        super.init(header);
    }
}
