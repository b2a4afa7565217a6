/*
 * Checks that a help-zone view contains find_tutor and call_vt children, and throws a
 * NullPointerException naming the first one that is missing.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.obvono.learningtools.hschemistry.R;

public class ViewHelper {
    public static void bind(View helpZone) {
        for (int id : new int[]{R.id.find_tutor, R.id.call_vt}) {
            if (ViewBindings.findChildViewById(helpZone, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(helpZone.getResources().getResourceName(id)));
            }
        }
    }
}
