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
    public SeekPoints getSeekPoints(long j) {
        // An empty table is not seekable and answers with the single point SeekPoint.c.
        if (!seekable) {
            return new SeekPoints(SeekPoint.c);
        }
        int i = ArrayUtils.i(timesUs, j, true, true);
        SeekPoint seekPoint = new SeekPoint(timesUs[i], positions[i]);
        // When j falls between entries and this is not the last one, the following entry is
        // returned too.
        if (seekPoint.a != j && i != timesUs.length - 1) {
            int i2 = i + 1;
            return new SeekPoints(seekPoint, new SeekPoint(timesUs[i2], positions[i2]));
        }
        return new SeekPoints(seekPoint);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * jArr holds positions and jArr2 times. Their lengths must match, and an empty pair makes the
     * table unseekable.
     */
    public SeekTable(long[] jArr, long[] jArr2, long j) {
        Assertions.a(jArr.length == jArr2.length);
        int length = jArr2.length;
        boolean z = length > 0;
        this.seekable = z;
        // If the first time is after 0, a zero-filled leading entry is added, so times {500, 900}
        // become {0, 500, 900} and positions gain a 0 in front.
        if (z && jArr2[0] > 0) {
            int i = length + 1;
            long[] jArr3 = new long[i];
            this.positions = jArr3;
            long[] jArr4 = new long[i];
            this.timesUs = jArr4;
            System.arraycopy(jArr, 0, jArr3, 1, length);
            System.arraycopy(jArr2, 0, jArr4, 1, length);
        } else {
            this.positions = jArr;
            this.timesUs = jArr2;
        }
        this.durationUs = j;
    }
}
