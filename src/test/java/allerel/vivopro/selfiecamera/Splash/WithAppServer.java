package allerel.vivopro.selfiecamera.Splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import allerel.vivopro.selfiecamera.R;
import unnamed.Preferences;

/** Tests with the app-list server on the address the settings name: each path answers what a test put there. */
abstract class WithAppServer {
    HttpServer server;
    Preferences prefs;
    /**
     * Concurrent maps, because the server's own thread reads bodies and updates hits while the
     * test thread writes and reads them.
     */
    final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Volatile so that a status set by the test is seen by the server thread. It applies to every
     * path except .png ones.
     */
    volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // One 8x8 PNG, served at the icon address that list() gives every app.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bodies.put("/icon.png", png.toByteArray());
        // A fixed port, which list() also writes into the icon links. A backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before answering, so requests that get an error or an empty body count too.
            hits.merge(path, 1, Integer::sum);
            byte[] body = bodies.getOrDefault(path, new byte[0]);
            // Icons always get 200, so they load even while list paths fail. A length of -1 tells
            // the server there is no body, as for a path never put or put with "".
            exchange.sendResponseHeaders(path.endsWith(".png") ? 200 : status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port for the next test's bind.
        server.stop(0);
    }

    void put(String path, String body) {
        bodies.put(path, body.getBytes());
    }

    int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** A list in the server's form; each app links to market://NAME and has the served icon. */
    static String list(String... names) {
        StringBuilder data = new StringBuilder();
        for (String n : names) {
            data.append(",{\"name\":\"" + n + "\",\"link\":\"market://" + n + "\",\"icon\":\"http://127.0.0.1:8765/icon.png\"}");
        }
        return "{\"data\":[" + data.substring(1) + "]}";
    }

    /** The name the grid's cell shows at a position. */
    static String name(GridView grid, int position) {
        // getChildAt indexes the cells the grid has laid out, so the position must already be on
        // screen.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.app_name)).getText().toString();
    }

    /** The icon the grid's cell shows at a position, or null. */
    static Bitmap icon(GridView grid, int position) {
        ImageView icon = (ImageView) grid.getChildAt(position).findViewById(R.id.app_icon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    /** A saved time in the screens' pattern, the given hours before now (negative: after now). */
    static String hoursAgo(double hours) {
        // Worked: 12 h is 43,200,000 ms before now, and -2 gives 7,200,000 ms after now. The long
        // cast cuts off any fraction of a millisecond.
        long ms = Calendar.getInstance().getTimeInMillis() - (long) (hours * 3600000);
        // The pattern keeps only whole seconds, so the milliseconds are dropped.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(ms));
    }

    /** Lets worker threads and the main looper run until done holds or ms have passed. */
    static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // Checks done before each step. It sleeps in real time so worker threads progress, and
        // advances the main looper 50 ms so their posts run. On timeout it returns without
        // failing. ms=2000 allows at most 40 rounds, and a condition that is always false runs all
        // of them.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
