package abcde.known.unknown.who;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionEntryValue {

    public final String message;
    public final String type;

    /**
     * The first argument is the type and the second the message.
     */
    public ExceptionEntryValue(String str, String str2) {
        this.type = str;
        this.message = str2;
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
        return Intrinsics.areEqual(this.type, exceptionEntryValue.type) && Intrinsics.areEqual(this.message, exceptionEntryValue.message);
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here. A null throws NullPointerException, while equals
        // accepts nulls.
        int hashCode = this.type.hashCode() * 31;
        return this.message.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "ExceptionEntryValue(type=" + this.type + ", message=" + this.message + ")";
    }
}
