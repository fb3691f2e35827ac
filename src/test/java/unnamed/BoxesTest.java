/*
 * Builds small MP4-style box trees as bytes and parses them from a temporary file with RootBox. It
 * checks the derived sample offsets and the box types created, and that malformed tables and
 * tracks are rejected. It also checks that several section types read and then write back the same
 * bytes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import org.junit.Test;

public class BoxesTest {
    /** u32 size + 4-char type + body. */
    static byte[] box(String type, byte[]... parts) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts)
            body.write(p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(8 + body.size());
        d.writeBytes(type);
        body.writeTo(d);
        return out.toByteArray();
    }

    /**
     * Each value is written as a big-endian 32-bit int, truncating longs.
     */
    static byte[] ints(long... v) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long x : v)
            new DataOutputStream(out).writeInt((int) x);
        return out.toByteArray();
    }

    /**
     * Returns the first direct child of that type, or null.
     */
    static Atom child(Atom parent, String type) {
        for (Enumeration e = ((ContainerBox) parent).boxes(); e.hasMoreElements(); ) {
            Atom a = (Atom) e.nextElement();
            if (a.getType().equals(type))
                return a;
        }
        return null;
    }

    /**
     * RootBox parses a RandomAccessFile, so the bytes go through a temp file that is deleted on
     * exit. The file is closed even when parsing throws.
     */
    static RootBox parse(byte[] file) throws Exception {
        File f = File.createTempFile("boxes", ".mp4");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(file);
        out.close();
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            RootBox root = new RootBox();
            root.parse(raf, 0, raf.length());
            return root;
        } finally {
            raf.close();
        }
    }

    /** The file of gaps J1, with the given stsz and chunk-offset boxes. */
    static byte[] track(byte[] stsz, byte[] offsets) throws Exception {
        // The stts holds one run of 5 samples with delta 1024. In stsc, chunk 1 holds 2 samples
        // and chunks 2 onward hold 3, all with description 1. The sdtp body is 9 zero bytes.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("mp4a", new byte[28])), box("stts", ints(0, 1, 5, 1024)),
                box("stsc", ints(0, 2, 1, 2, 1, 2, 3, 1)), stsz, offsets, box("sdtp", new byte[9]));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 0))), stbl);
        byte[] trak = box("trak", box("tkhd", new byte[84]), box("mdia", box("mdhd", new byte[24]), box("hdlr", new byte[25]), minf));
        return concat(box("ftyp", new byte[12]), box("moov", box("mvhd", new byte[100]), trak), box("mdat", new byte[40]));
    }

    static byte[] concat(byte[]... parts) throws Exception {
        // Wraps the parts in a throwaway box and drops its 8-byte header, leaving the parts back
        // to back.
        byte[] b = box("none", parts);
        return java.util.Arrays.copyOfRange(b, 8, b.length);
    }

    static gd sampleTable(RootBox root) {
        Atom mdia = child(child(child(root, "moov"), "trak"), "mdia");
        // Follows moov, trak, mdia and minf to the sample table object.
        return ((gb) child(mdia, "minf")).sampleTable;
    }

    static void assertOffsets(RootBox root, long... want) {
        gd stbl = sampleTable(root);
        assertEquals(want.length, stbl.sampleSizes.sampleCount);
        for (int i = 0; i < want.length; i++)
            assertEquals(want[i], stbl.getOffset(i));
    }

    @Test
    public void sampleOffsetsOfTrack() throws Exception {
        // Sizes 10 to 50 with chunks at 1000 and 2000: chunk 1 takes samples 0 and 1 (1000, 1010),
        // and chunk 2 takes samples 2 to 4 (2000, 2030, 2070).
        byte[] file = track(box("stsz", ints(0, 0, 5, 10, 20, 30, 40, 50)), box("stco", ints(0, 2, 1000, 2000)));
        RootBox root = parse(file);
        assertOffsets(root, 1000, 1010, 2000, 2030, 2070);
        gd stbl = sampleTable(root);
        assertEquals(1, stbl.getDescIndex(4));
        assertTrue(stbl.sampleDescriptions instanceof gg && stbl.stts instanceof hl);
        assertTrue(child(root, "ftyp") instanceof UnknownBox && child(root, "mdat") instanceof UnknownBox);
        assertEquals(610, file.length);
        // The root's size is the whole file.
        assertEquals(file.length, root.getSize());
    }

    @Test
    public void co64AndConstantSizes() throws Exception {
        // Two 64-bit offsets with high word 1: 0x1_00000000 = 4294967296 and 0x1_00000100 =
        // 4294967552. The sample sizes then add as in the stco case.
        byte[] co64 = box("co64", ints(0, 2, 1, 0, 1, 0x100));
        assertOffsets(parse(track(box("stsz", ints(0, 0, 5, 10, 20, 30, 40, 50)), co64)),
                4294967296L, 4294967306L, 4294967552L, 4294967582L, 4294967622L);
        // A nonzero first stsz value is a constant size, here 16 for 5 samples, giving 1000, 1016,
        // then 2000, 2016, 2032.
        assertOffsets(parse(track(box("stsz", ints(0, 16, 5)), box("stco", ints(0, 2, 1000, 2000)))),
                1000, 1016, 2000, 2016, 2032);
    }

    /**
     * Minimal nesting of moov, trak, mdia and minf around the parts, with no other boxes.
     */
    static byte[] stbl(byte[]... parts) throws Exception {
        return box("moov", box("trak", box("mdia", box("minf", parts))));
    }

    @Test
    public void malformedTablesAndTracksAreRejected() throws Exception {
        byte[] stsd = box("stsd", ints(0, 0)), stts = box("stts", ints(0, 0));
        // One stsc run of 2 samples per chunk, four 1-byte samples and two chunks give offsets
        // 100, 101, 200, 201.
        byte[] stsc = box("stsc", ints(0, 1, 1, 2, 1)), stsz = box("stsz", ints(0, 0, 4, 1, 1, 1, 1));
        byte[] stco = box("stco", ints(0, 2, 100, 200));
        assertOffsets(parse(stbl(box("stbl", stsd, stts, stsc, stsz, stco))), 100, 101, 200, 201);
        // Each case must throw BoxFormatException: no chunk-offset box; 3 samples for two chunks
        // of 2; a first chunk of 0; two stbl boxes; both smhd and vmhd; two elst boxes.
        byte[][] bad = {
            stbl(box("stbl", stsd, stts, stsc, stsz)),
            stbl(box("stbl", stsd, stts, stsc, box("stsz", ints(0, 0, 3, 1, 1, 1)), stco)),
            stbl(box("stbl", stsd, stts, box("stsc", ints(0, 1, 0, 2, 1)), stsz, stco)),
            stbl(box("stbl", stsd, stts, stsc, stsz, stco), box("stbl", stsd, stts, stsc, stsz, stco)),
            stbl(box("smhd", ints(0, 0)), box("vmhd", ints(0, 0, 0))),
            box("moov", box("trak", box("edts", box("elst", ints(0, 0)), box("elst", ints(0, 0))))),
        };
        for (int i = 0; i < bad.length; i++) {
            try {
                parse(bad[i]);
                fail("case " + i);
            } catch (BoxFormatException expected) {
            }
        }
        // Unknown boxes are skipped; a uuid box of gn's user type becomes a gn.
        RootBox root = parse(concat(box("free"), box("uuid", gn.TYPE_UUID, ints(7))));
        assertTrue(root.getBox(0) instanceof UnknownBox && root.getBox(1) instanceof gn);
    }

    static byte[] hex(String s) {
        // Turns space-separated hex pairs into bytes.
        String[] h = s.split(" ");
        byte[] b = new byte[h.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(h[i], 16);
        return b;
    }

    static String rewrite(Section s) {
        // The output is exactly getTotalLength bytes, so any unwritten trailing byte shows as 00.
        BitBuffer out = new BitBuffer(s.getTotalLength());
        s.writeTo(out);
        StringBuilder sb = new StringBuilder();
        for (byte b : out.buffer)
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b));
        return sb.toString();
    }

    @Test
    public void sectionsReadAndWriteBack() throws Exception {
        String in = "02 04 00 40 2F FC";
        IntegerListSection ids = new IntegerListSection(new BitBuffer(hex(in)));
        assertArrayEquals(new int[] {1, 2, 1023}, ids.getValues());
        // Each input must be written back byte for byte.
        assertEquals(in, rewrite(ids));
        in = "04 06 01 7F 01 01 02 02";
        assertEquals(in, rewrite(new WordListSection(new BitBuffer(hex(in)))));
        // An input that differs in one byte still writes back as the first string.
        assertEquals(in, rewrite(new WordListSection(new BitBuffer(hex("04 06 01 40 01 01 02 02")))));
        in = "06 02 07 09";
        assertEquals(in, rewrite(new ByteListSection(new BitBuffer(hex(in)))));
        in = "05 06 0B 04 01 00 01 AA";
        assertEquals(in, rewrite(new TableSection(new BitBuffer(hex(in)))));
        in = "03 0A 00 7F 03 06 00 65 00 06 01 02";
        ArraySection es = new ArraySection(new BitBuffer(hex(in)));
        assertEquals(1, es.entryCount);
        assertEquals(101, es.getEntry(0).getEsId());
        assertEquals(in, rewrite(es));
        // Two sections back to back in one buffer: the second reads from where the first stopped.
        BitBuffer two = new BitBuffer(hex("06 01 07 02 02 00 40"));
        new ByteListSection(two);
        assertArrayEquals(new int[] {1}, new IntegerListSection(two).getValues());
        // Each input must throw SectionException, the first as a TableSection and the second as an
        // IntegerListSection. The second is valid input for ByteListSection above.
        String[] bad = {"05 00", "06 02 07 09"};
        for (int i = 0; i < bad.length; i++) {
            try {
                if (i == 0)
                    new TableSection(new BitBuffer(hex(bad[i])));
                else
                    new IntegerListSection(new BitBuffer(hex(bad[i])));
                fail(bad[i]);
            } catch (SectionException expected) {
            }
        }
    }
}
