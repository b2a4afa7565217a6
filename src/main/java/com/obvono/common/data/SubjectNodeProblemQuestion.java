/*
 * A question that belongs to a subject node; getProblemQuestion returns this same object as its
 * base type.
 */
package com.obvono.common.data;
public class SubjectNodeProblemQuestion extends ProblemQuestion {
    public SubjectNodeProblemQuestion(long problemQuestionId) {
        super(problemQuestionId);
    }

    public ProblemQuestion getProblemQuestion() {
        return this;
    }
}
