/*
 * Robolectric tests of the launch flow. On a connected network, the splash screen opens
 * MainActivity with the site URL after two seconds. When offline, it shows an error and a
 * try-again control instead. Helpers fake the active network and advance the main looper relative
 * to a shared start time, so each check can ask what was started by an exact delay.
 */
package news.ramzarz.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uptime at the launch or the last tap; startedAfter measures its delays from here.
     */
    private long since;

    /**
     * Null removes the active network; any other state installs a fake network in that state.
     */
    private void network(State state) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                state == null ? null : ShadowNetworkInfo.newInstance(null, 1, 0, true, state));
    }

    // As a launcher starts the app.
    private SplashActivity launch() {
        since = SystemClock.uptimeMillis();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest makes SplashActivity the launcher entry.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    // Started millis after the launch or the last tap.
    private Intent startedAfter(long millis) {
        // Idles only the remaining time, so consecutive calls build on each other: since=1000,
        // now=1005 and millis=2000 advance 1995 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(since + millis - SystemClock.uptimeMillis()));
        // Takes the next started intent off the queue, so each start is seen once; gives null if
        // there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void onlineLaunchOpensTheSiteAfterTwoSeconds() {
        SplashActivity splash = launch();
        assertNotNull(splash.imgIcon.getDrawable());
        assertEquals("v3.3.0", splash.textViewVersionName.getText().toString());
        // Nothing may start one millisecond before the delay ends.
        assertNull(startedAfter(1999));
        Intent main = startedAfter(2000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://app.sample-site.example?v6", main.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rotationOpensTheSiteOnce() {
        // Recreating the splash must not schedule a second start.
        launch().recreate();
        assertNotNull(startedAfter(60000));
        // Now already equals since + 60000, so this idles nothing and only checks that no second
        // intent was queued.
        assertNull(startedAfter(60000));
    }

    @Test
    public void offlineLaunchOffersTryAgainAndStartsNothing() {
        network(null);
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.txtInternetError.getVisibility());
        assertEquals(View.VISIBLE, splash.txtTryAgain.getVisibility());
        assertEquals(View.GONE, splash.textViewVersionName.getVisibility());
        assertNull(startedAfter(60000));
    }

    @Test
    public void tryAgainOnceOnlineOpensTheSite() {
        network(null);
        SplashActivity splash = launch();
        network(State.CONNECTED);
        // Restarts the delay clock at the tap, so the two-second wait is measured from it.
        since = SystemClock.uptimeMillis();
        splash.txtTryAgain.performClick();
        assertNull(startedAfter(1999));
        assertEquals(MainActivity.class.getName(), startedAfter(2000).getComponent().getClassName());
    }

    @Test
    public void aNetworkThatIsNotConnectedIsOffline() {
        network(State.DISCONNECTED);
        assertFalse(new InternetConnectionCheck().justCheckIsOnline(app));
    }

    @Test
    public void mainActivityLoadsTheUrlTheSplashGives() {
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedAfter(2000)).setup().get();
        assertEquals("https://app.sample-site.example?v6", shadowOf(main.webView).getLastLoadedUrl());
    }
}
