/*
 * Holds the shared key string for a problem question id.
 */
package unnamed;

public class Constants {
    public static final String PROBLEM_QUESTION_ID = "problemQuestionId";
}
