package unnamed;

import com.obvono.learningtools.hschemistry.R;

public class DependencyGraph {
    public final Provider conceptSyncManagerProvider;
    public final Provider conceptListSyncManagerProvider;
    public final Provider conceptPresenterProvider;

    public DependencyGraph(AppComponent appComponent, ComponentFactory factory) {
        QuestionRepository repository = (QuestionRepository) appComponent.questionRepositoryProvider.get();
        String url = factory.activity.getString(R.string.content_url);
        conceptSyncManagerProvider = new Provider(new SyncManager(repository, url));
        conceptListSyncManagerProvider = new Provider(new SyncManager(repository, url));
        conceptPresenterProvider = new Provider(new ConceptPresenter(repository));
    }
}
