/*
 * Holds one edge of a set of difference constraints; the setters let a caller change either bound
 * after the edge is made.
 */
package unnamed;

/** One difference constraint: lower <= value(source) - value(target) <= upper. */
public class Edge {
    public int source;
    public int target;
    public double lower;
    public double upper;

    public Edge(int source, int target, double lower, double upper) {
        this.source = source;
        this.target = target;
        this.lower = lower;
        this.upper = upper;
    }

    public void setLower(double lower) {
        this.lower = lower;
    }

    public void setUpper(double upper) {
        this.upper = upper;
    }
}
