// Stand-in for the consent SDK's update task: mode 3 updates consent and answers on the main looper.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentParams;
import consentsdk.ConsentComponents;
import consentsdk.ConsentInfo;
import handlers.ErrorHandler;
import listeners.MultiListener;
import reporting.ReportLogger;

public final class DispatchTask implements Runnable {
    public final Activity activity;
    public final MultiListener successListener;
    public final ErrorHandler errorHandler;
    public final int mode;

    public DispatchTask(ReportLogger updater, Activity activity, ConsentParams params,
            MultiListener successListener, ErrorHandler errorHandler, int mode) {
        this.activity = activity;
        this.successListener = successListener;
        this.errorHandler = errorHandler;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 3) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            ConsentInfo info = ConsentComponents.get(activity).consentInfoProvider.provide();
            main.post(() -> {
                synchronized (info.lock) {
                    info.status = ConsentInfo.OBTAINED;
                }
                successListener.onSuccess();
            });
        } catch (RuntimeException e) {
            main.post(() -> errorHandler.onFailure(e));
        }
    }
}
