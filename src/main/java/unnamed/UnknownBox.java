package unnamed;

/** Any box of an unregistered type. */
public class UnknownBox extends BaseBox {
}
