/*
 * Checks three small helpers: the PLS playlist reader, the edge-bound solver ShortestPaths, and
 * blank YuvFrame planes. Each test builds its input inline and compares against expected entry
 * text, bound arrays or plane sizes and values.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import org.junit.Test;

public class SmallPartsTest {
    /**
     * Encodes the text as ISO-8859-1 so each char becomes one byte, then joins the toString of
     * each entry with a newline.
     */
    static String entries(String pls) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Enumeration e = new PlaylistParser(new ByteArrayInputStream(pls.getBytes("ISO-8859-1"))).getEntries(); e.hasMoreElements(); )
            sb.append(e.nextElement()).append('\n');
        return sb.toString();
    }

    @Test
    public void playlist() throws Exception {
        // Lines before [playlist] are ignored, and so are File3 and the keys under [other]: only
        // two entries come out, and Length -1 comes back as Duration -1.
        assertEquals("File=\"http://127.0.0.1:8000/live\", Title=\"Station One\", Duration=\"-1\"\n"
                + "File=\"song.ogg\", Title=\"Song\", Duration=\"245\"\n",
                entries("junk\n[playlist]\nNumberOfEntries=2\nFile1=http://127.0.0.1:8000/live\nTitle1=Station One\n"
                        + "Length1=-1\nFile2=song.ogg\nTitle2=Song\nLength2=245\nFile3=ignored.ogg\nVersion=2\n[other]\nFile4=x\n"));
        // Un-numbered keys, a bad length, a key with a space and an empty value.
        assertEquals("File=\"a.mp3\", Title=\"\", Duration=\"-1\"\n",
                entries("[PlayList]\nfile=a.mp3\nLength=abc\nTITLE = x\nTitle=\n"));
        // Keys with no section header before them give no entries.
        assertEquals("", entries("File1=a.mp3\nNumberOfEntries=1\n"));
        // A numbered File1 under [playlist] with no NumberOfEntries line gives nothing, unlike the
        // un-numbered file key just above.
        assertEquals("", entries("[playlist]\nFile1=a.mp3\n"));
    }

    @Test
    public void differenceConstraints() {
        // Each Edge is (first id, second id, lower, upper); after solving, c's upper drops to
        // a.upper + b.upper = 10 + 10 = 20, and a and b rise to 15 - 10 = 5 so that together they
        // can still reach c.lower of 15.
        Edge a = new Edge(1, 2, 0, 10), b = new Edge(2, 3, 0, 10), c = new Edge(1, 3, 15, 30);
        ShortestPaths sp = new ShortestPaths();
        sp.setNodes(new Edge[] {a, b, c});
        assertTrue(sp.applyEdges());
        sp.updateNodeCosts();
        double[] got = {a.lower, a.upper, b.lower, b.upper, c.lower, c.upper};
        assertArrayEquals(new double[] {5, 10, 5, 10, 15, 20}, got, 1e-9);
        Edge open = new Edge(-1, -1, -5, 5); // skipped by applyEdges, so left as it is
        sp.setNodes(new Edge[] {a, open});
        assertTrue(sp.applyEdges());
        sp.updateNodeCosts();
        assertArrayEquals(new double[] {-5, 5}, new double[] {open.lower, open.upper}, 0);
        Edge[] many = new Edge[251]; // 502 ids: the last edge finds no slot in the 500-id table
        for (int i = 0; i < many.length; i++)
            many[i] = new Edge(2 * i, 2 * i + 1, 0, 1);
        sp.setNodes(many);
        sp.applyEdges();
        sp.updateNodeCosts();
        assertArrayEquals(new double[] {0, 1}, new double[] {many[250].lower, many[250].upper}, 0);
        // The chain 1 to 2 to 3 and back to 1 fixes each difference at 1, adding up to 3 around a
        // loop that must total 0, so applyEdges reports false.
        sp.setNodes(new Edge[] {new Edge(1, 2, 1, 1), new Edge(2, 3, 1, 1), new Edge(3, 1, 1, 1)});
        assertFalse(sp.applyEdges());
    }

    @Test
    public void blankYuvFrames() {
        // Each row is width, height and expected chroma length, which equals (width / 2) * (height
        // / 2) with integer division: 5 x 5 gives 2 * 2 = 4, and 1 x 1 gives 0.
        int[][] sizes = {{4, 2, 2}, {1, 1, 0}, {3, 3, 1}, {5, 5, 4}, {4, 3, 2}};
        for (int[] s : sizes) {
            YuvFrame f = new YuvFrame(s[0], s[1]);
            assertEquals(s[0] * s[1], f.yPlane.length);
            assertEquals(s[2], f.uPlane.length);
            assertEquals(s[2], f.vPlane.length);
            byte[][] planes = {f.yPlane, f.uPlane, f.vPlane};
            // Every byte of all three planes starts at -128, that is 0x80.
            for (byte[] p : planes)
                for (byte v : p)
                    assertEquals(-128, v);
        }
    }
}
