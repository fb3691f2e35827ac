package unnamed;

/** One media sample of a track. */
public class Sample {
}
