package unnamed;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

/** Multi-subject builds' spinner: the service's subjects, the screen's problemSubjectId selected; without one the select prompt shows. */
public class SubjectSpinnerController extends SubjectSelectorHelper {
    public final TextView selectSubjectText;
    public boolean started;

    public SubjectSpinnerController(LearnConceptListDrawerActivity activity, int screen, Spinner spinner, TextView selectSubjectText, SubjectSelectionListener listener) {
        super(activity, spinner, listener);
        this.selectSubjectText = selectSubjectText;
    }

    @Override
    public long selectedId() {
        return activity.problemSubjectId;
    }

    public void start() {
        started = true;
        activity.subjectCatalog.subjects().subscribe(subjects -> {
            if (started && show(subjects, false) == null) {
                ((View) selectSubjectText.getParent()).setVisibility(View.VISIBLE);
            }
        }, activity::onSyncFailed);
    }

    public boolean isShown() {
        return started;
    }

    public void stop() {
        started = false;
    }
}
