package app.parsing;

/** What a record parser is given besides the JSON it reads. */
public interface ParseContext {
}
