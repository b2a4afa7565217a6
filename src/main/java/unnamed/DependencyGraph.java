/*
 * Builds objects on the app's shared question repository: two sync managers and a concept
 * presenter, each fixed in a Provider. The two sync managers are separate instances that share the
 * repository and the content URL, which is read through the factory's activity.
 */
package unnamed;

import com.obvono.learningtools.hschemistry.R;

public class DependencyGraph {
    public Provider conceptSyncManagerProvider;
    public Provider conceptListSyncManagerProvider;
    public Provider conceptPresenterProvider;

    public DependencyGraph(AppComponent appComponent, ComponentFactory factory) {
        QuestionRepository repository = (QuestionRepository) appComponent.questionRepositoryProvider.get();
        String url = factory.activity.getString(R.string.content_url);
        conceptSyncManagerProvider = new Provider(new SyncManager(repository, url));
        conceptListSyncManagerProvider = new Provider(new SyncManager(repository, url));
        conceptPresenterProvider = new Provider(new ConceptPresenter(repository));
    }
}
