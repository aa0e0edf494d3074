/*
 * Extends ByteArrayOutputStream so callers can read its internal buffer directly, without the copy
 * that toByteArray makes.
 */
package abcde.known.unknown.who;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public ExposedByteArrayStream(int size) {
        super(size);
    }
    /**
     * Returns the whole backing array, so only its first size() bytes hold written data.
     */
    public final byte[] getBuffer() {
        Intrinsics.checkNotNullExpressionValue(this.buf, "buf");
        return this.buf;
    }
}
