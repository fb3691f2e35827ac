package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/** A UDP connection: bound when made, it latches onto the first host it receives from. */
public class UdpConnection extends NetworkConnection {
    private DatagramSocket socket;
    /**
     * Big enough for any UDP datagram; it is reused across receives, so the data is copied out.
     */
    private byte[] buffer = new byte[65536];

    public UdpConnection(int localPort, int timeout) throws SocketException {
        super(localPort, timeout);
        this.socket = new DatagramSocket(localPort);
        this.socket.setSoTimeout(timeout);
        // With port 0 the system picks one, and this records the real port.
        this.localPort = this.socket.getLocalPort();
    }

    /**
     * The socket is already bound and UDP has no handshake, so nothing is left to do.
     */
    public void open() throws IOException {
    }

    /** One datagram; datagrams from a host other than the latched one are dropped. */
    public byte[] receive() throws IOException {
        DatagramPacket packet = new DatagramPacket(this.buffer, this.buffer.length);
        do {
            this.socket.receive(packet);
        } while (this.remoteAddress != null && !this.remoteAddress.equals(packet.getAddress()));
        // The first sender is latched; later packets update the port replies go to.
        connect(packet.getAddress(), packet.getPort());
        byte[] data = new byte[packet.getLength()];
        System.arraycopy(this.buffer, 0, data, 0, data.length);
        return data;
    }

    public void send(byte[] data, int offset, int length) throws IOException {
        // Nothing can be sent until a datagram has been received or connect has been called.
        if (this.remoteAddress == null)
            throw new SocketException("Not connected");
        this.socket.send(new DatagramPacket(data, offset, length, this.remoteAddress, this.remotePort));
    }
}
