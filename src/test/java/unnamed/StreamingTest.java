package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

public class StreamingTest {
    static final String P1 = "4f676753 0002e803000000000000 0100000000000000 6367b959 0105 68656c6c6f";
    static final String P2 = "4f676753 0000ffffffffffffffff 0100000001000000 aece8007 0102 7879";

    static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static byte[] rtp(int seq, long ts, long ssrc, byte[] pl) {
        byte[] p = new byte[12 + pl.length];
        p[0] = (byte) 0x80; p[1] = 96; p[2] = (byte) (seq >> 8); p[3] = (byte) seq;
        for (int i = 0; i < 4; i++) { p[4 + i] = (byte) (ts >> (24 - 8 * i)); p[8 + i] = (byte) (ssrc >> (24 - 8 * i)); }
        System.arraycopy(pl, 0, p, 12, pl.length);
        return p;
    }

    static Codec codec(int type, String fmtp, byte[] b, int start, int end, int expectEnd) {
        Hashtable h = new Hashtable();
        String[] kv = fmtp.split(";");
        for (int i = 0; i < kv.length; i++) if (kv[i].indexOf('=') > 0) h.put(kv[i].split("=")[0], kv[i].split("=")[1]);
        Codec c = Codec.createFromHeader(new StreamHeader(96, type, h)).createEmpty();
        assertEquals(expectEnd, c.decode(b, start, end));
        return c;
    }

    static String frame(Codec c, int i) { FrameInfo f = c.getFrame(i); return new String(f.data, 0, f.length); }

    static final String AAC = "sizeLength=13;indexLength=3;indexDeltaLength=3";

    @Test public void depacketizersSplitPayloadsIntoFrames() {
        String names = "";
        for (int t = 0; t < 16; t++) { Codec c = Codec.createFromHeader(new StreamHeader(96, t, null)); names += (c == null ? "-" : c.getClass().getName().substring(8)) + " "; }
        assertEquals("e6 e2 e7 - - - - e3 e4 e5 - e6 e6 e4 e4 e4 ", names);
        assertEquals("\1\2\3\4", frame(codec(7, "", hex("090102030409"), 1, 5, 5), 0));
        assertEquals("abcde", frame(codec(2, "", hex("0100000503090100 6162636465"), 0, 13, 13), 0));
        Codec ogg = codec(1, "", hex("1F400001" + P1 + P2), 0, 67, 67);
        assertEquals(2, ogg.getFrameCount());
        assertArrayEquals(hex(P1), ogg.getFrame(0).data);
        assertEquals(1000, ogg.getFrame(0).timeStamp);
        assertArrayEquals(hex(P2), ogg.getFrame(1).data);
        assertEquals(0, ogg.getFrame(1).timeStamp);
        Codec aac = codec(8, AAC, hex("0020001800104142434445"), 0, 11, 11);
        assertEquals("ABC", frame(aac, 0));
        assertEquals("DE", frame(aac, 1));
        assertEquals(1, aac.getFrame(1).granule);
        // e5: fragments joined in packet order, then expanded with the config dictionary
        Codec tmpl = Codec.createFromHeader(new StreamHeader(96, 9, hashOf("config", "0203616263034445 46".replace(" ", ""))));
        Codec p1 = tmpl.createEmpty(), p2 = tmpl.createEmpty();
        p1.decode(hex("FF7800"), 0, 3); p1.chainFrom(null, false);
        assertEquals(0, p1.getFrameCount());
        p2.decode(hex("01"), 0, 1); p2.chainFrom(p1, true);
        assertEquals("xabcDEF", frame(p2, 0));
    }

    static Hashtable hashOf(String k, String v) { Hashtable h = new Hashtable(); h.put(k, v); return h; }

    @Test public void codecBoundsFragmentsAuxDataAndDictionaryEntries() {
        Codec one = codec(7, "", hex("61"), 0, 1, 1);
        assertNull(one.getFrame(1));
        assertNull(Codec.createFromHeader(new StreamHeader(96, 7, null)).getFrame(0));
        assertNull(codec(2, "", hex("0000000000000000 61"), 0, 9, 9).getFrame(1));
        assertNull(Codec.createFromHeader(new StreamHeader(96, 9, null)).getFrame(0));
        assertEquals("XYZ", frame(codec(13, AAC, hex("0010FFF8 58595A"), 0, 7, 7), 0));
        Codec aux = codec(8, AAC + ";auxiliaryDataSizeLength=8", hex("00100018 10AABB 414243"), 0, 10, 10);
        assertEquals(1, aux.getFrameCount());
        assertEquals("ABC", frame(aux, 0));
        Codec off = codec(8, AAC, hex("9999 0020001800104142434445 99"), 2, 13, 13);
        assertEquals("DE", frame(off, 1));
        assertEquals(0, codec(8, "", hex("0020001800104142434445"), 0, 11, 0).getFrameCount());
        byte[] bad = hex("1F400001" + P1);
        bad[30]++;
        assertEquals(0, codec(1, "", bad, 0, bad.length, 4).getFrameCount());
        // epresent: the unit carries its own entries (template used directly)
        Codec e5 = Codec.createFromHeader(new StreamHeader(96, 9, hashOf("EPRESENT", "1")));
        e5.decode(hex("01 02 6869 00 FF21 00"), 0, 8);
        e5.chainFrom(null, true);
        assertEquals("hi!hi", frame(e5, 0));
    }

    static class Log implements JitterListener {
        String s = "";
        public void packetArrived(long ts, long rx) { s += "A" + ts + " "; }
        public void packetsUpdated(boolean p, int f, int info, int ev, int last) { s += "U" + p + f + "," + info + "," + ev + "," + last + " "; }
    }

    static String seqs(Vector q) {
        String s = "";
        for (int i = 0; i < q.size(); i++) s += ((SequencedPacket) q.elementAt(i)).sequenceNumber + " ";
        return s;
    }

    @Test public void jitterBufferOrdersPackets() {
        Vector q = new Vector();
        Log log = new Log();
        JitterBuffer jb = new JitterBuffer(new StreamHeader(96, 7, null), q, log);
        int[][] in = {{100, 1000}, {101, 1160}, {101, 1160}, {104, 1640}, {103, 1480}, {102, 1320}};
        for (int i = 0; i < in.length; i++) jb.receivePacket(rtp(in[i][0], in[i][1], 0x11223344, new byte[] {1}), 0);
        assertEquals("100 101 104 ", seqs(q));
        assertEquals("Utrue100,287454020,1,100 A1160 Ufalse0,287454020,1,101 Ufalse0,287454020,1,101 A1640 Ufalse0,287454020,1,104 ", log.s);
        log.s = "";
        jb.receivePacket(rtp(5000, 2000, 0x11223344, new byte[0]), 0);
        assertEquals("", seqs(q));
        assertEquals("Ufalse0,287454020,0,5000 ", log.s);
        jb.receivePacket(rtp(5001, 2160, 0x11223344, new byte[0]), 0);
        assertEquals("5001 ", seqs(q));
    }

    @Test public void jitterWrapReorderAndHeaderExtensions() {
        Vector q = new Vector();
        JitterBuffer jb = new JitterBuffer(new StreamHeader(96, 7, null), q, null);
        int[] wrap = {65534, 65535, 0, 1};
        for (int i = 0; i < 4; i++) jb.receivePacket(rtp(wrap[i], 160 * i, 1, new byte[0]), 0);
        assertEquals("65534 65535 0 1 ", seqs(q));
        q.removeAllElements();
        jb = new JitterBuffer(new StreamHeader(96, 7, null), q, null);
        int[] late = {10, 11, 13, 12};
        for (int i = 0; i < 4; i++) jb.receivePacket(rtp(late[i], 5, 1, new byte[0]), 0);
        assertEquals("10 11 12 13 ", seqs(q));
        // CSRC, extension and padding, with the header at an offset and the marker set
        byte[] p = hex("00 B1E00007 0000000A FFFFFFFE 01020304 BEDE0001 05060708 6F6B 0002");
        q.removeAllElements();
        new JitterBuffer(new StreamHeader(96, 7, null), q, null).receivePacket(p, 1);
        SequencedPacket sp = (SequencedPacket) q.elementAt(0);
        assertTrue(sp.marker);
        assertEquals(7, sp.sequenceNumber);
        assertEquals(10L, sp.timeStamp);
        assertEquals(0xFFFFFFFEL, sp.frameInfo);
        assertEquals("ok", frame(sp.codec, 0));
    }
}
