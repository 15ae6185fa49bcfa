package app.source;

/** Where a weather record came from. */
public interface Source {
}
