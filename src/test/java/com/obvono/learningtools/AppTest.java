package com.obvono.learningtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.webkit.WebView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static boolean down;

    @BeforeClass
    public static void serve() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", x -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/content" + x.getRequestURI().getPath()));
            x.sendResponseHeaders(down ? 503 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Before
    public void reset() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        down = false;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static LearnConceptListDrawerActivity list(long problemSubjectId) {
        Intent launcher = LearningToolsApplication.instance.getPackageManager().getLaunchIntentForPackage(LearningToolsApplication.instance.getPackageName());
        assertEquals(LearnConceptListDrawerActivity.class.getName(), launcher.getComponent().getClassName());
        return open(LearnConceptListDrawerActivity.class, problemSubjectId > 0 ? launcher.putExtra("problemSubjectId", problemSubjectId) : launcher);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static ListView subjects(Intent select) {
        return (ListView) ((ViewGroup) open(SelectProblemSubjectActivity.class, select).findViewById(android.R.id.content)).getChildAt(0);
    }

    static LearnConceptListDrawerActivity pick(LearnConceptListDrawerActivity list) {
        subjects(next(list)).performItemClick(null, 0, 0);
        settle();
        return list;
    }

    static String items(AdapterView<?> view) {
        String items = "";
        for (int i = 0; i < view.getCount(); i++) items += view.getItemAtPosition(i) + ";";
        return items;
    }

    static String concepts(LearnConceptListDrawerActivity list) {
        settle();
        return items(list.subjectFragment.getListView());
    }

    static void check(String expected, Object... parts) {
        String actual = "";
        for (Object part : parts) actual += " " + part;
        assertEquals(expected, actual.substring(1));
    }

    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("LearningTools").stream().anyMatch(log -> log.msg.contains(text));
    }

    static String progress(SwipeActivity activity) {
        return activity.progress.isShowing() + " " + shadowOf(activity.progress).getMessage();
    }

    @Test
    public void launcherOpensConceptListThenSelectionOnce() {
        LearnConceptListDrawerActivity list = list(0);
        ListView subjects = subjects(next(list));
        assertNull(next(list));
        check("Learn by concept Learn by concept Chemistry;Organic Chemistry;", list.getTitle(), ((Activity) subjects.getContext()).getTitle(), items(subjects));
        list.findViewById(R.id.find_tutor).performClick();
        list.findViewById(R.id.call_vt).performClick();
        check("tel:555-0100 " + Intent.ACTION_VIEW, next(list).getDataString(), next(list).getAction());
        assertTrue(logged("LearnConceptList View"));
        CommonUser.user = null;
        assertTrue(list(0).isFinishing() && open(LearnConceptActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void pickedSubjectIsSyncedListedAndThenLoadedFromStore() {
        LearnConceptListDrawerActivity list = pick(list(0));
        check("Chemistry;Choose another subject; false Syncing concepts… Acids and Bases;The Mole;", items(list.subjectSpinner), progress(list), concepts(list));
        list.subjectFragment.getListView().performItemClick(null, 1, 0);
        assertEquals("The Mole", next(list).getStringExtra("subjectNodeName"));
        list.subjectSpinner.setSelection(1);
        settle();
        assertNotNull(next(list));
        list = list(0);
        check("false Loading concepts… Acids and Bases;The Mole; Alkanes;", progress(list), concepts(list), concepts(list(2)));
    }

    @Test
    public void leavingSelectionUnpickedLocksDrawerUntilPickAndServiceDownEndsSync() {
        LearnConceptListDrawerActivity list = list(0);
        ((Activity) subjects(next(list)).getContext()).onBackPressed();
        settle();
        View drawer = list.findViewById(R.id.drawer);
        check("0 1 null", list.findViewById(R.id.no_subject_selected).getVisibility(), list.drawerLayout.getDrawerLockMode(drawer), next(list));
        list.findViewById(R.id.button_select_subject).performClick();
        ListView subjects = subjects(next(list));
        down = true;
        subjects.performItemClick(null, 0, 0);
        settle();
        check("Content service unreachable. false", ShadowToast.getTextOfLatestToast(), list.progress.isShowing());
        shadowOf(list).clickMenuItem(android.R.id.home);
        for (int i = 0; i < 9; i++, settle()) list.drawerLayout.computeScroll();
        ListView sections = (ListView) ((ViewGroup) drawer).getChildAt(0);
        check("true Learn by concept; 0", list.drawerLayout.isDrawerOpen(drawer), items(sections), sections.getCheckedItemPosition());
    }

    @Test
    public void multiSubjectBuildListsServiceSubjectsAndSearches() {
        LearningToolsApplication.instance.multiSubject = true;
        LearnConceptListDrawerActivity list = list(1);
        Spanned text = (Spanned) list.viewBinding.selectSubjectText.getText();
        check("Select a Chemistry subject. 2 Chemistry;Organic Chemistry; Acids and Bases;The Mole;", text, text.getSpans(9, 18, CharacterStyle.class).length, items(list.subjectSpinner), concepts(list));
        list.subjectSpinner.setSelection(1);
        settle();
        list.onQueryTextSubmit("mole");
        list.searchResults.performItemClick(null, 0, 0);
        check("The Mole; 8 11", items(list.searchResults), list.subjectSpinner.getVisibility(), next(list).getLongExtra("subjectNodeId", 0));
        assertTrue(logged("Search null SubjectName=Organic Chemistry Value=mole"));
        list.onMenuItemActionCollapse(null);
        check("8 0 Alkanes;", list.searchResults.getVisibility(), list.subjectSpinner.getVisibility(), concepts(list(0)));
    }

    @Test
    public void styledStringSpansOnlyTheReplacedText() {
        StyleSpan italic = new StyleSpan(2);
        StringUtil.StyleReplacement[] replacement = {new StringUtil.StyleReplacement("%s", "xy", new CharacterStyle[]{italic})};
        Spanned text = (Spanned) StringUtil.getStyledString("a %s b", replacement);
        check("a xy b 2 4 none", text, text.getSpanStart(italic), text.getSpanEnd(italic), StringUtil.getStyledString("none", replacement));
    }

    static String html(LearnConceptActivity concept) {
        settle();
        return shadowOf((WebView) concept.viewBinding.webView).getLastLoadDataWithBaseURL().data;
    }

    static void swipe(Activity activity, int dx) {
        for (int i = 0; i < 3; i++) activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, new int[]{0, 2, 1}[i], 150 + i * dx, 200, 0));
        settle();
    }

    @Test
    public void conceptShowsQuestionsMovedByButtonsAndSwipes() {
        LearnConceptListDrawerActivity list = pick(list(0));
        list.subjectFragment.getListView().performItemClick(null, 0, 0);
        ActivityController<LearnConceptActivity> controller = Robolectric.buildActivity(LearnConceptActivity.class, next(list)).setup();
        LearnConceptActivity concept = controller.get();
        assertTrue(html(concept).contains("pH"));
        check("Acids and Bases 4 true Syncing concept…", concept.getTitle(), (concept.getSupportActionBar().getDisplayOptions() & 4), progress(concept));
        shadowOf((WebView) concept.viewBinding.webView).getWebViewClient().onPageFinished(null, null);
        check("false Syncing concept… true Loading…", progress(concept), progress(open(LearnConceptActivity.class, concept.getIntent())));
        shadowOf(concept).clickMenuItem(R.id.action_share);
        assertTrue(((Intent) next(concept).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Acids and Bases") && logged("Selected Share"));
        concept.viewBinding.prevButton.performClick();
        concept.viewBinding.nextButton.performClick();
        assertTrue(html(concept).contains("strong acid") && !logged("PreviousQuestion") && logged("Selected Button Value=NextQuestion"));
        swipe(concept, 50);
        assertTrue(html(concept).contains("pH") && logged("Selected SwipeRight Value=PreviousQuestion"));
        for (int i = 0; i < 3; i++) swipe(concept, -50);
        concept.viewBinding.prevButton.performClick();
        assertTrue(logged("Selected SwipeLeft Value=NextQuestion") && logged("Selected Button Value=PreviousQuestion") && html(concept).contains("strong acid"));
        controller.recreate();
        assertTrue(html(controller.get()).contains("strong acid") && concept.questionStore.listeners.isEmpty() && concept.syncManager.callbacks.isEmpty());
    }
}
