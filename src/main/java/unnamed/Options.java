package unnamed;

/** The scene stream's coding parameters, shared by every command of the stream. */
public class Options {
    /** Width of node ids. */
    public int idBits;

    /** Node and route names are coded; set by each scene replacement. */
    public boolean includeNames;

    /** Width of route ids. */
    public int routeIdBits;
}
