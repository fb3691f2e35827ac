package unnamed;

import java.util.Random;

public class RandomUtil {
    /** A value in [lo, hi). */
    public static double uniform(Random r, double lo, double hi) {
        // Example: lo 2, hi 5 gives 2 + d * 3 with d in [0, 1), so 2 up to but not including 5.
        return lo + r.nextDouble() * (hi - lo);
    }
}
