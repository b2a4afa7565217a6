/*
 * Observer that collects each HTML string into the given list and, on completion, passes the whole
 * list to every listener of the presenter. An error is only logged, so listeners then get nothing
 * for that question.
 */
package unnamed;

import com.obvono.common.data.ProblemQuestion;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QuestionLoadCallback implements Observer<String> {
    public ConceptPresenter presenter;
    public List<String> results;
    public ProblemQuestion question;

    public QuestionLoadCallback(ConceptPresenter presenter, List<String> results, ProblemQuestion question) {
        this.presenter = presenter;
        this.results = results;
        this.question = question;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(String html) {
        // Appends to the caller's list, so anything already in that list stays in front.
        results.add(html);
    }

    @Override
    public void onError(Throwable error) {
        AppLogger.logger.debug("question %d not loaded: %s", question.getProblemQuestionId(), error);
    }

    @Override
    public void onComplete() {
        // Listeners receive the same list object that was filled, not a copy.
        for (PageChangeListener listener : presenter.listeners) {
            listener.onQuestionLoaded(results);
        }
    }
}
