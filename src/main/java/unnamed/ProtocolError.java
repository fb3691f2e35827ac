/*
 * A CodecException subtype with no members of its own, thrown by SessionHandler.handleMessage.
 */
package unnamed;

public class ProtocolError extends CodecException {}
