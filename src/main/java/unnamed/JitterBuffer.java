/*
 * Orders incoming sequenced packets into a queue supplied by the caller and reports each arrival
 * to a listener. receivePacket may drop a packet at random when a loss rate is set. It then wraps
 * the bytes in a SequencedPacket built with the codec chosen from the stream header. handlePacket
 * uses the 16-bit sequence distance to decide whether to append, discard, reorder or restart.
 * lastSequence, the probation slot and lastTimeStamp carry state from one call to the next.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public class JitterBuffer extends SequencedBase {
    private static boolean debug = false;
    private int payloadType;
    private int encType;
    private Vector queue;
    private SequencedPacket[] probation = new SequencedPacket[1];
    private int probationCount;
    private int lastSequence;
    private Codec codec;
    private JitterListener listener;
    public long playoutTime;
    private int lastFrameInfo;
    private Random random;
    private int lossRate;
    private int dropCount;
    private int callCount;
    private long lastTimeStamp;
    private boolean started;

    public JitterBuffer(StreamHeader header, Vector queue, JitterListener listener) {
        super(16384, null);
        this.payloadType = header.payloadType;
        this.encType = header.getEncodingType();
        this.queue = queue;
        this.listener = listener;
        this.codec = Codec.createFromHeader(header);
    }

    // compares 16-bit sequence numbers, taking wrap-around into account
    private int compareSequence(int one, int two) {
        if (one == two)
            return 0;
        if (one >= 65436 && two < 100)
            return -1;
        if (two >= 65436 && one < 100)
            return 1;
        if (one < two)
            return -1;
        return 1;
    }

    /**
     * callCount grows on every call; with lossRate 0 nothing is dropped and no Random is created.
     */
    private boolean shouldDrop() {
        this.callCount++;
        if (this.lossRate == 0)
            return false;
        if (this.random == null) {
            this.random = new Random(System.currentTimeMillis());
        }
        // A draw between 0 and 100 that falls below lossRate drops the packet and adds to
        // dropCount.
        boolean drop = (this.lossRate > RandomUtil.uniform(this.random, 0.0, 100.0));
        if (drop)
            this.dropCount++;
        return drop;
    }

    public void receivePacket(byte[] data, int offset) {
        if (shouldDrop())
            return;
        handlePacket(new SequencedPacket(data, offset, this.codec));
    }

    private void handlePacket(SequencedPacket packet) {
        boolean probationPassed = false;
        int firstSequence = 0;
        int eventType = 0;
        int diff = 0;
        // Milliseconds are scaled by payloadType/1000, so with payloadType 8000 one second of wall
        // time moves rxTime by 8000.
        long rxTime = (long)(System.currentTimeMillis() * (this.payloadType / 1000.0D));
        long timeStamp = packet.timeStamp;
        // Once started, a timestamp that runs backwards by less than 100000 is ignored entirely; a
        // larger backward jump is accepted and becomes the new reference.
        if (this.started)
            if (timeStamp - this.lastTimeStamp < 0L)
                if (this.lastTimeStamp - timeStamp < 100000L) {
                    return;
                }
        this.lastTimeStamp = timeStamp;
        this.started = true;
        if (debug)
            System.out.println("EncType = " + this.encType + ": Received packet " + packet.sequenceNumber + " with time stamp " + packet.timeStamp);
        int sequence = packet.sequenceNumber;
        // Forward distance modulo 65536: with last 65530 and new 3, the raw -65527 plus 65536
        // gives 9.
        diff = sequence - this.lastSequence;
        if (diff < 0)
            diff += 65536;
        // True only before any packet has been taken, because later branches never lower
        // probationCount; with a one-slot probation the first packet passes at once and starts the
        // queue.
        if (this.probationCount < 1) {
            this.lastSequence = sequence;
            boolean openProbation = (1 != 0);
            if (openProbation) {
                this.probation[this.probationCount++] = packet;
                if (debug)
                    System.out.println("  probation: count is now " + this.probationCount + " out of " + 1);
                if (this.probationCount == 1) {
                    probationPassed = true;
                    eventType++;
                    firstSequence = this.probation[0].sequenceNumber;
                    this.lastFrameInfo = (int)this.probation[0].frameInfo;
                    for (int j = 0; j < 1; j++)
                        this.queue.addElement(this.probation[j]);
                }
            } else {
                this.probation[0] = packet;
                this.probationCount = 1;
                if (debug)
                    System.out.println("  probation restart: count is now " + this.probationCount + " out of " + 1);
            }
        } else if (diff == 0) {
            if (debug)
                System.out.println("  repeated latest packet: drop it");
            eventType++;
        } else if (diff < 100) {
            if (debug)
                if (diff == 1) {
                    System.out.println("  received next packet: add it to end");
                } else {
                    System.out.println("  skipped a number of packets within the history range: add it to end");
                }
            if (this.listener != null)
                this.listener.packetArrived(timeStamp, rxTime);
            eventType++;
            this.lastSequence = sequence;
            this.queue.addElement(packet);
        } else if (diff < 3000) {
            if (debug)
                System.out.println("  skipped more than history range: clear list and add it as the only one");
            if (this.listener != null)
                this.listener.packetArrived(timeStamp, rxTime);
            eventType++;
            this.lastSequence = sequence;
            this.queue.removeAllElements();
            this.queue.addElement(packet);
        } else if (diff >= 65436) {
            if (debug)
                System.out.println("  previously skipped: insert somewhere into list");
            if (this.listener != null)
                this.listener.packetArrived(timeStamp, rxTime);
            eventType++;
            synchronized (this.queue) {
                // The scan runs from the tail and stops at the first bracketing pair; with fewer
                // than two queued packets, or a sequence older than the head, the packet is not
                // inserted.
                for (int i = this.queue.size() - 1; i > 0; i--) {
                    SequencedPacket current = (SequencedPacket)this.queue.elementAt(i);
                    SequencedPacket prev = (SequencedPacket)this.queue.elementAt(i - 1);
                    if (compareSequence(sequence, current.sequenceNumber) < 0 && compareSequence(sequence, prev.sequenceNumber) > 0) {
                        this.queue.insertElementAt(packet, i);
                        break;
                    }
                }
            }
        } else {
            if (debug)
                System.out.println("  skipped too many: clear list and restart probation");
            this.lastSequence = sequence;
            this.queue.removeAllElements();
            this.probationCount = 1;
            this.probation[0] = packet;
        }
        if (debug) {
            StringBuffer sb = new StringBuffer();
            sb.append("  sequence is now:");
            for (int j = 0; j < this.queue.size(); j++) {
                sb.append(" ");
                sb.append(((SequencedPacket)this.queue.elementAt(j)).sequenceNumber);
            }
            sb.append("\r\n");
            System.out.println(sb.toString());
        }
        // eventType is 1 except after a reset into probation, and probationPassed is true only for
        // the very first packet.
        if (this.listener != null)
            this.listener.packetsUpdated(probationPassed, firstSequence, this.lastFrameInfo, eventType, this.lastSequence);
    }
}
