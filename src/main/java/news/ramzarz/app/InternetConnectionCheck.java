/*
 * Reports whether the device's active network is connected, asking the platform connectivity
 * service on each call.
 */
package news.ramzarz.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionCheck {

    public boolean justCheckIsOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, the same as a network that is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
