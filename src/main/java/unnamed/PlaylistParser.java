/*
 * Reads a section-based playlist: it skips to a [playlist] header, collects that section's
 * key=value lines into a map, then turns file, title and length keys into PlaylistEntry objects in
 * entries, the unnumbered one first and then the numbered ones in order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PlaylistParser {
    public Vector entries;

    public PlaylistParser(InputStream is) throws IOException {
        entries = new Vector();
        parse(is);
    }

    private void parse(InputStream is) throws IOException {
        boolean inList = false;

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // The header name is matched ignoring case and inner spaces, so "[ Playlist ]" counts,
            // and length over 2 rules out "[]"; if no header appears this loop reads to the end
            // and the next loop finds nothing.
            if (line.length() > 2 && line.startsWith("[")
                    && line.endsWith("]")) {
                String listHeader = line.substring(1, line.length() - 1)
                        .trim();
                if (listHeader.equalsIgnoreCase("playlist"))
                    inList = true;
            }
            if (inList)
                break;
        }
        Hashtable map = new Hashtable();
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // The next section header ends the playlist section.
            if (line.startsWith("["))
                break;
            int equalsPos = line.indexOf('=');
            // Lines without '=', with an empty key or an empty value are skipped; spaces around
            // '=' are kept, so "File1 = a" is stored under "file1 ".
            if (equalsPos == -1 || equalsPos == 0
                    || equalsPos == line.length() - 1)
                continue;
            String key = line.substring(0, equalsPos).toLowerCase();
            String value = line.substring(equalsPos + 1);
            map.put(key, value);
        }

        String numberOfEntries_s = (String) map.get("numberofentries");
        int numberOfEntries = 0;
        if (numberOfEntries_s != null) {
            try {
                numberOfEntries = Integer.parseInt(numberOfEntries_s);
            } catch (NumberFormatException e) {
                /* empty */
            }
        }
        String file = (String) map.get("file");
        if (file != null) {
            entries.addElement(new PlaylistEntry(file, (String) map.get("title"),
                    (String) map.get("length")));
        }
        // Keys run from 1 to NumberOfEntries, which is 0 if missing or not a number; a missing
        // fileN is skipped, so File1 and File3 with a count of 3 give two entries.
        for (int i = 1; i <= numberOfEntries; i++) {
            file = (String) map.get(new StringBuffer("file")
                    .append(String.valueOf(i)).toString());
            if (file != null)
                entries.addElement(new PlaylistEntry(file, (String) map.get(
                        new StringBuffer("title").append(String.valueOf(i))
                                .toString()), (String) map.get(new StringBuffer(
                        "length").append(String.valueOf(i)).toString())));
        }
    }

    public Enumeration getEntries() {
        return entries.elements();
    }
}
