/*
 * Shows a subject's concepts as a plain text list and opens the concept screen for a tapped row,
 * passing the concept's id and name as intent extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.obvono.common.data.SubjectNode;
import com.obvono.learningtools.ui.activity.LearnConceptActivity;

import java.util.List;

public class SubjectFragment extends ListFragment {
    public void show(List<SubjectNode> concepts) {
        // ArrayAdapter renders each row with the item's toString, and calling show again replaces
        // the whole adapter.
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, concepts));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        open(getActivity(), (SubjectNode) list.getItemAtPosition(position));
    }

    public static void open(Activity activity, SubjectNode concept) {
        activity.startActivity(new Intent(activity, LearnConceptActivity.class)
                .putExtra("subjectNodeId", concept.getSubjectNodeId())
                .putExtra("subjectNodeName", concept.getName()));
    }
}
