package com.dorvirix.feedbacklib.data;

/**
 * A feedback category: its id is its index in R.array.feedback_category.
 */
public class Category {
    public final int id;
    public final String title;

    public Category(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
