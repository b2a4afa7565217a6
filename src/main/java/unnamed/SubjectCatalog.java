package unnamed;

import com.obvono.common.data.ProblemSubject;
import com.obvono.common.data.SubjectNode;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class SubjectCatalog {
    public final QuestionRepository repository;
    public final String url;

    public SubjectCatalog(QuestionRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    public Observable<List<ProblemSubject>> subjects() {
        return Observable.fromCallable(() -> {
            JSONArray rows = SyncManager.fetch(url + "subjects.json");
            repository.store(rows, "ProblemSubject", "problemSubjectId", "subject", null, 0);
            List<ProblemSubject> subjects = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                subjects.add(new ProblemSubject(rows.getJSONObject(i).getLong("problemSubjectId"), rows.getJSONObject(i).getString("subject")));
            }
            return subjects;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(Schedulers.defaultScheduler());
    }

    public List<SubjectNode> search(String query) {
        return repository.nodes("name LIKE ?", "%" + query + "%");
    }
}
