/*
 * Wraps one question id with a getter; the id field stays public and mutable.
 */
package com.obvono.common.data;

public class ProblemQuestion {
    public long problemQuestionId;

    public ProblemQuestion(long problemQuestionId) {
        this.problemQuestionId = problemQuestionId;
    }

    public long getProblemQuestionId() {
        return problemQuestionId;
    }
}
