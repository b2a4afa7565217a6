package unnamed;

import android.view.View;

public class ViewFinder {
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
