package com.obvono.common.data;

public class SubjectNodeProblemQuestion {
    public final ProblemQuestion problemQuestion;

    public SubjectNodeProblemQuestion(ProblemQuestion problemQuestion) {
        this.problemQuestion = problemQuestion;
    }

    public long getProblemQuestionId() {
        return problemQuestion.getProblemQuestionId();
    }

    public ProblemQuestion getProblemQuestion() {
        return problemQuestion;
    }
}
