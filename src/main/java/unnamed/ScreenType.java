/*
 * Screens that the drawer can mark; each ordinal is the index of the checked drawer row.
 */
package unnamed;

public enum ScreenType {
    LearnConceptList
}
