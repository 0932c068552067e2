package app.threads;

import android.content.Context;
import android.net.ConnectivityManager;

/** The app's Application, its ConnectivityManager (null when the system has none) and the bridge handler that carries pushed configs. */
public class AppContext {
    public final Context application;
    public final ConnectivityManager connectivityManager;
    public final Object handler;

    public AppContext(Context application, Object handler) {
        this.application = application;
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.handler = handler;
    }
}
