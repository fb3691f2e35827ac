/*
 * Container for an stbl box: attachChild keeps the first child of each known kind, and parse,
 * after reading all children, requires five of them and builds per-sample tables of description
 * index, sync flag and file offset from the chunk runs, chunk offsets and sample sizes. The
 * accessors read those tables, so indexes must stay below the sample count.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

public class gd extends ContainerBox {
    private ir stsc;

    public hl stts;

    public hn ctts;

    private is chunkOffsets;

    public ge sampleSizes;

    public gg sampleDescriptions;

    public ho syncSamples;

    public hp degradationPriorities;

    private ng shadowSync;

    public gn uuidBox;

    private int sampleCount;

    private int[] sampleDescIndexes;

    private boolean[] syncFlags;

    private Sample[] samples;

    private long[] sampleOffsets;

    public gd() throws BoxFormatException {
        // These 64-entry arrays serve only before parse; parse replaces them with arrays sized to
        // the sample count.
        sampleCount = 0;
        sampleDescIndexes = new int[64];
        syncFlags = new boolean[64];
        samples = new Sample[64];
        sampleOffsets = new long[64];
        init(null, "stbl", null);
    }

    public boolean isSync(int sampleIndex) {
        return syncFlags[sampleIndex];
    }

    public long getOffset(int i) {
        return sampleOffsets[i];
    }

    public int getDescIndex(int sampleIndex) {
        return sampleDescIndexes[sampleIndex];
    }

    @Override
    public void attachChild(Atom box) {
        // Unlike gb, a duplicate child is ignored silently and the first one wins.
        if (box instanceof ir) {
            if (stsc == null)
                stsc = (ir) box;
        } else if (box instanceof hl) {
            if (stts == null)
                stts = (hl) box;
        } else if (box instanceof hn) {
            if (ctts == null)
                ctts = (hn) box;
        } else if (box instanceof is) {
            if (chunkOffsets == null)
                chunkOffsets = (is) box;
        } else if (box instanceof ge) {
            if (sampleSizes == null)
                sampleSizes = (ge) box;
        } else if (box instanceof gg) {
            if (sampleDescriptions == null)
                sampleDescriptions = (gg) box;
        } else if (box instanceof ho) {
            if (syncSamples == null)
                syncSamples = (ho) box;
        } else if (box instanceof hp) {
            if (degradationPriorities == null)
                degradationPriorities = (hp) box;
        } else if (box instanceof ng) {
            if (shadowSync == null)
                shadowSync = (ng) box;
        } else if (box instanceof gn) {
            if (uuidBox == null)
                uuidBox = (gn) box;
        }
    }

    public boolean hasChunkOffsets() {
        return chunkOffsets != null;
    }

    public boolean hasDegradationPriorities() {
        return degradationPriorities != null;
    }

    public boolean hasShadowSync() {
        return shadowSync != null;
    }

    @Override
    public long parse(DataInput src, long streamPos, long len)
            throws IOException, BoxFormatException {
        // Children are attached through attachChild during super.parse, so the required boxes can
        // only be checked after it returns.
        long consumed = super.parse(src, streamPos, len);
        if (stsc == null)
            throw new BoxFormatException();
        if (stts == null)
            throw new BoxFormatException();
        if (chunkOffsets == null)
            throw new BoxFormatException();
        if (sampleSizes == null)
            throw new BoxFormatException();
        if (sampleDescriptions == null)
            throw new BoxFormatException();
        // The sample count comes from sampleSizes; a negative count fails the parse.
        sampleCount = sampleSizes.sampleCount;
        if (sampleCount < 0)
            throw new BoxFormatException();
        sampleDescIndexes = new int[sampleCount];
        syncFlags = new boolean[sampleCount];
        samples = new Sample[sampleCount];
        sampleOffsets = new long[sampleCount];
        // Walk the sample-to-chunk runs to place every sample at its file offset.
        int sampleIndex = 0;
        for (int i = 0; i < stsc.entryCount; i++) {
            int sampleDescIndex = stsc.getDescriptionIndex(i);
            int samplesPerChunk = stsc.getSamplesPerChunk(i);
            int chunkIndex = stsc.getFirstChunk(i);
            int endChunkIndex;
            // A run covers chunks from its first chunk up to the one before the next run's first
            // chunk, and the last run reaches the final chunk; chunk numbers serve as zero-based
            // indexes into chunkOffsets.
            if (i + 1 == stsc.entryCount) {
                endChunkIndex = chunkOffsets.chunkCount - 1;
            } else {
                endChunkIndex = stsc.getFirstChunk(i + 1) - 1;
            }
            if (chunkIndex < 0 || endChunkIndex >= chunkOffsets.chunkCount)
                throw new BoxFormatException();
            for (int chunk = chunkIndex; chunk <= endChunkIndex; chunk++) {
                long sampleOffset = 0L;
                long chunkOffset = chunkOffsets.getChunkOffset(chunk);
                // Samples in a chunk sit back to back: with chunk offsets 100 and 200, sizes 10,
                // 20, 30, 40 and two samples per chunk, the samples land at 100, 110, 200 and 230.
                for (int j = 0; j < samplesPerChunk; j++) {
                    // More samples than sampleCount fail the parse; fewer leave the trailing
                    // entries at zero.
                    if (sampleIndex >= sampleCount)
                        throw new BoxFormatException();
                    sampleDescIndexes[sampleIndex] = sampleDescIndex;
                    // Sync flags and sample slots start cleared here.
                    syncFlags[sampleIndex] = false;
                    samples[sampleIndex] = null;
                    sampleOffsets[sampleIndex] = chunkOffset + sampleOffset;
                    sampleOffset += sampleSizes.getSampleSize(sampleIndex);
                    sampleIndex++;
                }
            }
        }
        return consumed;
    }
}
