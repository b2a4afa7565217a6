/*
 * Lists the problem subjects in a plain ListView and reports the choice over the default EventBus
 * before closing. Section, title and icon come from the starting intent's extras. The catalog
 * download and database read run off the main thread. The adapter is set on the main thread, and a
 * failure goes to onSyncFailed, which dismisses progress and shows a toast.
 */
package com.obvono.learningtools.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ProblemSubject;
import com.obvono.learningtools.LearningToolsApplication;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppHolder;
import unnamed.SubjectCatalog;
import unnamed.SubjectSelectedEvent;

public class SelectProblemSubjectActivity extends SwipeActivity {
    public ListView subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before onResume, whose view event reads this screen.
        setAnalyticsScreen(AnalyticsEvent.Screen.SelectProblemSubject);
        super.onCreate(savedInstanceState);
        // A missing sectionId extra falls back to 0.
        LearningToolsApplication.setCurrentSection(getIntent().getIntExtra("sectionId", 0));
        initTitle(getIntent().getStringExtra("titleText"), getIntent().getStringExtra("titleSvgName"));
        subjects = new ListView(this);
        setContentView(subjects);
        subjects.setOnItemClickListener((parent, view, position, id) -> {
            // Rows hold ProblemSubject objects from the catalog list, so the cast matches; the
            // activity finishes right after posting.
            EventBus.getDefault().post(new SubjectSelectedEvent((ProblemSubject) parent.getItemAtPosition(position)));
            finish();
        });
        ((SubjectCatalog) AppHolder.instance().component().subjectCatalogProvider.get()).subjects()
                .subscribe(list -> subjects.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list)), this::onSyncFailed);
    }

    @Override
    public void onBackPressed() {
        // Posting null on back lets listeners tell a cancel from a choice.
        EventBus.getDefault().post(new SubjectSelectedEvent(null));
        super.onBackPressed();
    }
}
