/*
 * Sends and receives whole messages over one TCP socket, each preceded by a two-byte big-endian
 * length. The constructor binds the socket, and open() connects it and sets up the streams, so
 * open() must run before receive or send.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/** A TCP client connection; each message is framed with a 2-byte big-endian length (RFC 4571). */
public class TcpConnection extends NetworkConnection {
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;

    public TcpConnection(int localPort, int timeout) throws IOException {
        super(localPort, timeout);
        this.socket = new Socket();
        this.socket.bind(new InetSocketAddress(localPort));
        // With a local port of 0 the system picks the port, and the real one is read back here.
        this.localPort = this.socket.getLocalPort();
    }

    /** Connects to the address given by connect(). */
    public void open() throws IOException {
        if (this.remoteAddress == null)
            throw new SocketException("No remote address");
        this.socket.connect(new InetSocketAddress(this.remoteAddress, this.remotePort), this.timeout);
        this.socket.setSoTimeout(this.timeout);
        this.in = new DataInputStream(this.socket.getInputStream());
        this.out = this.socket.getOutputStream();
    }

    public byte[] receive() throws IOException {
        // readUnsignedShort gives 0 to 65535, so a header of bytes 01 00 yields a 256-byte
        // message; readFully blocks until every byte arrives or the read timeout ends it.
        byte[] data = new byte[this.in.readUnsignedShort()];
        this.in.readFully(data);
        return data;
    }

    public void send(byte[] data, int offset, int length) throws IOException {
        if (length > 0xFFFF)
            throw new IOException("Message too long");
        // Header and body are built in one array and go out in a single write.
        byte[] frame = new byte[length + 2];
        frame[0] = (byte) (length >> 8);
        frame[1] = (byte) length;
        System.arraycopy(data, offset, frame, 2, length);
        this.out.write(frame);
        this.out.flush();
    }
}
