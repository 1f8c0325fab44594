/*
 * Drives the real activities under Robolectric against an in-process HTTP server that answers
 * canned JSON by request path. The server is set as the JVM's HTTP proxy, so the app's plain http
 * URLs reach it unchanged, and every full URL is recorded in requests. Each test starts an
 * activity, then runs the main looper through waitFor or filledList until a list has an adapter or
 * a condition holds. It then checks rows built by that list's adapter. The hold latch lets a test
 * delay every answer.
 */
package app.cricket.livescore;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens against a small server of the test's own, reached as the JVM's HTTP
 * proxy, the way the app reaches cricapi.com.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {
    /**
     * Canned bodies keyed by request path; a test may remove or replace one before starting an
     * activity, and a path with no body gets a 500.
     */
    private final Map<String, String> bodies = new HashMap<>();
    /**
     * Full request URLs in arrival order; synchronized because the server's thread adds while the
     * test thread reads.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    /** Answers wait for this, so a test can leave a screen before its data arrives. */
    private CountDownLatch hold = new CountDownLatch(0);

    @Before
    public void serve() throws IOException {
        // org.json's parser accepts these single quotes. The third description has no "v"
        // separator, so a row holding a single text can be checked.
        bodies.put("/api/cricket", "{'data':[{'unique_id':'7','description':'India v Australia'},"
                + "{'unique_id':'8','description':'Delhi Daredevils v Rajasthan Royals'},"
                + "{'unique_id':'9','description':'Match abandoned'}]}");
        bodies.put("/api/matches", "{'matches':[{'team-1':'India','team-2':'Australia','date':'2026-12-16T09:30:00.000Z'}]}");
        // The bowling titles come in the opposite order to the batting titles, so the test can see
        // which entry each page pairs with which.
        bodies.put("/api/fantasySummary", "{'data':{"
                + "'batting':[{'title':'India','scores':[{'batsman':'Rohit','R':41,'dismissal':'lbw'}]},"
                + "{'title':'Australia','scores':[{'batsman':'Smith','R':12}]}],"
                + "'bowling':[{'title':'Australia','scores':[{'bowler':'Cummins','W':2}]},"
                + "{'title':'India','scores':[{'bowler':'Bumrah','W':3}]}]}}");
        bodies.put("/api/cricketScore", "{'score':'India 250/3','stat':'India won by 5 wickets'}");
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // With the default zero-count latch this returns at once.
            try { hold.await(); } catch (InterruptedException e) { throw new IOException(e); }
            String body = bodies.get(exchange.getRequestURI().getPath());
            // An unknown path gets status 500; HttpURLConnection.getInputStream throws on that
            // status, and JSONParser turns the throw into an empty object.
            byte[] bytes = (body == null ? "server error" : body).getBytes(UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // These JVM-wide properties outlive the test, so each @Before points them at the new
        // server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void liveListsEachMatchSplitIntoItsTeams() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView live = filledList(main, 0, R.id.listlive);
        assertEquals(3, live.getAdapter().getCount());
        View row = row(live, 0);
        // Worked split: "India v Australia" gives "India " and " Australia", keeping the spaces
        // around the separator; "Match abandoned" has no separator, so all of it lands in the
        // first team and the second is empty.
        assertEquals("India ", text(row, R.id.txtfirstteam));
        assertEquals(" Australia", text(row, R.id.txtsecondteam));
        assertEquals("Delhi Daredevils ", text(row(live, 1), R.id.txtfirstteam));
        assertEquals(" Rajasthan Royals", text(row(live, 1), R.id.txtsecondteam));
        assertEquals("Match abandoned", text(row(live, 2), R.id.txtfirstteam));
        assertEquals("", text(row(live, 2), R.id.txtsecondteam));
        // A view made anew on the same fragment must show exactly three rows again.
        recreateView(main, 0);
        assertEquals(3, filledList(main, 0, R.id.listlive).getAdapter().getCount());
        assertEquals("Live", ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
    }

    @Test
    public void fixtureListsBothTeamsAndTheDatePartOnly() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View row = row(filledList(main, 1, R.id.listfixture), 0);
        assertEquals("India", text(row, R.id.txtteam1));
        assertEquals("Australia", text(row, R.id.txtteam2));
        // The timestamp is cut to the part before its "T".
        assertEquals("2026-12-16", text(row, R.id.txttime));
        recreateView(main, 1);
        assertEquals(1, filledList(main, 1, R.id.listfixture).getAdapter().getCount());
    }

    @Test
    public void withoutANetworkAToastIsShownAndNothingIsRequested() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app must show the toast and send no request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        // The toast is read only after the main looper has run its pending messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void scoreboardOpensBothInningsOfTheRowsMatch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The scoreboard button of the first row, whose match id is 7.
        row(filledList(main, 0, R.id.listlive), 0).findViewById(R.id.btnscorebord).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeepScoreDetailActivity.class.getName(), next.getComponent().getClassName());

        DeepScoreDetailActivity deep = Robolectric.buildActivity(DeepScoreDetailActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) deep.findViewById(R.id.pager);
        // The titles are the row's team texts as split, spaces included.
        assertEquals("India ", pager.getAdapter().getPageTitle(0));
        assertEquals(" Australia", pager.getAdapter().getPageTitle(1));
        // Both pages fetch with the static uniq_id that the activity took from the extra.
        assertTrue(requests.contains("http://cricapi.com/api/fantasySummary?unique_id=7&apikey=YOUR_API_KEY"));
        View batting = row(filledList(deep, 0, R.id.listscor), 0);
        assertEquals("Rohit", text(batting, R.id.txtbatsman));
        assertEquals("41", text(batting, R.id.txtr));
        assertEquals("lbw", text(batting, R.id.txtdismissal));
        // Worked pairing: page 0 shows batting[0] (India) with bowling[1] (titled India); page 1
        // shows batting[1] with bowling[0].
        assertEquals("Bumrah", text(row(filledList(deep, 0, R.id.listbowling), 0), R.id.txtbowler));
        assertEquals("Smith", text(row(filledList(deep, 1, R.id.listscor), 0), R.id.txtbatsman));
        assertEquals("Cummins", text(row(filledList(deep, 1, R.id.listbowling), 0), R.id.txtbowler));
        // Each page's view is rebuilt, and each list on it must again hold exactly one row.
        for (int page = 0; page < 2; page++) {
            recreateView(deep, page);
            assertEquals(1, filledList(deep, page, R.id.listscor).getAdapter().getCount());
            assertEquals(1, filledList(deep, page, R.id.listbowling).getAdapter().getCount());
        }
    }

    @Test
    public void tappingTheRowOpensTheMatchScore() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The row's txttime view, unlike the scoreboard button, opens the score screen with the
        // row's id.
        row(filledList(main, 0, R.id.listlive), 0).findViewById(R.id.txttime).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("uniq_id"));

        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, next).setup().get();
        // The status text stays empty until onPostExecute fills it, so a non-empty status marks
        // the end of the fetch.
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.txtstat).length() > 0);
        assertEquals("India 250/3", text(detail.findViewById(android.R.id.content), R.id.txtscore));
        assertEquals("India won by 5 wickets", text(detail.findViewById(android.R.id.content), R.id.txtstat));
    }

    @Test
    public void aFailedRequestOrABodyThatIsNotJsonLeavesTheListsEmpty() {
        // Live's path now gets a 500, and Fixture's body fails to parse; both reach the app as an
        // empty object.
        bodies.remove("/api/cricket");
        bodies.put("/api/matches", "not json");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Once both requests are answered and no dialog is still showing, both fetches have
        // finished.
        waitFor(() -> requests.size() == 2 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // With no data, neither list is ever given an adapter.
        assertNull(((ListView) main.findViewById(R.id.listlive)).getAdapter());
        assertNull(((ListView) main.findViewById(R.id.listfixture)).getAdapter());
    }

    @Test
    public void leavingTheScreensBeforeTheirDataArrivesDoesNotCrash() {
        // Holds every answer until countDown below, so both screens are destroyed while four
        // requests wait: Live and Fixture from MainActivity, Team1 and Team2 from the scoreboard.
        hold = new CountDownLatch(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<DeepScoreDetailActivity> deep = Robolectric.buildActivity(DeepScoreDetailActivity.class,
                new Intent().putExtra("uniq_id", "7")).setup();
        main.pause().stop().destroy();
        deep.pause().stop().destroy();
        hold.countDown();
        // The test passes if the delayed results arrive on destroyed screens without throwing.
        waitFor(() -> requests.size() == 4 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Detaches and attaches a pager's page, which makes its view anew on the same fragment. */
    private static void recreateView(FragmentActivity activity, int page) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The tag FragmentPagerAdapter gives each page: "android:switcher:", then the pager id,
        // ":" and the position.
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        // Detach drops the fragment's view; running the pending transactions finishes it before
        // the attach rebuilds the view.
        fm.beginTransaction().detach(f).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(f).commit();
        fm.executePendingTransactions();
    }

    /** Idles the main looper, where the fetches post their results, until done holds. */
    private static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about five seconds in all; each round sleeps to let the
        // server answer, then runs the results posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "timed out" when the condition never held.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The list of a pager's page once its adapter is set. */
    private static ListView filledList(FragmentActivity activity, int page, int id) {
        // A one-element array, so the lambda can hand the list it finds back out.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
            // Stays null until the page fragment exists and has a view.
            list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(id);
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
