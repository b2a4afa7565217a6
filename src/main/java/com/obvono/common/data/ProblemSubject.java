/*
 * Pairs a subject id with its display text. toString returns only that text, which
 * ArrayAdapter-backed lists such as the subject picker show for each row.
 */
package com.obvono.common.data;

public class ProblemSubject {
    public long problemSubjectId;
    public String subject;

    public ProblemSubject(long problemSubjectId, String subject) {
        this.problemSubjectId = problemSubjectId;
        this.subject = subject;
    }

    public long getProblemSubjectId() {
        return problemSubjectId;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public String toString() {
        return subject;
    }
}
