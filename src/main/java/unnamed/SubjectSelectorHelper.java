/*
 * Fills a Spinner with subjects, preselects the one whose id matches selectedId, and reports the
 * chosen subject to a SubjectSelectionCallback. show sets the adapter and remembers the shown
 * position. onItemSelected forwards only a move away from that position, so a selection made in
 * code is not reported back as a user choice. Subclasses override selectedId to change which
 * subject is preselected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obvono.common.data.ProblemSubject;
import com.obvono.learningtools.LearningToolsApplication;
import com.obvono.learningtools.hschemistry.R;
import com.obvono.learningtools.ui.activity.LearnConceptListDrawerActivity;

import java.util.ArrayList;
import java.util.List;
public class SubjectSelectorHelper implements AdapterView.OnItemSelectedListener {
    public LearnConceptListDrawerActivity activity;
    public Spinner spinner;
    public SubjectSelectionCallback callback;
    public int shownPosition;

    public SubjectSelectorHelper(LearnConceptListDrawerActivity activity, Spinner spinner, SubjectSelectionCallback callback) {
        this.activity = activity;
        this.spinner = spinner;
        this.callback = callback;
        spinner.setOnItemSelectedListener(this);
        // SubjectSpinnerController fills the spinner later, from its start method, so only the
        // base class shows the local subject list here.
        if (!(this instanceof SubjectSpinnerController)) {
            show(subjects(), false);
        }
    }

    public List<ProblemSubject> subjects() {
        List<ProblemSubject> subjects = new ArrayList<>(LearningToolsApplication.instance.problemSubjects.values());
        // Appended after the stored subjects with id -1, so it is always the last spinner entry.
        subjects.add(new ProblemSubject(-1, activity.getString(R.string.choose_another_subject)));
        return subjects;
    }

    public long selectedId() {
        ProblemSubject last = LearningToolsApplication.getLastProblemSubject();
        // With no last subject this returns -1, which matches the appended entry: show then
        // preselects that entry but forwards it only when forwardAny is true.
        return last == null ? -1 : last.getProblemSubjectId();
    }

    public ProblemSubject show(List<ProblemSubject> subjects, boolean forwardAny) {
        ProblemSubject selected = null;
        shownPosition = 0;
        // When several ids match, the last one wins; when none matches, position 0 is shown and
        // nothing is forwarded.
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getProblemSubjectId() == selectedId()) {
                shownPosition = i;
                selected = subjects.get(i);
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, subjects));
        spinner.setSelection(shownPosition);
        spinner.setVisibility(View.VISIBLE);
        // Without forwardAny only a positive id is forwarded, so the -1 entry reaches the callback
        // only through refresh.
        if (selected != null && (forwardAny || selected.getProblemSubjectId() > 0)) {
            callback.onSubjectSelected(selected);
        }
        return selected;
    }

    public void refresh() {
        show(subjects(), true);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The Spinner also reports the position set by setSelection, and comparing it with
        // shownPosition drops that echo. Example: with position 0 shown, the user picks 1, so
        // shownPosition becomes 1 and subject 1 is forwarded once.
        if (position != shownPosition) {
            shownPosition = position;
            callback.onSubjectSelected((ProblemSubject) parent.getItemAtPosition(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
