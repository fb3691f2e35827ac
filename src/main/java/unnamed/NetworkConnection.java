/*
 * Base for a transport bound to a local port with a timeout. createConnection returns a TCP
 * implementation for type 0, a UDP one for type 1 and null otherwise. connect records a single
 * remote peer, and isConnected reports whether an address is set.
 */
package unnamed;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.SocketException;

public abstract class NetworkConnection {
    public int localPort;
    
    public InetAddress remoteAddress;
    
    public int remotePort;
    
    public int timeout;
    
    public NetworkConnection(int localPort, int timeout) {
        this.localPort = localPort;
        this.timeout = timeout;
    }
    
    public abstract void open() throws IOException;
    
    public static NetworkConnection createConnection(int type, int localPort, int timeout) throws BindException, IOException {
        NetworkConnection conn = null;
        switch (type) {
            case 0:
                conn = new TcpConnection(localPort, timeout);
                break;
            case 1:
                conn = new UdpConnection(localPort, timeout);
                break;
        } 
        return conn;
    }
    
    public boolean isConnected() {
        return (this.remoteAddress != null);
    }
    
    public abstract byte[] receive() throws IOException;
    
    public abstract void send(byte[] data, int offset, int length) throws IOException;
    
    /**
     * A later connect to a different address throws. A different port only prints a message and
     * then replaces the stored port. A remotePort of 0 means no port has been set yet.
     */
    public void connect(InetAddress remoteAddress, int remotePort) throws SocketException {
        if (this.remoteAddress != null && !this.remoteAddress.equals(remoteAddress))
            throw new SocketException("Remote address " + remoteAddress.toString() + " already set to another host " + this.remoteAddress.toString());
        if (this.remotePort != 0 && this.remotePort != remotePort)
            System.out.println("Remote port " + remotePort + " already set to another number " + this.remotePort);
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
    }
}
