/*
 * One playlist item: file and title never hold null, and duration stays -1 when its text is
 * missing or not an integer, so "abc" gives -1.
 */
package unnamed;

public class PlaylistEntry {
    public final String file;

    private final String title;

    public int duration;

    public PlaylistEntry(String file, String title, String duration) {
        this.duration = -1;
        this.file = (file == null) ? "" : file;
        this.title = (title == null) ? "" : title;
        if (duration != null) {
            try {
                this.duration = Integer.parseInt(duration);
            } catch (NumberFormatException e) {
                /* empty */
            }
        }
    }

    /**
     * Prints duration as a number, so an unknown length shows as "-1".
     */
    public String toString() {
        return new StringBuffer("File=\"").append(file).append("\", Title=\"")
                .append(title).append("\", Duration=\"")
                .append(String.valueOf(duration)).append("\"").toString();
    }
}
