/*
 * Robolectric tests that drive the screens end to end against a local HTTP server serving files
 * under stubs/content. Helpers open activities, run the main looper, read started intents and join
 * list contents into strings, so each check compares one expected string with many observed
 * values. IO work runs on the trampoline scheduler, so downloads finish inside settle calls.
 */
package com.obvono.learningtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.obvono.common.CommonUser;
import com.obvono.common.util.StringUtil;
import com.obvono.learningtools.hschemistry.R;
import com.obvono.learningtools.ui.activity.*;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * When true, the server answers 503, which makes downloads fail even though a body is still
     * sent.
     */
    static boolean down;

    @BeforeClass
    public static void serve() throws Exception {
        var server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", x -> {
            // The request path maps straight to a file, so /subjects/1.json reads
            // stubs/content/subjects/1.json.
            byte[] body = Files.readAllBytes(Paths.get("stubs/content" + x.getRequestURI().getPath()));
            x.sendResponseHeaders(down ? 503 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        // Makes Schedulers.io() run work synchronously on the calling thread, so SyncManager
        // downloads complete in a fixed order.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Before
    public void reset() throws Exception {
        // Clears EventBus's static default instance so each test starts with a fresh bus, free of
        // subscribers left by earlier activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void settle() {
        // Runs main-looper tasks queued within the next three seconds of simulated time, so posted
        // and delayed UI work up to that point runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static LearnConceptListDrawerActivity list(long problemSubjectId) {
        var app = LearningToolsApplication.instance;
        var launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the concept list is the app's launch screen before opening it.
        assertEquals(LearnConceptListDrawerActivity.class.getName(), launcher.getComponent().getClassName());
        // The subject id extra is added only when positive, so list(0) opens with no preselected
        // subject.
        return open(LearnConceptListDrawerActivity.class, problemSubjectId > 0 ? launcher.putExtra("problemSubjectId", problemSubjectId) : launcher);
    }

    static Intent next(Activity activity) {
        // Pops the next intent this activity started, or returns null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    static SelectProblemSubjectActivity select(Activity list) {
        return open(SelectProblemSubjectActivity.class, next(list));
    }

    static LearnConceptListDrawerActivity pick(LearnConceptListDrawerActivity list) {
        // Clicks the first subject on the selection screen that the list opened.
        select(list).subjects.performItemClick(null, 0, 0);
        settle();
        return list;
    }

    static String items(AdapterView<?> view) {
        String items = "";
        // Each item's toString followed by a semicolon; for example, two items give
        // "Chemistry;Organic Chemistry;".
        for (int i = 0; i < view.getCount(); i++) items += view.getItemAtPosition(i) + ";";
        return items;
    }

    static String concepts(LearnConceptListDrawerActivity list) {
        settle();
        return items(list.subjectFragment.getListView());
    }

    static void check(String expected, Object... parts) {
        String actual = "";
        // Parts are joined with single spaces: check("a b", "a", "b") builds " a b" and then drops
        // the leading space.
        for (Object part : parts) actual += " " + part;
        assertEquals(expected, actual.substring(1));
    }

    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("LearningTools").stream().anyMatch(log -> log.msg.contains(text));
    }

    static String progress(SwipeActivity activity) {
        // Gives the dialog's showing state and its message, for example "false Syncing concepts…".
        return activity.progress.isShowing() + " " + shadowOf(activity.progress).getMessage();
    }

    /**
     * The launcher shows the list, which opens subject selection exactly once; the help buttons
     * each start an intent; and with no signed-in user both screens finish at once.
     */
    @Test
    public void launcherOpensConceptListThenSelectionOnce() {
        var list = list(0);
        var select = select(list);
        assertNull(next(list));
        check("Learn by concept Learn by concept Chemistry;Organic Chemistry;", list.getTitle(), select.getTitle(), items(select.subjects));
        list.findViewById(R.id.find_tutor).performClick();
        list.findViewById(R.id.call_vt).performClick();
        check("tel:555-0100 " + Intent.ACTION_VIEW, next(list).getDataString(), next(list).getAction());
        assertTrue(logged("LearnConceptList View"));
        // Clearing the user makes both the list and the concept screen finish during setup.
        CommonUser.user = null;
        assertTrue(list(0).isFinishing() && open(LearnConceptActivity.class, new Intent()).isFinishing());
    }

    /**
     * Covers backing out of selection, choosing a subject, syncing its concepts, and opening the
     * drawer and a concept. It then reopens the list with stored data, with a failing server and
     * with a recovered server.
     */
    @Test
    public void subjectIsChosenSyncedStoredAndSwitched() {
        var list = list(0);
        select(list).onBackPressed();
        settle();
        var drawer = list.findViewById(R.id.drawer);
        // 0 is View.VISIBLE for the no-subject notice, and 1 is
        // DrawerLayout.LOCK_MODE_LOCKED_CLOSED.
        check("0 1 null", list.findViewById(R.id.no_subject_selected).getVisibility(), list.drawerLayout.getDrawerLockMode(drawer), next(list));
        list.findViewById(R.id.button_select_subject).performClick();
        pick(list);
        // After picking, the drawer unlocks, the spinner adds the -1 entry after Chemistry, and
        // the finished sync leaves its dialog hidden.
        check("0 Chemistry;Choose another subject; false Syncing concepts… Acids and Bases;The Mole;", list.drawerLayout.getDrawerLockMode(drawer), items(list.subjectSpinner), progress(list), concepts(list));
        shadowOf(list).clickMenuItem(android.R.id.home);
        settle();
        list.drawerLayout.computeScroll();
        var sections = (ListView) ((ViewGroup) drawer).getChildAt(0);
        check("true Learn by concept; 0", list.drawerLayout.isDrawerVisible(drawer), items(sections), sections.getCheckedItemPosition());
        list.subjectFragment.getListView().performItemClick(null, 1, 0);
        assertEquals("The Mole", next(list).getStringExtra("subjectNodeName"));
        // Position 1 is the -1 entry, so choosing it differs from shownPosition and starts another
        // screen.
        list.subjectSpinner.setSelection(1);
        settle();
        assertNotNull(next(list));
        // A fresh list reuses the stored concepts, so it shows the loading message instead of
        // syncing.
        list = list(0);
        check("false Loading concepts… Acids and Bases;The Mole;", progress(list), concepts(list));
        down = true;
        // Subject 2 has no stored rows, so it syncs; the 503 fails the download and a toast
        // reports the failure.
        list = list(2);
        check("Content service unreachable. false", ShadowToast.getTextOfLatestToast(), list.progress.isShowing());
        down = false;
        assertEquals("Alkanes;", concepts(list(2)));
    }

    /**
     * In multi-subject mode the spinner lists the service's subjects without the -1 entry, search
     * finds concepts in the chosen subject, and collapsing search brings the spinner back.
     */
    @Test
    public void multiSubjectBuildListsServiceSubjectsWithStyledPromptAndSearches() {
        LearningToolsApplication.instance.multiSubject = true;
        var list = list(1);
        check("Select a Chemistry subject. Chemistry;Organic Chemistry; Acids and Bases;The Mole;", list.viewBinding.selectSubjectText.getText(), items(list.subjectSpinner), concepts(list));
        list.subjectSpinner.setSelection(1);
        settle();
        list.onQueryTextSubmit("mole");
        list.searchResults.performItemClick(null, 0, 0);
        // 8 is View.GONE: the spinner hides while search results are shown.
        check("The Mole; 8 11", items(list.searchResults), list.subjectSpinner.getVisibility(), next(list).getLongExtra("subjectNodeId", 0));
        assertTrue(logged("Search null SubjectName=Organic Chemistry Value=mole"));
        list.onMenuItemActionCollapse(null);
        // list(0) shows Alkanes, from Organic Chemistry, the subject selected last.
        check("8 0 Alkanes;", list.searchResults.getVisibility(), list.subjectSpinner.getVisibility(), concepts(list(0)));
        var italic = new StyleSpan(2);
        // StyleSpan(2) is italic; the span covers the replaced text, from index 2 to 4 in "a xy
        // b", and text without %s stays unchanged.
        StringUtil.StyleReplacement[] replacement = {new StringUtil.StyleReplacement("%s", "xy", new CharacterStyle[]{italic})};
        var text = (Spanned) StringUtil.getStyledString("a %s b", replacement);
        check("a xy b 2 4 none", text, text.getSpanStart(italic), text.getSpanEnd(italic), StringUtil.getStyledString("none", replacement));
    }

    static String html(LearnConceptActivity concept) {
        settle();
        // Settles first, then returns the HTML most recently loaded into the concept's WebView.
        return shadowOf(concept.viewBinding.webView).getLastLoadDataWithBaseURL().data;
    }

    static void swipe(Activity activity, int dx) {
        // Sends down, move and up events 10 ms apart, starting at x=150; dx=50 moves right to 250,
        // and dx=-50 moves left to 50.
        for (int i = 0; i < 3; i++) activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, new int[]{0, 2, 1}[i], 150 + i * dx, 200, 0));
        settle();
    }

    /**
     * Opening a concept syncs it and shows its first question; buttons and swipes move between
     * questions and log analytics; and recreating the activity keeps the question while removing
     * the old activity's listeners.
     */
    @Test
    public void conceptShowsQuestionsMovedByButtonsAndSwipes() {
        var list = pick(list(0));
        list.subjectFragment.getListView().performItemClick(null, 0, 0);
        var controller = Robolectric.buildActivity(LearnConceptActivity.class, next(list)).setup();
        var concept = controller.get();
        assertTrue(html(concept).contains("pH"));
        check("Acids and Bases true Syncing concept…", concept.getTitle(), progress(concept));
        // Calls the WebClient directly, as a real page load would, which hides the sync dialog.
        shadowOf(concept.viewBinding.webView).getWebViewClient().onPageFinished(null, null);
        check("false Syncing concept… true Loading…", progress(concept), progress(open(LearnConceptActivity.class, concept.getIntent())));
        shadowOf(concept).clickMenuItem(R.id.action_share);
        assertTrue(((Intent) next(concept).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Acids and Bases") && logged("Selected Share"));
        // Previous on the first question logs no PreviousQuestion event.
        concept.viewBinding.prevButton.performClick();
        concept.viewBinding.nextButton.performClick();
        assertTrue(html(concept).contains("strong acid") && !logged("PreviousQuestion") && logged("Selected Button Value=NextQuestion"));
        swipe(concept, 50);
        assertTrue(html(concept).contains("pH") && logged("Selected SwipeRight Value=PreviousQuestion"));
        for (int i = 0; i < 3; i++) swipe(concept, -50);
        concept.viewBinding.prevButton.performClick();
        assertTrue(logged("Selected SwipeLeft Value=NextQuestion") && logged("Selected Button Value=PreviousQuestion") && html(concept).contains("strong acid"));
        controller.recreate();
        // The recreated activity keeps the question, and the destroyed one has unregistered from
        // questionStore and syncManager.
        assertTrue(html(controller.get()).contains("strong acid") && concept.questionStore.listeners.isEmpty() && concept.syncManager.callbacks.isEmpty());
    }
}
