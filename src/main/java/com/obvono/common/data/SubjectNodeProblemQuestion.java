package com.obvono.common.data;

/** A question as a step of its concept. */
public class SubjectNodeProblemQuestion extends ProblemQuestion {
    public SubjectNodeProblemQuestion(long problemQuestionId) {
        super(problemQuestionId);
    }

    public ProblemQuestion getProblemQuestion() {
        return this;
    }
}
