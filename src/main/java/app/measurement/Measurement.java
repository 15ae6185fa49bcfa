package app.measurement;

/** The measured detail of a weather record. */
public interface Measurement {
}
