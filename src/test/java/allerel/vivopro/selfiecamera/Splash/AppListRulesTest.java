/*
 * Checks when the start and exit screens fetch their app lists again, and what they keep when a
 * fetch cannot run or does not succeed. Both paths serve "New" from setUp. shown() stores "Old"
 * with a chosen save time before opening a screen, so the grid's name tells whether a fetch
 * replaced the cache. shown() waits up to 2 s for "New" to be stored, then 300 ms more for the
 * grid's updates. hits() counts server requests per path, which proves how many fetches ran.
 */
package allerel.vivopro.selfiecamera.Splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import allerel.vivopro.selfiecamera.R;

/** The rules both app grids rest on: when a cached list is fetched again, and what a bad answer or list does. */
@RunWith(RobolectricTestRunner.class)
public class AppListRulesTest extends WithAppServer {
    @Before
    public void setUp() {
        put("/start.json", list("New"));
        put("/exit.json", list("New"));
    }

    /** Opens the screen over the list "Old" saved at the given time; returns the name its grid shows then. */
    String shown(Class<? extends Activity> screen, String listKey, String timeKey, String time) throws Exception {
        // Both keys are overwritten on every call, so a list or time stored by an earlier call or
        // loop row never carries over. They are set before the screen is built so that its
        // start-up reads them.
        prefs.putString(listKey, list("Old"));
        prefs.putString(timeKey, time);
        GridView grid = (GridView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.gvAppList);
        // Returns as soon as a fetch stores "New". When no fetch happens the full 2 s passes,
        // which gives a late fetch time to show.
        waitFor(2000, () -> prefs.getString(listKey).contains("New"));
        // Always runs the full 300 ms (six 50 ms rounds), so the grid update posted after the
        // store reaches the main looper.
        waitFor(300, () -> false);
        // No adapter means the screen showed nothing, reported as null.
        return grid.getAdapter() == null ? null : name(grid, 0);
    }

    @Test
    public void listIsFetchedAgainFromTwelveHoursOrAFutureTimeOnceAndKeptOtherwise() throws Exception {
        for (String[] s : new String[][] {{"splash1_json", "time_of_get_app_splash", "/start.json"},
                {"exit_json", "time_of_get_app_EXIT", "/exit.json"}}) {
            // The server path picks the screen, so the same four cases run on both screens.
            Class<? extends Activity> screen = s[2].equals("/start.json") ? Starting_Activity.class : Back_Activity.class;
            // Worked threshold: 11.99 h is 43,164,000 ms back, which truncates to 11 whole hours
            // and keeps the cache. Exactly 12 h is 43,200,000 ms and fetches.
            assertEquals("Old", shown(screen, s[0], s[1], hoursAgo(11.99)));
            assertEquals("New", shown(screen, s[0], s[1], hoursAgo(12)));
            // Two hours ahead: a time less than an hour ahead counts as 0 hours, as the division truncates.
            assertEquals("New", shown(screen, s[0], s[1], hoursAgo(-2)));
            // A save time that cannot be parsed keeps the cache and fetches nothing; the hit count
            // below confirms no request was made.
            assertEquals("Old", shown(screen, s[0], s[1], "unreadable"));
            // One fetch each for the old and the future time: the fresh time stops a second one.
            assertEquals(2, hits(s[2]));
        }
    }

    @Test
    public void oldListIsKeptWithoutNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // 13 h is past the 12 h limit, so only the missing network explains the kept list and the
        // zero hits.
        assertEquals("Old", shown(Starting_Activity.class, "splash1_json", "time_of_get_app_splash", hoursAgo(13)));
        assertEquals(0, hits("/start.json"));
    }

    @Test
    public void failedOrEmptyFetchStoresNothingAndIsNotRepeated() throws Exception {
        // Every list path now answers 500 along with its body. Icons are not affected, as the
        // server answers .png paths with 200.
        status = 500;
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        // There is no condition to wait for: the full second lets the failed fetch finish.
        waitFor(1000, () -> false);
        assertEquals("", prefs.getString("splash1_json"));
        assertEquals("", prefs.getString("time_of_get_app_splash"));
        assertNull(start.appGrid.getAdapter());
        // One request shows the failure was not retried within the screen.
        assertEquals(1, hits("/start.json"));
        // An empty answer fails too: stored, it would start the fetch again and again.
        status = 200;
        // An empty body makes the server send status 200 with no content at all (length -1).
        put("/start.json", "");
        // A new screen fetches again because the failed attempt stored nothing, which gives the
        // second hit.
        Robolectric.buildActivity(Starting_Activity.class).setup();
        waitFor(1000, () -> false);
        assertEquals("", prefs.getString("splash1_json"));
        assertEquals(2, hits("/start.json"));
    }

    @Test
    public void cachedListWithoutDataShowsNothingAndFetchesNothing() throws Exception {
        // Valid JSON, but without the "data" array that the list() form uses. It was saved an hour
        // ago, so it counts as fresh.
        prefs.putString("splash1_json", "{\"apps\":[]}");
        prefs.putString("time_of_get_app_splash", hoursAgo(1));
        Starting_Activity start = Robolectric.buildActivity(Starting_Activity.class).setup().get();
        waitFor(500, () -> false);
        assertNull(start.appGrid.getAdapter());
        // The fresh time alone decides against a fetch, even though the cached list gives nothing
        // to show.
        assertEquals(0, hits("/start.json"));
    }
}
