/*
 * Shows the problem questions of one subject node one at a time in a web view, which the user
 * steps through with next/previous buttons or left/right swipes. onCreate binds the views, pulls
 * the user, analytics, preference, sync and presenter objects from the application component
 * graph, and looks up the subject node from the "subjectNodeId" extra. onResume either starts a
 * sync or asks the presenter to load the node, and loadCurrentQuestion queries the question at
 * currentIndex. Navigation changes currentIndex and slides the web view off screen with
 * animateFlip. currentIndex survives recreation through the saved instance state.
 */
package com.obvono.learningtools.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.obvono.common.CommonUser;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ProblemQuestion;
import com.obvono.common.data.SubjectNode;
import com.obvono.common.data.SubjectNodeProblemQuestion;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.learningtools.LearningToolsApplication;
import com.obvono.learningtools.hschemistry.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConceptPresenter;
import unnamed.AppComponent;
import unnamed.Constants;
import unnamed.ComponentFactory;
import unnamed.AnalyticsTracker;
import unnamed.PreferenceStore;
import unnamed.Schedulers;
import unnamed.SimpleCache;
import unnamed.DependencyGraph;
import unnamed.UserRepository;
import unnamed.NavClickListener;
import unnamed.PageChangeListener;
import unnamed.QuestionRepository;
import unnamed.QuestionLoadCallback;
import unnamed.ChromeClient;
import unnamed.WebClient;
import unnamed.FlipAnimationListener;
import unnamed.SyncManager;
import unnamed.SyncCallback;
import unnamed.AppHolder;
import unnamed.ShareHelper;
import unnamed.AppLogger;
import unnamed.LearnConceptBinding;

public class LearnConceptActivity extends SwipeActivity {
    public static final int INITIAL_STATE = 0;

    public LearnConceptBinding viewBinding;
    public ConceptPresenter questionStore;

    public SubjectNode subjectNode;

    /**
     * Handed to the sync manager on every onResume, so every sync for this activity reuses the
     * same instance.
     */
    public final SimpleCache lruCache = new SimpleCache(10);

    /**
     * Zero-based position in the subject node's question list. During use only showNextQuestion
     * and showPreviousQuestion change it, and they keep it between 0 and size - 1. It is also
     * restored from the "currentCard" saved-state key.
     */
    public int currentIndex = 0;
    /**
     * Full display width in pixels, read at the end of onCreate; animateFlip slides the web view
     * by exactly this distance.
     */
    public int screenWidth;
    /**
     * Set only while a swipe handler is calling a navigation method, so the analytics event
     * records SwipeLeft or SwipeRight instead of Button.
     */
    public boolean swiped = false;
    public SyncCallback syncCallback;
    public SyncManager syncManager;
    public PageChangeListener pageListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.LearnConcept);

        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_learn_concept, null, false);
        // Remembers which required view is being looked up, for the error below
        int missingId = R.id.next_question;
        // Each required view is looked up in turn, and missingId is moved to the next ID before
        // each lookup. If any lookup returns null, control falls out of the nested ifs to the
        // exception, which then names exactly that view.
        SvgImageView nextButton = ViewBindings.findChildViewById(rootView, R.id.next_question);
        if (nextButton != null) {
            missingId = R.id.prev_question;
            SvgImageView prevButton = ViewBindings.findChildViewById(rootView, R.id.prev_question);
            if (prevButton != null) {
                missingId = R.id.question_web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, R.id.question_web_view);
                if (webView != null) {
                    missingId = R.id.zone_buttons;
                    RelativeLayout zoneButtons = ViewBindings.findChildViewById(rootView, R.id.zone_buttons);
                    if (zoneButtons != null) {
                        viewBinding = new LearnConceptBinding(rootView, nextButton, prevButton, webView, zoneButtons, 10);
                        setContentView(viewBinding.getRoot());

                        if (CommonUser.getUser() == null) {
                            finish();
                        }
                        viewBinding.nextButton.setOnClickListener(new NavClickListener(this, 0));
                        viewBinding.prevButton.setOnClickListener(new NavClickListener(this, 1));

                        // The user, analytics and preference objects come straight from the
                        // application-wide component. The sync manager and presenter come from a
                        // DependencyGraph built over that component and a factory created with
                        // this activity.
                        AppComponent holderComponent = AppHolder.instance().component();
                        ComponentFactory componentFactory = new ComponentFactory(this, 3);
                        AppComponent appComponent = holderComponent.component;
                        DependencyGraph dependencyGraph = new DependencyGraph(appComponent, componentFactory);
                        userRepository = (UserRepository) appComponent.userRepositoryProvider.get();
                        analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                        preferenceStore = (PreferenceStore) appComponent.preferenceStoreProvider.get();
                        syncManager = (SyncManager) dependencyGraph.conceptSyncManagerProvider.get();
                        questionStore = (ConceptPresenter) dependencyGraph.conceptPresenterProvider.get();

                        initTitle(null, null);

                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            getSupportActionBar().show();

                            String subjectNodeName = getIntent().getStringExtra("subjectNodeName");
                            if (subjectNodeName != null) {
                                setToolbarTitle(subjectNodeName);
                            }
                        }

                        // A missing extra yields -1, which is still passed to findById. onResume
                        // checks the resulting subjectNode for null before loading, but the
                        // navigation methods read it without a check.
                        long subjectNodeId = getIntent().getLongExtra("subjectNodeId", -1);
                        subjectNode = (SubjectNode) questionStore.repository.findById(questionStore.subjectNodeCache, subjectNodeId);

                        LearningToolsApplication.setCurrentSection(5);
                        WebSettings settings = viewBinding.webView.getSettings();
                        // Question pages are rendered with JavaScript on and UTF-8 as the default
                        // text encoding, with chrome and web clients created for this activity.
                        settings.setJavaScriptEnabled(true);
                        settings.setDefaultTextEncodingName("utf-8");
                        viewBinding.webView.setWebChromeClient(new ChromeClient(this, 1));
                        viewBinding.webView.setWebViewClient(new WebClient(this, 1));

                        // The sync callback and page listener are kept in fields because onDestroy
                        // must remove these same instances.
                        syncCallback = new SyncCallback(this, 2);
                        syncManager.addCallback(syncCallback);

                        pageListener = new PageChangeListener(this);
                        questionStore.listeners.add(pageListener);

                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        screenWidth = metrics.widthPixels;
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the remembered ID
        // into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the exact listener and callback added in onCreate, so the presenter and sync
        // manager no longer hold this destroyed activity.
        questionStore.listeners.remove(pageListener);

        syncManager.removeCallback(syncCallback);

        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_learn_by_concept, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Share logs a debug line, reports a Selected/Share analytics event for this screen, then
        // hands the activity to ShareHelper. Any other item falls through to the base class.
        if (item.getItemId() == R.id.action_share) {
            AppLogger.logger.debug("initiateShare");

            analyticsService.sendEvent(new AnalyticsEvent.Builder()
                    .setScreen(AnalyticsEvent.Screen.LearnConcept)
                    .setEvent(AnalyticsEvent.Event.Selected)
                    .setAction(AnalyticsEvent.Action.Share)
                    .build());

            ShareHelper.share(this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The cache and subject are set on the sync manager before isSyncRequired is called,
        // because the check and the sync work on whatever these fields hold. A sync shows the sync
        // progress text. Otherwise the node is loaded under the loading text, but only when both
        // presenter and node are present.
        syncManager.cache = lruCache;
        syncManager.subject = subjectNode;
        if (syncManager.isSyncRequired()) {
            showProgress(R.string.progress_sync_concept);
            syncManager.startSync();
        } else if (null != questionStore && null != subjectNode) {
            showProgress(R.string.progress_loading);
            questionStore.loadSubjectNode(subjectNode.getSubjectNodeId());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stores the question position under "currentCard". onRestoreInstanceState reads the same
        // key, and Bundle.getInt returns 0 when the key is absent, which puts the user back on the
        // first question.
        if (savedInstanceState != null) {
            savedInstanceState.putInt("currentCard", currentIndex);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        currentIndex = savedInstanceState.getInt("currentCard");
    }

    /**
     * Static helper that takes the activity explicitly. It resolves the question at currentIndex
     * through the presenter's repository and question cache. It then queries the repository for
     * rows matching that question's ID, subscribing and observing on the default scheduler, and
     * passes an empty result list and the question to QuestionLoadCallback. With 3 questions,
     * index 2 loads the third; index 3 or an empty list does nothing.
     */
    public static void loadCurrentQuestion(LearnConceptActivity learnConceptActivity) {
        List<SubjectNodeProblemQuestion> subjectNodeQuestions = learnConceptActivity.subjectNode.getSubjectNodeProblemQuestions();
        if (subjectNodeQuestions.size() > 0 && learnConceptActivity.currentIndex < subjectNodeQuestions.size()) {
            SubjectNodeProblemQuestion subjectNodeProblemQuestion = subjectNodeQuestions.get(learnConceptActivity.currentIndex);
            ConceptPresenter questionStore = learnConceptActivity.questionStore;
            long problemQuestionId = subjectNodeProblemQuestion.getProblemQuestionId();
            SimpleCache questionCache = questionStore.questionCache;
            QuestionRepository repository = questionStore.repository;
            ProblemQuestion problemQuestion = (ProblemQuestion) repository.findById(questionCache, problemQuestionId);
            ArrayList results = new ArrayList<>();
            // The filter is the PROBLEM_QUESTION_ID constant, then "=", then the numeric ID; a
            // question ID of 42 gives that constant followed by "=42".
            String query = Constants.PROBLEM_QUESTION_ID + "=" + problemQuestion.getProblemQuestionId();
            repository.query(questionStore.questionQueryCache, query)
                    .subscribeOn(Schedulers.defaultScheduler())
                    .observeOn(Schedulers.defaultScheduler())
                    .subscribe(new QuestionLoadCallback(questionStore, results, problemQuestion));
        }
    }

    @Override
    public final void onSwipeLeft(MotionEvent e1, MotionEvent e2) {
        // The flag brackets the call so the analytics event is tagged as a swipe. It is cleared
        // again afterwards because the navigation method resets it only when it actually moves.
        swiped = true;
        showNextQuestion();
        swiped = false;
    }

    @Override
    public final void onSwipeRight(MotionEvent e1, MotionEvent e2) {
        swiped = true;
        showPreviousQuestion();
        swiped = false;
    }

    /**
     * direction is -1 for next and 1 for previous. On a 1080-pixel-wide screen, next animates
     * translationX to -1080, pushing the web view fully past the left edge. The duration comes
     * from the flip_speed integer resource, and a FlipAnimationListener is attached to the
     * animator.
     */
    public final void animateFlip(int direction) {
        float translationX = direction * screenWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewBinding.webView, "translationX", translationX);
        animator.addListener(new FlipAnimationListener(this, 3));
        animator.setDuration(getResources().getInteger(R.integer.flip_speed)).start();
    }

    public final void showNextQuestion() {
        // Each link's problem question is copied into a list only to count them. The advance is
        // allowed while currentIndex < size - 1, so with 5 questions index 3 moves to 4 and index
        // 4 stays put. An empty list gives a limit of -1 and never advances.
        List<ProblemQuestion> problemQuestions = new ArrayList<>(subjectNode.getSubjectNodeProblemQuestions().size());
        for (SubjectNodeProblemQuestion subjectNodeProblemQuestion : subjectNode.getSubjectNodeProblemQuestions()) {
            problemQuestions.add(subjectNodeProblemQuestion.getProblemQuestion());
        }

        if (currentIndex < problemQuestions.size() - 1) {
            analyticsService.sendEvent(new AnalyticsEvent.Builder()
                    .setScreen(AnalyticsEvent.Screen.LearnConcept)
                    .setEvent(AnalyticsEvent.Event.Selected)
                    .setAction(swiped ? AnalyticsEvent.Action.SwipeLeft : AnalyticsEvent.Action.Button)
                    .addParameter(AnalyticsEvent.Key.Value, AnalyticsEvent.Action.NextQuestion.getDescription())
                    .build());

            swiped = false;
            currentIndex += 1;
            animateFlip(-1);
        }
    }

    public final void showPreviousQuestion() {
        // Stops at the first question: from index 0 nothing happens, and from index 1 the index
        // becomes 0 and the web view slides right by the screen width.
        if (currentIndex > 0) {
            analyticsService.sendEvent(new AnalyticsEvent.Builder()
                    .setScreen(AnalyticsEvent.Screen.LearnConcept)
                    .setEvent(AnalyticsEvent.Event.Selected)
                    .setAction(swiped ? AnalyticsEvent.Action.SwipeRight : AnalyticsEvent.Action.Button)
                    .addParameter(AnalyticsEvent.Key.Value, AnalyticsEvent.Action.PreviousQuestion.getDescription())
                    .build());

            swiped = false;
            currentIndex -= 1;
            animateFlip(1);
        }
    }

}
