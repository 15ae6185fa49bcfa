// Stand-in for the ads SDK's full-screen display callback.
package callbacks;

public abstract class AdDisplayCallback {
    public AdDisplayCallback(int kind) {
    }

    /** The ad was dismissed. */
    public abstract void execute();

    /** The ad failed to show. */
    public abstract void onError();

    /** The ad took the screen. */
    public abstract void onSkip();
}
