/*
 * Holds one subject node's id and name plus the list of its questions. The repository fills that
 * list after construction by adding to it directly. toString gives the name, which the search
 * result list shows for each row.
 */
package com.obvono.common.data;

import java.util.ArrayList;
import java.util.List;

public class SubjectNode {
    public long subjectNodeId;
    public String name;
    /**
     * Final but mutable; the getter hands out this same list, so changes made by callers show
     * here.
     */
    public final List<SubjectNodeProblemQuestion> questions = new ArrayList<>();

    public SubjectNode(long subjectNodeId, String name) {
        this.subjectNodeId = subjectNodeId;
        this.name = name;
    }

    public long getSubjectNodeId() {
        return subjectNodeId;
    }

    public String getName() {
        return name;
    }

    public List<SubjectNodeProblemQuestion> getSubjectNodeProblemQuestions() {
        return questions;
    }

    @Override
    public String toString() {
        return name;
    }
}
