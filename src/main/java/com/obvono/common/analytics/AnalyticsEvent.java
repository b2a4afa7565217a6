/*
 * Describes one analytics event as a screen, an event kind, an action and a growing parameter
 * string. The nested Builder is itself an event: each setter writes the shared fields and returns
 * the same object. build returns that object rather than a copy, so later builder calls still
 * change an event already built.
 */
package com.obvono.common.analytics;

public class AnalyticsEvent {
    public enum Screen { LearnConceptList, LearnConcept, SelectProblemSubject }

    public enum Event { View, Search, Selected }

    public enum Action {
        Button, SwipeLeft, SwipeRight, Share, NextQuestion, PreviousQuestion;

        /**
         * Returns the constant's name, for example "NextQuestion".
         */
        public String getDescription() {
            return name();
        }
    }

    public enum Key { SubjectName, Value }

    public Screen screen;
    public Event event;
    public Action action;
    /**
     * Starts empty, so toString ends with the action when no parameter was added.
     */
    public String parameters = "";

    @Override
    public String toString() {
        // Unset fields print as null; a LearnConcept screen with event View and no action gives
        // "LearnConcept View null".
        return screen + " " + event + " " + action + parameters;
    }

    public static class Builder extends AnalyticsEvent {
        public Builder setScreen(Screen value) {
            screen = value;
            return this;
        }

        public Builder setEvent(Event value) {
            event = value;
            return this;
        }

        public Builder setAction(Action value) {
            action = value;
            return this;
        }

        public Builder addParameter(Key key, String value) {
            // Each call appends a space-led key=value pair, so key Value with "3" adds " Value=3";
            // a repeated key is appended again, not replaced.
            parameters += " " + key + "=" + value;
            return this;
        }

        public AnalyticsEvent build() {
            return this;
        }
    }
}
