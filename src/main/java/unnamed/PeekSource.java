package unnamed;

/**
 * A source that reads the data buffered by the upstream source without consuming it.
 * It becomes invalid once the upstream buffer is read directly.
 */
public final class PeekSource implements Source {
    public final BufferedSource upstream;
    public final Buffer buffer;

    /** The current position in the buffer. Only advances; never steps backward. */
    public long pos;

    /** The head segment of the buffer when last checked, or null. */
    public Segment expectedSegment;

    /** The position of {@link #expectedSegment} when last checked, or -1. */
    public int expectedSegmentPos;

    public boolean closed;

    public PeekSource(BufferedSource upstream) {
        this.upstream = upstream;
        this.buffer = upstream.buffer();
        this.expectedSegment = buffer.head;
        this.expectedSegmentPos = expectedSegment != null ? expectedSegment.pos : -1;
    }

    /**
     * Peeking copies bytes from the upstream buffer without removing them; pos counts how many
     * have already been handed out.
     */
    @Override public long read(Buffer sink, long byteCount) {
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (closed) throw new IllegalStateException("closed");

        // Source becomes invalid if there is an expected Segment and it and the expected position
        // does not match the current first Segment of the upstream buffer.
        if (expectedSegment != null
                && (expectedSegment != buffer.head || expectedSegmentPos != buffer.head.pos)) {
            throw new IllegalStateException(
                    "Peek source is invalid because upstream source was used");
        }
        // A zero-byte read still checks validity first, then returns 0 without touching upstream.
        if (byteCount == 0) return 0;

        // Asks upstream to buffer at least one byte past pos; false means upstream is exhausted.
        if (!upstream.request(pos + 1L)) return -1L;
        // Pick up the head segment once the buffer has data.
        if (expectedSegment == null && buffer.head != null) {
            expectedSegment = buffer.head;
            expectedSegmentPos = buffer.head.pos;
        }

        // Bounded by what is buffered after pos: with size 10, pos 4 and byteCount 100, six bytes
        // are copied.
        long toCopy = Math.min(byteCount, buffer.size - pos);
        buffer.copyTo(sink, pos, toCopy);
        pos += toCopy;
        return toCopy;
    }

    @Override public Timeout timeout() {
        return upstream.timeout();
    }

    @Override public void close() {
        // Closing marks only this peek source; the upstream stays open.
        closed = true;
    }
}
