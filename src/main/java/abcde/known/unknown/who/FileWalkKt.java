package abcde.known.unknown.who;

import java.io.File;

import kotlin.io.FileWalkDirection;

public class FileWalkKt extends FileExtensionsBase {
    /**
     * Both arguments are checked for null before a FileWalker is built.
     */
    public static final FileWalker walk(File file, FileWalkDirection direction) {
        ParameterChecks.checkNotNull(file, "<this>");
        ParameterChecks.checkNotNull(direction, "direction");
        return new FileWalker(file, direction);
    }

    /**
     * Same as walk with FileWalkDirection.BOTTOM_UP.
     */
    public static final FileWalker walkBottomUp(File file) {
        ParameterChecks.checkNotNull(file, "<this>");
        return walk(file, FileWalkDirection.BOTTOM_UP);
    }
}
