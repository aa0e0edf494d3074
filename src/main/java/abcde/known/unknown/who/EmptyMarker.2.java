package abcde.known.unknown.who;

public final class EmptyMarker {
}
