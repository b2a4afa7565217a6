/*
 * Downloads the subject list into the database, reads it back, and searches subject nodes by name.
 * subjects does its fetch, store and read on an IO thread and delivers the list on the main
 * thread. search queries the database directly on the caller's thread.
 */
package unnamed;

import com.obvono.common.data.ProblemSubject;
import com.obvono.common.data.SubjectNode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class SubjectCatalog {
    public QuestionRepository repository;
    public String url;

    public SubjectCatalog(QuestionRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    public Observable<List<ProblemSubject>> subjects() {
        return Observable.fromCallable(() -> {
            // The file name is appended to url directly, so url must end with a separator; an
            // exception from the fetch or the store ends the stream with an error and skips the
            // read.
            repository.store(SyncManager.fetch(url + "subjects.json"), "ProblemSubject", "problemSubjectId", "subject", null, 0);
            List<ProblemSubject> subjects = new ArrayList<>();
            // Reads every stored subject, including ones from earlier syncs that are missing from
            // this download.
            for (String[] row : repository.rows("SELECT problemSubjectId, subject FROM ProblemSubject")) {
                subjects.add(new ProblemSubject(Long.parseLong(row[0]), row[1]));
            }
            return subjects;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(Schedulers.defaultScheduler());
    }

    public List<SubjectNode> search(String query) {
        // Matches names that contain the query anywhere; SQLite's LIKE ignores case for ASCII
        // letters, and a % or _ in the query acts as a wildcard.
        return repository.nodes("name LIKE ?", "%" + query + "%");
    }
}
