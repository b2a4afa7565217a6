/*
 * A subject selector whose subjects come from the activity's subject catalog rather than local
 * storage, and which preselects the activity's problemSubjectId. start subscribes and sets the
 * started flag; stop clears the flag so later results no longer reach the spinner.
 */
package unnamed;

import android.widget.Spinner;
import android.widget.TextView;

import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;
public class SubjectSpinnerController extends SubjectSelectorHelper {
    public boolean started;

    public SubjectSpinnerController(LearnConceptListDrawerActivity activity, int screen, Spinner spinner, TextView selectSubjectText, SubjectSelectionListener listener) {
        super(activity, spinner, listener);
    }

    @Override
    public long selectedId() {
        return activity.problemSubjectId;
    }

    public void start() {
        started = true;
        activity.subjectCatalog.subjects().subscribe(subjects -> {
            // Results that arrive after stop are dropped, and errors go to the activity's
            // onSyncFailed.
            if (started) {
                show(subjects, false);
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
