/*
 * Hosts the concept list for a problem subject inside a navigation drawer, with a SubjectFragment
 * added to the R.id.fragment container. onCreate binds the views, takes dependencies from the
 * application component and a DependencyGraph it keeps for getDependencyGraph, and registers a
 * sync callback and a subject-change listener that onDestroy removes. onPostCreate chooses a
 * subject. In multi-subject mode a spinner controller drives selection; otherwise an intent extra
 * or the application's last subject is used, with loadSavedSubject as the fallback. Selections
 * also arrive through onSubjectSelected or a SubjectSelectedEvent. loadSavedSubject either opens
 * SelectProblemSubjectActivity or posts a delayed DelayedLoad, and loadConcepts syncs or fetches
 * the concepts of currentSubject.
 */
package com.obvono.learningtools.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.obvono.common.CommonUser;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ProblemSubject;
import com.obvono.common.services.VtNSPRepository;
import com.obvono.common.util.StringUtil;
import com.obvono.learningtools.LearningToolsApplication;
import com.obvono.learningtools.hschemistry.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppComponent;
import unnamed.DelayedLoad;
import unnamed.LearnConceptListBinding;
import unnamed.SubjectChangeListener;
import unnamed.SubjectFragment;
import unnamed.SubjectCatalog;
import unnamed.SubjectRepository;
import unnamed.SubjectRepositoryImpl;
import unnamed.SubjectSelectedEvent;
import unnamed.SubjectSelectionCallback;
import unnamed.SubjectSelectionListener;
import unnamed.SubjectSelectorHelper;
import unnamed.SubjectSpinnerController;
import unnamed.SimpleCache;
import unnamed.DependencyGraph;
import unnamed.DependencyGraphHolder;
import unnamed.AnalyticsTracker;
import unnamed.PreferenceStore;
import unnamed.ScreenType;
import unnamed.ViewHelper;
import unnamed.ConceptListClickListener;
import unnamed.ComponentFactory;
import unnamed.UserRepository;
import unnamed.SyncManager;
import unnamed.SyncCallback;
import unnamed.AnalyticsReporter;
import unnamed.AppHolder;
import unnamed.AppLogger;

public class LearnConceptListDrawerActivity extends SearchableDrawerActivity implements DependencyGraphHolder {
    public static final int NO_SECTION = 0;
    public SubjectChangeListener subjectChangeListener;
    public ProblemSubject currentSubject;
    public SubjectRepository subjectRepository;
    public SyncCallback subjectSyncCallback;
    public SyncManager subjectSyncManager;
    /**
     * ID of the chosen subject. A value of 0 or below means none, and makes loadSavedSubject open
     * subject selection instead of loading.
     */
    public long problemSubjectId = 0;

    public LearnConceptListBinding viewBinding;

    public SubjectSpinnerController subjectSpinnerController;
    public SubjectSelectorHelper subjectSelectorHelper;

    /**
     * Handed to the sync manager in loadConcepts together with currentSubject.
     */
    public final SimpleCache subjectCache = new SimpleCache(8);

    public SubjectFragment subjectFragment;

    /**
     * Built in onCreate and returned by getDependencyGraph. onDestroy sets it to null, so any
     * caller after destruction receives null.
     */
    public DependencyGraph dependencyGraph;

    // Set when no subject is selected so the next redirect to subject selection is skipped
    public boolean suppressRedirect = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.LearnConceptList);

        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.activity_learn_concept_list, null, false);
        // Remembers which required view is being looked up, for the error below
        int missingId = R.id.button_select_subject;
        // Views are checked in order, and missingId holds the ID of the view about to be checked,
        // so the exception below reports the first one that is absent.
        Button selectButton = ViewBindings.findChildViewById(rootView, R.id.button_select_subject);
        if (selectButton != null) {
            missingId = R.id.drawer;
            if (ViewBindings.findChildViewById(rootView, R.id.drawer) != null) {
                // Once the drawer ID is found, the inflated root itself is cast to DrawerLayout,
                // so the layout's root must be that drawer.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;
                // The fragment container's ID is recorded only in the else branch below, because
                // missingId still holds the drawer ID when this check runs.
                if (ViewBindings.findChildViewById(rootView, R.id.fragment) != null) {
                    missingId = R.id.help_zone;
                    View helpZone = ViewBindings.findChildViewById(rootView, R.id.help_zone);
                    if (helpZone != null) {
                        ViewHelper.bind(helpZone);
                        missingId = R.id.no_subject_selected;
                        LinearLayout noSubjectLayout = ViewBindings.findChildViewById(rootView, R.id.no_subject_selected);
                        if (noSubjectLayout != null) {
                            missingId = R.id.select_subject_text;
                            TextView selectSubjectText = ViewBindings.findChildViewById(rootView, R.id.select_subject_text);
                            if (selectSubjectText != null) {
                                viewBinding = new LearnConceptListBinding(drawerLayout, selectButton, noSubjectLayout, selectSubjectText, 1);
                                setContentView(drawerLayout);

                                if (CommonUser.getUser() == null) {
                                    finish();
                                }

                                // The tutor and call views are found on the drawer root and the
                                // select button through the binding. All three get listeners of
                                // one class, created with different integer arguments.
                                viewBinding.root.findViewById(R.id.find_tutor).setOnClickListener(new ConceptListClickListener(this, 0));
                                viewBinding.root.findViewById(R.id.call_vt).setOnClickListener(new ConceptListClickListener(this, 1));

                                viewBinding.selectButton.setOnClickListener(new ConceptListClickListener(this, 2));

                                initDrawer(viewBinding.root, ScreenType.LearnConceptList);
                                initTitleIcon(R.string.drawer_learn_concept, "concept.svg");

                                AppComponent holderComponent = AppHolder.instance().component();
                                ComponentFactory componentFactory = new ComponentFactory(this, 3);
                                AppComponent appComponent = holderComponent.component;
                                DependencyGraph dependencyGraph = new DependencyGraph(appComponent, componentFactory);
                                this.dependencyGraph = dependencyGraph;
                                userRepository = (UserRepository) appComponent.userRepositoryProvider.get();
                                analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
                                preferenceStore = (PreferenceStore) appComponent.preferenceStoreProvider.get();
                                subjectCatalog = (SubjectCatalog) appComponent.subjectCatalogProvider.get();
                                nspRepository = (VtNSPRepository) appComponent.nspRepositoryProvider.get();
                                subjectSyncManager = (SyncManager) dependencyGraph.conceptListSyncManagerProvider.get();
                                subjectRepository = (SubjectRepository) appComponent.subjectRepositoryProvider.get();

                                // In multi-subject mode a "problemSubjectId" extra takes
                                // precedence, and without it the repository's last subject ID is
                                // used. In single-subject mode the field stays 0 until
                                // onPostCreate may set it.
                                if (LearningToolsApplication.isMultiSubject()) {
                                    problemSubjectId = getIntent().getLongExtra("problemSubjectId", ((SubjectRepositoryImpl) subjectRepository).getLastSubjectId());
                                }

                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                    getSupportActionBar().show();
                                }

                                subjectSyncCallback = new SyncCallback(this, 3);
                                subjectSyncManager.addCallback(subjectSyncCallback);

                                subjectChangeListener = new SubjectChangeListener(this, 4);
                                ((SubjectRepositoryImpl) subjectRepository).addListener(subjectChangeListener);

                                // The subject fragment is added with a plain commit, so it is
                                // attached asynchronously after onCreate returns.
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                subjectFragment = new SubjectFragment();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(R.id.fragment, subjectFragment);
                                transaction.commit();
                                return;
                            }
                        }
                    }
                } else {
                    missingId = R.id.fragment;
                }
            }
        }
        // Only reached when a required view was missing; the message carries the resource name of
        // the remembered ID.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_only, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes exactly the listener and callback registered in onCreate. It also stops the spinner
     * controller, which onPostCreate creates only in multi-subject mode.
     */
    @Override
    public final void onDestroy() {
        ((SubjectRepositoryImpl) subjectRepository).removeListener(subjectChangeListener);
        subjectSyncManager.removeCallback(subjectSyncCallback);

        dependencyGraph = null;

        if (subjectSpinnerController != null) {
            subjectSpinnerController.stop();
        }

        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus. A non-null subject becomes the selection: content
     * is shown, the no-subject panel is hidden, its ID is stored, and the application records it
     * as both added and last. A null subject sets suppressRedirect so the next
     * openSubjectSelection call starts nothing. In single-subject mode with a tutoring subject ID
     * of 0, the no-subject panel is shown as well. In both cases the selector helper is refreshed
     * if it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubjectSelectedEvent event) {
        if (event.subject != null) {
            showContent();
            lockToSwipeToggle(true);
            viewBinding.noSubjectLayout.setVisibility(View.GONE);
            ProblemSubject problemSubject = event.subject;
            problemSubjectId = problemSubject.getProblemSubjectId();
            LearningToolsApplication.addProblemSubject(problemSubject);
            LearningToolsApplication.setLastProblemSubject(problemSubject);
            if (subjectSelectorHelper != null) {
                subjectSelectorHelper.refresh();
            }
        } else {
            suppressRedirect = true;
            if (!LearningToolsApplication.isMultiSubject() && LearningToolsApplication.getTutoringSubjectId() == 0) {
                lockToSwipeToggle(false);
                viewBinding.noSubjectLayout.setVisibility(View.VISIBLE);
            }
            if (subjectSelectorHelper != null) {
                subjectSelectorHelper.refresh();
            }
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // In multi-subject mode, the %s in the select-subject prompt is replaced by the
        // target-subject string, styled italic and in the ListItemDetailText colour. A spinner
        // controller is then started over the subject spinner and that text, and the rest of the
        // method is skipped.
        if (LearningToolsApplication.isMultiSubject()) {
            String formatSubjectSelect = getString(R.string.message_select_subject);
            CharSequence subjectSelect = StringUtil.getStyledString(formatSubjectSelect, new StringUtil.StyleReplacement[]{new StringUtil.StyleReplacement("%s", getString(R.string.app_var_targetSubject), new CharacterStyle[]{new StyleSpan(Typeface.ITALIC), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListItemDetailText))})});
            viewBinding.selectSubjectText.setText(subjectSelect);

            subjectSpinnerController = new SubjectSpinnerController(this, 1, subjectSpinner, viewBinding.selectSubjectText, new SubjectSelectionListener(this));
            subjectSpinnerController.start();
            return;
        }


        // In single-subject mode, a problemSubjectId extra of -1 means none was passed. Otherwise
        // the subject is looked up in the repository and, when found, added, made the last
        // subject, and the helper is refreshed.
        subjectSelectorHelper = new SubjectSelectorHelper(this, subjectSpinner, new SubjectSelectionCallback(this, 4));

        ProblemSubject lastProblemSubject = null;
        long overrideProblemSubjectId = getIntent().getLongExtra("problemSubjectId", -1);
        if (overrideProblemSubjectId != -1) {
            lastProblemSubject = ((SubjectRepositoryImpl) subjectRepository).findSubject(overrideProblemSubjectId);
            if (lastProblemSubject != null) {
                LearningToolsApplication.addProblemSubject(lastProblemSubject);
                LearningToolsApplication.setLastProblemSubject(lastProblemSubject);
                if (subjectSelectorHelper != null) {
                    subjectSelectorHelper.refresh();
                }
            }
            if (lastProblemSubject != null) {
                AppLogger.logger.debug("Override for last problem subject %d - %s", lastProblemSubject.getProblemSubjectId(), lastProblemSubject.getSubject());
            }
        } else {
            // Without the extra, the subject the application last remembered is used.
            lastProblemSubject = LearningToolsApplication.getLastProblemSubject();
        }

        if (lastProblemSubject != null) {
            problemSubjectId = lastProblemSubject.getProblemSubjectId();
        }

        // This covers both an override ID the repository does not know and a stored subject with a
        // negative ID. For example, a stored subject with ID -1 sets problemSubjectId to -1, so
        // loadSavedSubject opens subject selection.
        if (lastProblemSubject == null || lastProblemSubject.getProblemSubjectId() < 0) {
            AppLogger.logger.debug("lastProblemSubject is null or exists but does not have a valid id, loadProblemSubject");
            loadSavedSubject();
        }
    }

    public final void loadSavedSubject() {
        // IDs of 0 or less go to subject selection. A positive ID shows the loading progress and
        // posts DelayedLoad to run 500 ms later on a Handler created on the calling thread.
        if (problemSubjectId <= 0) {
            openSubjectSelection();
        } else {
            showProgress(R.string.progress_loading);
            new Handler().postDelayed(new DelayedLoad(this, 12), 500);
        }
    }

    /**
     * Static helper that takes the activity explicitly. It points the sync manager at the subject
     * cache and currentSubject before calling isSyncRequired, since the check reads those fields.
     * It then either starts a sync under the sync progress text or asks the repository to fetch
     * currentSubject's concepts under the loading text. Unlike loadSavedSubject, it works from
     * currentSubject, not problemSubjectId.
     */
    public static void loadConcepts(LearnConceptListDrawerActivity learnConceptListDrawerActivity) {
        SyncManager localSyncManager = learnConceptListDrawerActivity.subjectSyncManager;
        ProblemSubject localProblemSubject = learnConceptListDrawerActivity.currentSubject;
        localSyncManager.cache = learnConceptListDrawerActivity.subjectCache;
        localSyncManager.subject = localProblemSubject;

        if (localSyncManager.isSyncRequired()) {
            AppLogger.logger.debug("sync required. showing dialog sync subject data... progress dialog");
            learnConceptListDrawerActivity.showProgress(R.string.progress_sync_concepts);
            learnConceptListDrawerActivity.subjectSyncManager.startSync();
        } else {
            AppLogger.logger.debug("No sync required. Do something with data... progress dialog");
            learnConceptListDrawerActivity.showProgress(R.string.progress_loading_concepts);
            ((SubjectRepositoryImpl) learnConceptListDrawerActivity.subjectRepository).fetchConcepts(learnConceptListDrawerActivity.currentSubject);
        }
    }

    /**
     * An ID of exactly -1 goes to subject selection, which is skipped once if suppressRedirect is
     * set. Any other ID clears suppressRedirect, stores the ID and subject, and calls
     * loadSavedSubject. So an ID of 0 still reaches openSubjectSelection, and this time it does
     * start the selection screen.
     */
    public static void onSubjectSelected(LearnConceptListDrawerActivity learnConceptListDrawerActivity, ProblemSubject problemSubject) {
        if (problemSubject.getProblemSubjectId() == -1) {
            learnConceptListDrawerActivity.openSubjectSelection();
        } else {
            learnConceptListDrawerActivity.showContent();
            learnConceptListDrawerActivity.suppressRedirect = false;
            learnConceptListDrawerActivity.problemSubjectId = problemSubject.getProblemSubjectId();
            LearningToolsApplication.setLastProblemSubject(problemSubject);
            learnConceptListDrawerActivity.loadSavedSubject();
        }
    }

    /**
     * suppressRedirect works once: when set, this call only clears it and opens nothing. The next
     * call starts SelectProblemSubjectActivity with section 3, this screen's title text and its
     * title SVG name.
     */
    public final void openSubjectSelection() {
        if (suppressRedirect) {
            suppressRedirect = false;
        } else {
            // Start the subject list activity.
            Intent intent = new Intent(this, SelectProblemSubjectActivity.class);
            intent.putExtra("sectionId", 3);
            intent.putExtra("titleText", getString(R.string.drawer_learn_concept));
            intent.putExtra("titleSvgName", titleSvgName);
            startActivity(intent);
        }
    }

    @Override
    public final void showContent() {
        // Does nothing until a title SVG name exists. The subject spinner is made visible again
        // only if the controller reports it shown, which undoes the hiding done in onSearchQuery.
        if (titleSvgName != null) {
            setToolbarTitle(getString(R.string.drawer_learn_concept));
            super.showContent();
            if (subjectSpinnerController != null && subjectSpinnerController.isShown()) {
                subjectSpinner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onSearchQuery(String query) {
        super.onSearchQuery(query);

        // The spinner is hidden while a search is shown. A Search analytics event with the subject
        // name and the query is sent only when a current subject exists.
        if (subjectSpinnerController != null && subjectSpinnerController.isShown()) {
            subjectSpinner.setVisibility(View.GONE);
        }

        if (null != currentSubject) {
            AnalyticsReporter.report(new AnalyticsEvent.Builder()
                            .setScreen(AnalyticsEvent.Screen.LearnConceptList)
                            .setEvent(AnalyticsEvent.Event.Search)
                            .addParameter(AnalyticsEvent.Key.SubjectName, currentSubject.getSubject()),
                    AnalyticsEvent.Key.Value, query, analyticsService);
        }
    }

    @Override
    public final void onNavigationReset() {
        showContent();
    }

    @Override
    public final DependencyGraph getDependencyGraph() {
        return dependencyGraph;
    }
}
