/*
 * Builds the app's shared objects once and wraps each in a Provider that returns the same instance
 * on every get. The question repository is created first because the subject catalog and the
 * subject repository are built on it, so all three share one database helper.
 */
package unnamed;

import android.content.Context;

import com.obvono.common.services.VtNSPRepository;
import com.obvono.learningtools.hschemistry.R;

public class AppComponent {
    public final AppComponent component = this;
    public final Provider userRepositoryProvider = new Provider(new UserRepository());
    public final Provider analyticsTrackerProvider = new Provider(new AnalyticsTracker());
    public final Provider preferenceStoreProvider = new Provider(new PreferenceStore());
    public Provider questionRepositoryProvider;
    public Provider subjectCatalogProvider;
    public Provider nspRepositoryProvider;
    public Provider subjectRepositoryProvider;

    public AppComponent(Context context) {
        QuestionRepository repository = new QuestionRepository(context);
        questionRepositoryProvider = new Provider(repository);
        // The catalog gets the content URL, which it prefixes to file names such as subjects.json.
        subjectCatalogProvider = new Provider(new SubjectCatalog(repository, context.getString(R.string.content_url)));
        nspRepositoryProvider = new Provider(new VtNSPRepository(context.getString(R.string.vt_phone)));
        subjectRepositoryProvider = new Provider(new SubjectRepositoryImpl(repository));
    }
}
