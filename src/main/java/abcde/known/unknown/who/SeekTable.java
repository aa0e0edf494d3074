package abcde.known.unknown.who;

@Deprecated
public final class SeekTable implements SeekMap {

    public final long durationUs;
    public final boolean seekable;
    public final long[] timesUs;
    public final long[] positions;

    @Override
    public boolean isSeekable() {
        return seekable;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // An empty table is not seekable and answers with the single point SeekPoint.START.
        if (!seekable) {
            return new SeekPoints(SeekPoint.START);
        }
        int index = ArrayUtils.binarySearchFloor(timesUs, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(timesUs[index], positions[index]);
        // When timeUs falls between entries and this is not the last one, the following entry is
        // returned too.
        if (seekPoint.timeUs != timeUs && index != timesUs.length - 1) {
            int nextIndex = index + 1;
            return new SeekPoints(seekPoint, new SeekPoint(timesUs[nextIndex], positions[nextIndex]));
        }
        return new SeekPoints(seekPoint);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * The lengths of positions and timesUs must match, and an empty pair makes the table
     * unseekable.
     */
    public SeekTable(long[] positions, long[] timesUs, long durationUs) {
        Assertions.checkArgument(positions.length == timesUs.length);
        int length = timesUs.length;
        boolean seekable = length > 0;
        this.seekable = seekable;
        // If the first time is after 0, a zero-filled leading entry is added, so times {500, 900}
        // become {0, 500, 900} and positions gain a 0 in front.
        if (seekable && timesUs[0] > 0) {
            int paddedLength = length + 1;
            long[] paddedPositions = new long[paddedLength];
            this.positions = paddedPositions;
            long[] paddedTimesUs = new long[paddedLength];
            this.timesUs = paddedTimesUs;
            System.arraycopy(positions, 0, paddedPositions, 1, length);
            System.arraycopy(timesUs, 0, paddedTimesUs, 1, length);
        } else {
            this.positions = positions;
            this.timesUs = timesUs;
        }
        this.durationUs = durationUs;
    }
}
