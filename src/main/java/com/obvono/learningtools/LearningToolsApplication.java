/*
 * Application subclass that publishes itself in a static field on creation, so that static
 * accessors can reach per-process state. That state is the multi-subject flag, the current
 * section, the known subjects and the last chosen subject. Creation also builds the app-wide
 * component and then starts sign-in.
 */
package com.obvono.learningtools;

import android.app.Application;

import com.obvono.common.data.ProblemSubject;
import com.obvono.learningtools.hschemistry.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AppComponent;
import unnamed.AppHolder;
import unnamed.SignInService;

public class LearningToolsApplication extends Application {
    public static LearningToolsApplication instance;
    public boolean multiSubject;
    public int currentSection;
    /**
     * Keyed by subject id and kept in insertion order; adding a subject with an existing id
     * replaces its value but keeps its first position.
     */
    public final Map<Long, ProblemSubject> problemSubjects = new LinkedHashMap<>();
    public ProblemSubject lastProblemSubject;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any static accessor runs, because each of them dereferences instance.
        instance = this;
        multiSubject = getResources().getBoolean(R.bool.multi_subject);
        // Built before sign-in starts, so code that reads AppHolder after onCreate finds the
        // component.
        AppHolder.instance().component = new AppComponent(this);
        SignInService.signIn();
    }

    public static boolean isMultiSubject() {
        return instance.multiSubject;
    }

    public static int getTutoringSubjectId() {
        return instance.getResources().getInteger(R.integer.tutoring_subject_id);
    }

    public static void setCurrentSection(int section) {
        instance.currentSection = section;
    }

    public static void addProblemSubject(ProblemSubject subject) {
        instance.problemSubjects.put(subject.getProblemSubjectId(), subject);
    }

    public static void setLastProblemSubject(ProblemSubject subject) {
        instance.lastProblemSubject = subject;
    }

    public static ProblemSubject getLastProblemSubject() {
        return instance.lastProblemSubject;
    }
}
