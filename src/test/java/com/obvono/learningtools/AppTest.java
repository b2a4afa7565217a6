package com.obvono.learningtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obvono.common.CommonUser;
import com.obvono.common.util.StringUtil;
import com.obvono.learningtools.hschemistry.R;
import com.obvono.learningtools.ui.activity.*;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static HttpServer server;
    static int hits;
    static boolean down;

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", x -> {
            hits++;
            byte[] body = Files.readAllBytes(Paths.get("stubs/content" + x.getRequestURI().getPath()));
            x.sendResponseHeaders(down ? 503 : 200, down ? -1 : body.length);
            if (!down) x.getResponseBody().write(body);
            x.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void reset() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        down = false;
    }

    static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static Intent launcher() {
        return LearningToolsApplication.instance.getPackageManager().getLaunchIntentForPackage(LearningToolsApplication.instance.getPackageName());
    }

    static LearnConceptListDrawerActivity list(Intent intent) throws Exception {
        return open(LearnConceptListDrawerActivity.class, intent);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static LearnConceptListDrawerActivity picked() throws Exception {
        LearnConceptListDrawerActivity list = list(launcher());
        ListView subjects = (ListView) ((ViewGroup) open(SelectProblemSubjectActivity.class, next(list)).findViewById(android.R.id.content)).getChildAt(0);
        subjects.performItemClick(null, 0, 0);
        settle();
        return list;
    }

    static String items(AdapterView<?> view) {
        String items = "";
        for (int i = 0; i < view.getCount(); i++) items += view.getItemAtPosition(i) + ";";
        return items;
    }

    static String concepts(LearnConceptListDrawerActivity list) {
        return items(list.subjectFragment.getListView());
    }

    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("LearningTools").stream().anyMatch(log -> log.msg.contains(text));
    }

    static String message(Activity activity) {
        return shadowOf(((SwipeActivity) activity).progress).getMessage().toString();
    }

    @Test
    public void launcherOpensConceptListThenSubjectSelectionOnce() throws Exception {
        assertEquals(LearnConceptListDrawerActivity.class.getName(), launcher().getComponent().getClassName());
        LearnConceptListDrawerActivity list = list(launcher());
        assertFalse(list.isFinishing());
        assertEquals("Learn by concept", list.getTitle());
        assertTrue(logged("LearnConceptList View"));
        Intent select = next(list);
        assertEquals(3, select.getIntExtra("sectionId", 0));
        assertEquals("concept.svg", select.getStringExtra("titleSvgName"));
        assertNull(next(list));
        Activity selection = open(SelectProblemSubjectActivity.class, select);
        assertEquals("Learn by concept", selection.getTitle());
        assertEquals("Chemistry;Organic Chemistry;", items((ListView) ((ViewGroup) selection.findViewById(android.R.id.content)).getChildAt(0)));
        list.findViewById(R.id.find_tutor).performClick();
        assertEquals(Intent.ACTION_VIEW, next(list).getAction());
        list.findViewById(R.id.call_vt).performClick();
        assertEquals("tel:555-0100", next(list).getDataString());
    }

    @Test
    public void pickedSubjectIsSyncedStoredListedAndOpened() throws Exception {
        LearnConceptListDrawerActivity list = picked();
        assertEquals("Chemistry", list.subjectSpinner.getSelectedItem().toString());
        assertEquals("Chemistry", LearningToolsApplication.getLastProblemSubject().getSubject());
        assertEquals("Syncing concepts…", message(list));
        assertFalse(list.progress.isShowing());
        assertEquals("Acids and Bases;The Mole;", concepts(list));
        list.subjectFragment.getListView().performItemClick(null, 1, 0);
        Intent concept = next(list);
        assertEquals(11, concept.getLongExtra("subjectNodeId", 0));
        assertEquals("The Mole", concept.getStringExtra("subjectNodeName"));
        int served = hits;
        LearnConceptListDrawerActivity again = list(launcher());
        assertEquals(served, hits);
        assertEquals("Loading concepts…", message(again));
        assertEquals("Acids and Bases;The Mole;", concepts(again));
    }

    @Test
    public void leavingSelectionWithoutPickLocksDrawerUntilPick() throws Exception {
        LearnConceptListDrawerActivity list = list(launcher());
        open(SelectProblemSubjectActivity.class, next(list)).onBackPressed();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_subject_selected).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, list.drawerLayout.getDrawerLockMode(list.findViewById(R.id.drawer)));
        assertNull(next(list));
        list.findViewById(R.id.button_select_subject).performClick();
        ListView subjects = (ListView) ((ViewGroup) open(SelectProblemSubjectActivity.class, next(list)).findViewById(android.R.id.content)).getChildAt(0);
        subjects.performItemClick(null, 0, 0);
        settle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, list.drawerLayout.getDrawerLockMode(list.findViewById(R.id.drawer)));
        shadowOf(list).clickMenuItem(android.R.id.home);
        for (int i = 0; i < 20; i++) {
            list.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(list.drawerLayout.isDrawerOpen(list.findViewById(R.id.drawer)));
        ListView sections = (ListView) ((ViewGroup) list.findViewById(R.id.drawer)).getChildAt(0);
        assertEquals("Learn by concept;", items(sections));
        assertEquals(0, sections.getCheckedItemPosition());
    }

    @Test
    public void spinnerListsUserSubjectsAndIntentOverridesLastSubject() throws Exception {
        LearnConceptListDrawerActivity list = picked();
        assertEquals("Chemistry;Choose another subject;", items(list.subjectSpinner));
        list.subjectSpinner.setSelection(1);
        settle();
        assertEquals(SelectProblemSubjectActivity.class.getName(), next(list).getComponent().getClassName());
        LearnConceptListDrawerActivity other = list(launcher().putExtra("problemSubjectId", 2L));
        assertEquals("Alkanes;Functional Groups;", concepts(other));
        other.subjectSpinner.setSelection(0);
        settle();
        assertEquals("Acids and Bases;The Mole;", concepts(other));
    }

    @Test
    public void multiSubjectBuildUsesServiceSubjectsAndSearches() throws Exception {
        LearningToolsApplication.instance.multiSubject = true;
        LearnConceptListDrawerActivity list = list(launcher().putExtra("problemSubjectId", 1L));
        assertEquals("Chemistry;Organic Chemistry;", items(list.subjectSpinner));
        assertEquals("Acids and Bases;The Mole;", concepts(list));
        Spanned text = (Spanned) list.viewBinding.selectSubjectText.getText();
        assertEquals("Select a Chemistry subject.", text.toString());
        assertEquals(2, text.getSpans(9, 18, CharacterStyle.class).length);
        list.subjectSpinner.setSelection(1);
        settle();
        assertEquals("Alkanes;Functional Groups;", concepts(list));
        list.onQueryTextSubmit("mole");
        assertEquals("The Mole;", items(list.searchResults));
        assertEquals(View.GONE, list.subjectSpinner.getVisibility());
        assertTrue(logged("Search null {SubjectName=Organic Chemistry, Value=mole}"));
        list.searchResults.performItemClick(null, 0, 0);
        assertEquals(11, next(list).getLongExtra("subjectNodeId", 0));
        list.onMenuItemActionCollapse(null);
        assertEquals(View.GONE, list.searchResults.getVisibility());
        assertEquals(View.VISIBLE, list.subjectSpinner.getVisibility());
        assertEquals("Alkanes;Functional Groups;", concepts(list(launcher())));
    }

    @Test
    public void serviceDownFailsWithMessage() throws Exception {
        LearnConceptListDrawerActivity list = list(launcher());
        ListView subjects = (ListView) ((ViewGroup) open(SelectProblemSubjectActivity.class, next(list)).findViewById(android.R.id.content)).getChildAt(0);
        down = true;
        subjects.performItemClick(null, 0, 0);
        settle();
        assertEquals("Content service unreachable.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.progress.isShowing());
    }

    @Test
    public void styledStringSpansTheReplacedText() {
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);
        StringUtil.StyleReplacement[] replacement = {new StringUtil.StyleReplacement("%s", "xy", new CharacterStyle[]{italic})};
        Spanned text = (Spanned) StringUtil.getStyledString("a %s b", replacement);
        assertEquals("a xy b", text.toString());
        assertEquals(2, text.getSpanStart(italic));
        assertEquals(4, text.getSpanEnd(italic));
        assertEquals("none", StringUtil.getStyledString("none", replacement).toString());
    }

    static ActivityController<LearnConceptActivity> concept() throws Exception {
        LearnConceptListDrawerActivity list = picked();
        list.subjectFragment.getListView().performItemClick(null, 0, 0);
        return Robolectric.buildActivity(LearnConceptActivity.class, next(list)).setup();
    }

    static String html(LearnConceptActivity concept) {
        return shadowOf(concept.viewBinding.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void conceptShowsItsFirstQuestion() throws Exception {
        LearnConceptActivity concept = concept().get();
        settle();
        assertEquals("Acids and Bases", concept.getTitle());
        assertTrue((concept.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Syncing concept…", message(concept));
        assertTrue(html(concept).contains("pH"));
        assertTrue(logged("LearnConcept View"));
        shadowOf(concept.viewBinding.webView).getWebViewClient().onPageFinished(concept.viewBinding.webView, null);
        assertFalse(concept.progress.isShowing());
        assertEquals("Loading…", message(open(LearnConceptActivity.class, concept.getIntent())));
    }

    @Test
    public void buttonsAndSwipesMoveOneQuestion() throws Exception {
        LearnConceptActivity concept = concept().get();
        settle();
        concept.viewBinding.prevButton.performClick();
        concept.viewBinding.nextButton.performClick();
        settle();
        assertTrue(html(concept).contains("strong acid"));
        assertTrue(logged("Selected Button {Value=NextQuestion}"));
        assertFalse(logged("PreviousQuestion"));
        swipe(concept, 100);
        assertTrue(html(concept).contains("pH"));
        assertTrue(logged("Selected SwipeRight {Value=PreviousQuestion}"));
        swipe(concept, -100);
        swipe(concept, -100);
        swipe(concept, -100);
        assertEquals(2, concept.currentIndex);
        assertTrue(logged("Selected SwipeLeft {Value=NextQuestion}"));
        concept.viewBinding.prevButton.performClick();
        settle();
        assertTrue(logged("Selected Button {Value=PreviousQuestion}"));
    }

    static void swipe(Activity activity, int dx) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150 + dx / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150 + dx, 200, 0));
        settle();
    }

    @Test
    public void shareOffersTextNamingTheConcept() throws Exception {
        LearnConceptActivity concept = concept().get();
        shadowOf(concept).clickMenuItem(R.id.action_share);
        Intent chooser = next(concept);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Acids and Bases"));
        assertTrue(logged("Selected Share"));
    }

    @Test
    public void recreatedScreenKeepsQuestionAndDestroyedOneIsNotCalled() throws Exception {
        ActivityController<LearnConceptActivity> controller = concept();
        LearnConceptActivity first = controller.get();
        settle();
        first.viewBinding.nextButton.performClick();
        settle();
        controller.recreate();
        settle();
        assertTrue(html(controller.get()).contains("strong acid"));
        assertTrue(first.questionStore.listeners.isEmpty());
        assertTrue(first.syncManager.callbacks.isEmpty());
    }

    @Test
    public void signedOutScreensFinish() throws Exception {
        CommonUser.user = null;
        assertTrue(list(launcher()).isFinishing());
        assertTrue(open(LearnConceptActivity.class, new Intent()).isFinishing());
    }
}
