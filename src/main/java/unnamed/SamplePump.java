/*
 * Moves pages from a Feeder to a Sink on its own thread: start launches run, which forwards each
 * page with its timestamp until nextPage returns null, stop is called or an exception occurs, and
 * stop shuts both ends and waits for that thread. A second stop returns at once.
 */
package unnamed;

import java.io.IOException;

public class SamplePump implements Pumpable, Runnable {
    public Feeder source;

    private Sink sink;

    private volatile boolean stopped;

    private Thread thread;

    private boolean playEntireFile;

    public long lastTime;

    public SamplePump(Feeder source, boolean playEntireFile) throws IOException {
        this.source = source;
        this.playEntireFile = playEntireFile;
    }

    public void stop() {
        if (stopped)
            return;
        stopped = true;
        Feeder feeder = source;
        if (feeder != null) {
            try {
                feeder.close();
            } catch (Exception e) {
                /* empty */
            }
        }
        Sink sink = this.sink;
        if (sink != null) {
            try {
                sink.abort();
            } catch (Exception e) {
                /* empty */
            }
        }
        Thread thread;
        if ((thread = this.thread) != null) {
            // Close and abort come before this join; the join retries in 50 ms steps and ignores
            // interrupts until the worker has ended.
            while (thread.isAlive()) {
                try {
                    thread.join(50L);
                } catch (InterruptedException e) {
                    /* empty */
                }
            }
        }
        source = null;
    }

    public void run() {
        try {
            // Waits in 20 ms steps while no source is set.
            while (!stopped && source == null)
                Thread.sleep(20L);
            int n = 0;
            while (!stopped) {
                OggPage oggPage = source.nextPage();
                if (stopped || oggPage == null)
                    break;
                // n marks that the start time was set, so only the first page sets it.
                if (playEntireFile && n == 0) {
                    n = 1;
                    sink.setStartTime(oggPage.timestamp);
                }
                sink.write(oggPage.data, 0, oggPage.length, oggPage.timestamp, true);
                lastTime = oggPage.timestamp;
            }
        } catch (Exception e) {
            /* empty */
        } finally {
            // The sink is drained on every exit path, including after an exception, which is
            // swallowed.
            sink.drain();
            thread = null;
        }
    }

    public void start(Sink sink) {
        this.sink = sink;
        thread = new Thread(this);
        thread.start();
    }
}
