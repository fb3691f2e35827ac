/*
 * Covers the streaming layer: payload depacketizers made by Codec.createFromHeader, the RTP
 * JitterBuffer, the SamplePump thread feeding a Sink, TrackInputStream, AudioUtils sample
 * conversion, WavHeader, and NetworkConnection over loopback. Helpers build raw RTP packets and
 * codec templates from format-parameter strings. Small logging fakes record callbacks in order as
 * strings, and each test compares those strings with one expected line; the pump test also
 * synchronizes with its sink through wait and notifyAll.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

public class StreamingTest {
    /**
     * Two complete pages for the type-1 codec, which returns each as one frame's data; P1 is 33
     * bytes and P2 30.
     */
    static final String P1 = "4f676753 0002e803000000000000 0100000000000000 6367b959 0105 68656c6c6f";
    static final String P2 = "4f676753 0000ffffffffffffffff 0100000001000000 aece8007 0102 7879";

    /**
     * Hex to bytes; spaces are removed first so the constants can group their fields.
     */
    static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * Builds a minimal RTP packet: 0x80 is version 2 with no padding, extension or CSRC, payload
     * type is 96, then come the sequence number in 16 bits and the timestamp and SSRC in 32 bits,
     * each big-endian, then the payload from byte 12.
     */
    static byte[] rtp(int seq, long ts, long ssrc, byte[] pl) {
        byte[] p = new byte[12 + pl.length];
        p[0] = (byte) 0x80; p[1] = 96; p[2] = (byte) (seq >> 8); p[3] = (byte) seq;
        for (int i = 0; i < 4; i++) { p[4 + i] = (byte) (ts >> (24 - 8 * i)); p[8 + i] = (byte) (ssrc >> (24 - 8 * i)); }
        System.arraycopy(pl, 0, p, 12, pl.length);
        return p;
    }

    /**
     * Splits fmtp on both ';' and '=', so the pieces alternate key and value; AAC yields
     * sizeLength 13, indexLength 3 and indexDeltaLength 3, and an empty string splits into one
     * piece and gives an empty table.
     */
    static Codec tmpl(int type, String fmtp) {
        Hashtable h = new Hashtable();
        String[] kv = fmtp.split("[;=]");
        for (int i = 1; i < kv.length; i += 2) h.put(kv[i - 1], kv[i]);
        return Codec.createFromHeader(new StreamHeader(96, type, h));
    }

    /**
     * Makes a fresh decoder from the template, decodes b from start up to end and checks the
     * position decode returns; a value short of end shows where decoding stopped.
     */
    static Codec codec(int type, String fmtp, byte[] b, int start, int end, int expectEnd) {
        Codec c = tmpl(type, fmtp).createEmpty();
        assertEquals(expectEnd, c.decode(b, start, end));
        return c;
    }

    /**
     * Frame i's data as a string, using only its first length bytes.
     */
    static String frame(Codec c, int i) { FrameInfo f = c.getFrame(i); return new String(f.data, 0, f.length); }

    static final String AAC = "sizeLength=13;indexLength=3;indexDeltaLength=3";

    @Test public void depacketizersSplitPayloadsIntoFrames() {
        String names = "";
        // Probes payload types 0 to 15 with no parameters; substring(8) strips the package prefix
        // unnamed., and a type with no codec prints as -.
        for (int t = 0; t < 16; t++) { Codec c = Codec.createFromHeader(new StreamHeader(96, t, null)); names += (c == null ? "-" : c.getClass().getName().substring(8)) + " "; }
        assertEquals("e6 e2 e7 - - - - e3 e4 e5 - e6 e6 e4 e4 e4 ", names);
        // Only bytes 1 to 4 of the six are decoded, so the frame holds exactly those four.
        assertEquals("\1\2\3\4", frame(codec(7, "", hex("090102030409"), 1, 5, 5), 0));
        assertEquals("abcde", frame(codec(2, "", hex("0100000503090100 6162636465"), 0, 13, 13), 0));
        // The 4 prefix bytes plus P1 and P2 come to 4 + 33 + 30 = 67.
        Codec ogg = codec(1, "", hex("1F400001" + P1 + P2), 0, 67, 67);
        assertEquals("2 1000 0", ogg.getFrameCount() + " " + ogg.getFrame(0).timeStamp + " " + ogg.getFrame(1).timeStamp);
        assertArrayEquals(hex(P1), ogg.getFrame(0).data);
        assertArrayEquals(hex(P2), ogg.getFrame(1).data);
        // With the AAC parameters the unit splits into two frames, ABC and DE, and the second
        // frame's granule is 1.
        Codec aac = codec(8, AAC, hex("0020001800104142434445"), 0, 11, 11);
        assertEquals("ABC DE 1", frame(aac, 0) + " " + frame(aac, 1) + " " + aac.getFrame(1).granule);
        // Both decoders come from one template; p1 alone yields no frame, and a frame appears only
        // once p2 is chained from p1 with true.
        Codec t = tmpl(9, "config=020361626303444546"), p1 = t.createEmpty(), p2 = t.createEmpty();
        p1.decode(hex("FF7800"), 0, 3); p1.chainFrom(null, false);
        assertEquals(0, p1.getFrameCount());
        p2.decode(hex("01"), 0, 1); p2.chainFrom(p1, true);
        assertEquals("xabcDEF", frame(p2, 0));
    }

    @Test public void codecBoundsFragmentsAuxDataAndDictionaryEntries() {
        // A one-frame unit, so index 1 is past the end and gives null.
        assertNull(codec(7, "", hex("61"), 0, 1, 1).getFrame(1));
        // Codecs that have decoded nothing give null for frame 0.
        for (int t : new int[] {2, 7, 9}) assertNull(Codec.createFromHeader(new StreamHeader(96, t, null)).getFrame(0));
        assertEquals("XYZ", frame(codec(13, AAC, hex("0010FFF8 58595A"), 0, 7, 7), 0));
        // With auxiliaryDataSizeLength=8 the auxiliary bytes are skipped and the frame is still
        // ABC.
        assertEquals("ABC", frame(codec(8, AAC + ";auxiliaryDataSizeLength=8", hex("00100018 10AABB 414243"), 0, 10, 10), 0));
        // Same bytes as the AAC unit above, but without the size parameters decode returns 0 and
        // yields no frames.
        assertEquals(0, codec(8, "", hex("0020001800104142434445"), 0, 11, 0).getFrameCount());
        byte[] bad = hex("1F400001" + P1 + P2);
        // Byte 37 is the first byte of P2, since 4 + 33 = 37; decode stops there, returns 37 and
        // keeps only P1's frame.
        bad[37]++; // second page without its capture pattern
        assertEquals(1, codec(1, "", bad, 0, bad.length, 37).getFrameCount());
        // epresent=1: the unit carries its own entries
        Codec e5 = tmpl(9, "EPRESENT=1").createEmpty();
        e5.decode(hex("01 02 6869 00 FF21 00"), 0, 8);
        e5.chainFrom(null, true);
        assertEquals("hi!hi", frame(e5, 0));
    }

    /**
     * Records arrivals as A plus the timestamp and updates as U plus the five arguments, in call
     * order.
     */
    static class Log implements JitterListener {
        String s = "";
        public void packetArrived(long ts, long rx) { s += "A" + ts + " "; }
        public void packetsUpdated(boolean p, int f, int info, int ev, int last) { s += "U" + p + f + "," + info + "," + ev + "," + last + " "; }
    }

    /**
     * Sequence numbers of the queued packets, in queue order.
     */
    static String seqs(Vector q) {
        String s = "";
        for (int i = 0; i < q.size(); i++) s += ((SequencedPacket) q.elementAt(i)).sequenceNumber + " ";
        return s;
    }

    /**
     * Sends each (sequence, timestamp) pair as an empty-payload RTP packet with SSRC 0x11223344,
     * which shows in the log as 287454020.
     */
    static String feed(JitterBuffer jb, Vector q, int... st) {
        for (int i = 0; i < st.length; i += 2) jb.receivePacket(rtp(st[i], st[i + 1], 0x11223344, new byte[0]), 0);
        return seqs(q);
    }

    /**
     * Buffer for payload type 96 with codec type 7, appending ordered packets to q; tests that
     * need no log pass null for l.
     */
    static JitterBuffer jb(Vector q, JitterListener l) { return new JitterBuffer(new StreamHeader(96, 7, null), q, l); }

    @Test public void jitterBufferOrdersPackets() {
        Vector q = new Vector();
        Log log = new Log();
        JitterBuffer jb = jb(q, log);
        // The duplicate 101 is queued once, and 103 and 102, arriving after 104, are neither
        // queued nor logged.
        assertEquals("100 101 104 ", feed(jb, q, 100, 1000, 101, 1160, 101, 1160, 104, 1640, 103, 1480, 102, 1320));
        assertEquals("Utrue100,287454020,1,100 A1160 Ufalse0,287454020,1,101 Ufalse0,287454020,1,101 A1640 Ufalse0,287454020,1,104 ", log.s);
        log.s = "";
        // A jump to 5000 queues nothing and logs one update; the packet after it, 5001, is queued.
        assertEquals("", feed(jb, q, 5000, 2000));
        assertEquals("Ufalse0,287454020,0,5000 ", log.s);
        assertEquals("5001 ", feed(jb, q, 5001, 2160));
    }

    @Test public void jitterWrapReorderAndHeaderExtensions() {
        Vector q = new Vector(), q2 = new Vector(), q3 = new Vector();
        // Sequence numbers wrap from 65535 to 0 and the order is kept.
        assertEquals("65534 65535 0 1 ", feed(jb(q, null), q, 65534, 0, 65535, 160, 0, 320, 1, 480));
        // With equal timestamps, 13 arriving before 12 is put back in order.
        assertEquals("10 11 12 13 ", feed(jb(q2, null), q2, 10, 5, 11, 5, 13, 5, 12, 5));
        // CSRC, extension, padding, marker, header at offset 1
        jb(q3, null).receivePacket(hex("00 B1E00007 0000000A FFFFFFFE 01020304 BEDE0001 05060708 6F6B 0002"), 1);
        SequencedPacket sp = (SequencedPacket) q3.elementAt(0);
        // frameInfo is expected as 4294967294, that is 2^32 - 2, so its 32-bit field is read
        // unsigned rather than as -2.
        assertEquals("true 7 10 4294967294 ok", sp.marker + " " + sp.sequenceNumber + " " + sp.timeStamp + " " + sp.frameInfo + " " + frame(sp.codec, 0));
    }

    static class Pages implements Feeder {
        int n; final int max; String log = "";
        Pages(int max) { this.max = max; }
        /**
         * Arguments are evaluated left to right: the name uses n before ++n, so the first page is
         * pg0 with time 100 and count 1; after max pages it returns null.
         */
        public OggPage nextPage() { return n < max ? new OggPage(("pg" + n).getBytes(), 3, 100 * ++n, n) : null; }
        public void close() { log += "close "; }
    }

    static class Out implements Sink {
        String log = ""; boolean block, aborted;
        public synchronized void setStartTime(long t) { log += "start" + t + " "; }
        /**
         * Logs data, time and flag, wakes any await, then waits while block is set and no abort
         * has come; wait releases the lock, so abort can get in and end the loop.
         */
        public synchronized void write(byte[] d, int off, int len, long t, boolean f) {
            log += new String(d, off, len) + t + f + " "; notifyAll();
            while (block && !aborted) try { wait(); } catch (InterruptedException e) { }
        }
        public synchronized void abort() { aborted = true; log += "abort "; notifyAll(); }
        public synchronized void drain() { log += "drain "; notifyAll(); }
        /**
         * Blocks until s appears in the log; each Sink method that logs also calls notifyAll.
         */
        synchronized void await(String s) throws InterruptedException { while (log.indexOf(s) < 0) wait(); }
    }

    @Test(timeout = 5000) public void samplePumpWritesPagesUntilStopped() throws Exception {
        Pages in = new Pages(3);
        Out out = new Out();
        // With true the pump sets the start time from the first page, 100, writes all three pages,
        // and drains once the feeder returns null.
        SamplePump pump = new SamplePump(in, true);
        pump.start(out);
        out.await("drain");
        assertEquals("start100 pg0100true pg1200true pg2300true drain ", out.log);
        assertEquals(300, pump.lastTime);
        // stop closes the feeder and aborts the sink even though it has already drained.
        pump.stop();
        assertEquals("close ", in.log);
        assertTrue(out.log.endsWith("abort "));
        out = new Out();
        out.block = true;
        pump = new SamplePump(new Pages(1000), false);
        pump.start(out);
        // Waits for the first write, which then blocks; stop's abort frees it, so the log shows
        // only the first page, then abort and drain.
        out.await("true");
        pump.stop();
        assertEquals("pg0100true abort drain ", out.log);
    }

    @Test public void trackInputStreamReadsOneTrack() throws IOException {
        final StringBuffer closed = new StringBuffer();
        // Serves the digits 0 to 9, at most three per call, then -1.
        SampleReader r = new SampleReader() {
            int pos;
            public int read(int track, byte[] b, int off, int len) {
                if (pos == 10) return -1;
                int n = Math.min(Math.min(len, 3), 10 - pos);
                for (int i = 0; i < n; i++) b[off + i] = (byte) ('0' + pos++);
                return n;
            }
            public void closeTrack(int track) { closed.append(track); }
        };
        TrackInputStream in = new TrackInputStream(r, 2);
        byte[] b = new byte[10];
        assertEquals('0', in.read());
        // skip consumes 1 to 4; the next read gets 5, 6 and 7, capped at three by the reader, and
        // the read at offset 3 gets 8 and 9, so b starts 56789; both later reads see the end.
        assertEquals(4, in.skip(4));
        assertEquals("3 2 -1 -1", in.read(b, 0, 10) + " " + in.read(b, 3, 7) + " " + in.read(b, 0, 10) + " " + in.read());
        assertEquals("56789", new String(b, 0, 5));
        // close passes track 2 on to closeTrack.
        in.close();
        assertEquals("2", closed.toString());
    }

    /**
     * Casts each int to short, so values out of range wrap.
     */
    static short[] sh(int... v) { short[] s = new short[v.length]; for (int i = 0; i < v.length; i++) s[i] = (short) v[i]; return s; }

    @Test public void pcmAndWavHelpers() {
        byte[] mu = new byte[9];
        assertEquals(9, AudioUtils.encodeMuLaw(sh(0, -1, 1, 1000, -1000, 32635, -32635, 8159, -8159), 9, mu, 0));
        assertArrayEquals(hex("FF7FFFCE4E80009F1F"), mu);
        byte[] b = new byte[6];
        // Three samples become six little-endian bytes: 0x1234 is written 34 12 and -2 as FE FF.
        assertEquals(6, AudioUtils.pcmToBytes(sh(0x1234, -2, 0x7fff), b, 3));
        assertArrayEquals(hex("3412FEFFFF7F"), b);
        short[] d = new short[2];
        // Averages each stereo pair: (100 + 300) / 2 = 200, and (-3 + 0) / 2 comes out -2, so the
        // halving rounds down rather than toward zero.
        assertEquals(2, AudioUtils.downmixStereo(sh(100, 300, -3, 0), d, 2));
        assertArrayEquals(sh(200, -2), d);
        short[] r = new short[9];
        // Going from 8000 to 12000 Hz turns 6 samples into 6 * 12000 / 8000 = 9, each source
        // sample used once or twice.
        assertEquals(9, AudioUtils.resample(sh(10, 20, 30, 40, 50, 60), 8000, r, 12000, 6, false));
        assertArrayEquals(sh(10, 20, 20, 30, 40, 40, 50, 60, 60), r);
        // The third constructor argument chooses stereo, as isMono shows for all three headers.
        WavHeader w = new WavHeader(8000, true, false);
        assertArrayEquals(hex("52494646FFFFFF7F57415645666D74201000000001000100401F0000803E000002001000646174 61C5FFFF7F"), w.data);
        assertTrue(w.isMono());
        WavHeader st = new WavHeader(44100, true, true);
        // Only bytes 20 to 35 of the stereo header are compared.
        assertArrayEquals(hex("0100020044AC000010B1020004001000"), java.util.Arrays.copyOfRange(st.data, 20, 36));
        assertFalse(st.isMono());
        assertTrue(new WavHeader(22050, false, false).isMono());
    }

    @Test public void muLawClipsAndResampleStaysInsideTheInput() {
        byte[] mu = new byte[3];
        // Samples above 32635 encode the same as 32635, giving 80 as in the earlier test, and
        // -32768 gives 00 like -32635.
        AudioUtils.encodeMuLaw(sh(32636, 32767, -32768), 3, mu, 0);
        assertArrayEquals(hex("808000"), mu);
        short[] src = new short[100], dst = new short[200];
        for (int i = 0; i < 100; i++) src[i] = (short) i;
        // Doubling the rate gives 200 samples, and the last one is 99, the last input value, not
        // one past it.
        assertEquals(200, AudioUtils.resample(src, 8000, dst, 16000, 100, false));
        assertEquals(99, dst[199]);
        short[] s2 = new short[8];
        // With the last flag true, samples are handled as pairs: each pair is repeated whole,
        // eight shorts are filled, and the return is 4.
        assertEquals(4, AudioUtils.resample(sh(1, -1, 2, -2), 8000, s2, 16000, 4, true));
        assertArrayEquals(sh(1, -1, 1, -1, 2, -2, 2, -2), s2);
    }

    @Test(timeout = 10000) public void udpAndTcpConnectionsOnLoopback() throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        // Type 1 connections on port 0 with a 2000 ms timeout; rx takes tx's port as its remote
        // port from the first datagram it gets.
        NetworkConnection rx = NetworkConnection.createConnection(1, 0, 2000), tx = NetworkConnection.createConnection(1, 0, 2000);
        tx.connect(lo, rx.localPort);
        byte[] p = rtp(7, 70, 5, "hi".getBytes());
        // 14 bytes: the 12-byte header plus the two payload bytes.
        tx.send(p, 0, 14);
        assertArrayEquals(p, rx.receive());
        assertTrue(rx.isConnected());
        assertEquals(tx.localPort, rx.remotePort);
        // Once a remote host is known, connecting to a different host throws with both addresses
        // in the message.
        try { rx.connect(InetAddress.getByName("127.0.0.2"), 1); fail(); } catch (SocketException e) {
            assertEquals("Remote address /127.0.0.2 already set to another host /127.0.0.1", e.getMessage());
        }
        ServerSocket ss = new ServerSocket(0, 1, lo);
        // Type 0 needs connect and then open; each message goes with a two-byte big-endian length
        // before it, 0003 for three bytes, in both directions.
        NetworkConnection tcp = NetworkConnection.createConnection(0, 0, 2000);
        tcp.connect(lo, ss.getLocalPort());
        tcp.open();
        Socket s = ss.accept();
        s.getOutputStream().write(hex("0003616263"));
        assertEquals("abc", new String(tcp.receive()));
        tcp.send("xyz".getBytes(), 0, 3);
        byte[] got = new byte[5];
        new DataInputStream(s.getInputStream()).readFully(got);
        assertArrayEquals(hex("000378797A"), got);
        s.close();
        ss.close();
    }

    @Test(timeout = 10000) public void connectionRules() throws Exception {
        // Type 2 gives no connection; a UDP receive with nothing sent times out after 100 ms; open
        // on a TCP connection that was never connected throws SocketException.
        assertNull(NetworkConnection.createConnection(2, 0, 100));
        try { NetworkConnection.createConnection(1, 0, 100).receive(); fail(); } catch (SocketTimeoutException e) { }
        try { NetworkConnection.createConnection(0, 0, 100).open(); fail(); } catch (SocketException e) { }
    }
}
