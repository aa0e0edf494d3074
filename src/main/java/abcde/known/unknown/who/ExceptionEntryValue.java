/*
 * Immutable pair of an exception type string and a message string, with equals, hashCode and
 * toString all built from both values.
 */
package abcde.known.unknown.who;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionEntryValue {

    public final String message;
    public final String type;

    public ExceptionEntryValue(String type, String message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExceptionEntryValue)) {
            return false;
        }
        ExceptionEntryValue exceptionEntryValue = (ExceptionEntryValue) obj;
        // Intrinsics.areEqual compares with null handling, so two entries whose fields are both
        // null compare equal.
        return Intrinsics.areEqual(this.type, exceptionEntryValue.type) && Intrinsics.areEqual(this.message, exceptionEntryValue.message);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × type hash + message hash. For example, hashes 2 and 3 give 31 × 2 + 3 =
        // 65.
        int hashCode = this.type.hashCode() * 31;
        return this.message.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "ExceptionEntryValue(type=" + this.type + ", message=" + this.message + ")";
    }
}
