/*
 * Takes the launched list screen from AppTest.list, walks its view tree depth-first printing text,
 * then prints the short class name of the started intent's component.
 */
package com.obvono.learningtools;

import android.app.Activity;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Example: starts the app, prints its screen and the screen it opens next. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity screen = AppTest.list(0);
        print(screen.getWindow().getDecorView());
        System.out.println("Opens next: " + AppTest.next(screen).getComponent().getShortClassName());
    }

    static void print(View view) {
        // Every child is visited, but a TextView prints only when it and all its ancestors are
        // visible.
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
