// Stand-in for the consent SDK's component registry: one consent information per process.
package consentsdk;

import android.content.Context;

public final class ConsentComponents {
    public interface Provider {
        ConsentInfo provide();
    }

    private static ConsentComponents instance;

    public final ConsentInfo consentInfo = new ConsentInfo();
    public final Provider consentInfoProvider = () -> consentInfo;

    public static synchronized ConsentComponents get(Context context) {
        if (instance == null) {
            instance = new ConsentComponents();
        }
        return instance;
    }
}
