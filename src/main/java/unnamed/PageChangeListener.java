/*
 * Relays presenter results into the concept activity. A loaded node becomes the activity's subject
 * node and starts loading its current question, and loaded question HTML is shown in the web view.
 */
package unnamed;

import com.obvono.common.data.SubjectNode;
import com.obvono.learningtools.ui.activity.LearnConceptActivity;

import java.util.List;

public class PageChangeListener {
    public LearnConceptActivity activity;

    public PageChangeListener(LearnConceptActivity activity) {
        this.activity = activity;
    }

    public void onSubjectNodeLoaded(SubjectNode node) {
        activity.subjectNode = node;
        LearnConceptActivity.loadCurrentQuestion(activity);
    }

    public void onQuestionLoaded(List<String> html) {
        // Pieces are joined in list order with no separator, so ["<p>a", "</p>"] becomes
        // "<p>a</p>".
        activity.viewBinding.webView.loadDataWithBaseURL(null, String.join("", html), "text/html", "utf-8", null);
    }
}
