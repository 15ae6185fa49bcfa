package app.common;

/** The kind a place has when nothing more is known. */
public final class DefaultKind implements Kind {
}
