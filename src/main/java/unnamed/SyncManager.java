/*
 * Downloads JSON for a subject's concepts or a concept's questions, stores it through
 * QuestionRepository, and tells the registered SyncCallbacks when it is done. isSyncRequired
 * decides whether to fetch; startSync runs the download on the io scheduler and records the id in
 * the cache on success. cache and subject must be assigned before these are called, since the
 * constructor sets neither.
 */
package unnamed;

import com.obvono.common.data.ProblemSubject;
import com.obvono.common.data.SubjectNode;

import org.json.JSONArray;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.reactivex.Observable;

public class SyncManager {
    public SimpleCache cache;
    public Object subject;
    public QuestionRepository repository;
    public String url;
    public final List<SyncCallback> callbacks = new ArrayList<>();

    public SyncManager(QuestionRepository repository, String url) {
        this.repository = repository;
        this.url = url;
    }

    public boolean isSyncRequired() {
        // A sync is needed only when a subject is set, its id is not cached, and no rows are
        // stored for it yet.
        return subject != null && cache.get(id(subject)) == null && repository.rows(subject instanceof ProblemSubject
                ? "SELECT name FROM SubjectNode WHERE problemSubjectId = ?" : "SELECT question FROM ProblemQuestion WHERE subjectNodeId = ?", String.valueOf(id(subject))).isEmpty();
    }

    public static long id(Object subject) {
        // Anything that is not a ProblemSubject is cast to SubjectNode, so any other type throws
        // ClassCastException.
        return subject instanceof ProblemSubject ? ((ProblemSubject) subject).getProblemSubjectId() : ((SubjectNode) subject).getSubjectNodeId();
    }

    public void startSync() {
        // Copies subject first, so a later change to the field does not change which download runs
        // or which id is cached.
        Object synced = subject;
        long id = id(synced);
        Observable.fromCallable(() -> {
            if (synced instanceof ProblemSubject) {
                repository.store(fetch(url + "subjects/" + id + ".json"), "SubjectNode", "subjectNodeId", "name", "problemSubjectId", id);
            } else {
                repository.store(fetch(url + "nodes/" + id + ".json"), "ProblemQuestion", "problemQuestionId", "question", "subjectNodeId", id);
            }
            return synced;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(Schedulers.defaultScheduler()).subscribe(result -> {
            // Only success writes the cache; an error goes straight to finish.
            cache.put(id, result);
            finish(null);
        }, this::finish);
    }

    public void finish(Throwable error) {
        for (SyncCallback callback : callbacks) {
            callback.onSyncFinished(error);
        }
    }

    public static JSONArray fetch(String address) throws Exception {
        try (Scanner scanner = new Scanner(new URL(address).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole response one token, and the try block closes the
            // stream.
            return new JSONArray(scanner.useDelimiter("\\A").next());
        }
    }

    public void addCallback(SyncCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(SyncCallback callback) {
        callbacks.remove(callback);
    }
}
