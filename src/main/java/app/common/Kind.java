package app.common;

/** The kind of a place. */
public interface Kind {
}
