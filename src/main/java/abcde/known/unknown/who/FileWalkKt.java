/*
 * Static wrappers over Kotlin's FilesKt.walk: walk delegates with the given direction, and
 * walkBottomUp fixes that direction to BOTTOM_UP, so each directory is visited after its contents.
 */
package abcde.known.unknown.who;

import java.io.File;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public class FileWalkKt extends FileExtensionsBase {
    /**
     * Both arguments are checked for null before the FileTreeWalk is built.
     */
    public static final FileTreeWalk walk(File file, FileWalkDirection direction) {
        // If file is null, Intrinsics throws a NullPointerException whose message names "<this>".
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        return FilesKt.walk(file, direction);
    }

    public static final FileTreeWalk walkBottomUp(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        return walk(file, FileWalkDirection.BOTTOM_UP);
    }
}
