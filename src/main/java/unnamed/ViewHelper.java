package unnamed;

import android.view.View;

import com.obvono.learningtools.hschemistry.R;

public class ViewHelper {
    public static void bind(View helpZone) {
        for (int id : new int[]{R.id.find_tutor, R.id.call_vt}) {
            if (ViewFinder.findChildViewById(helpZone, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(helpZone.getResources().getResourceName(id)));
            }
        }
    }
}
