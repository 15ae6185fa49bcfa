package app.ads;

/** Native ad loader slot of the splash screen; nothing loads native ads. */
public final class NativeLoader {
}
