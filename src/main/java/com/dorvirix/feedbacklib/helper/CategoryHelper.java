package com.dorvirix.feedbacklib.helper;

import android.content.Context;

import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.data.Category;

import java.util.ArrayList;

/**
 * The categories of R.array.feedback_category; each one's id is its index there.
 */
public class CategoryHelper {
    private final ArrayList<Category> mCategories = new ArrayList<>();

    public CategoryHelper(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.feedback_category);
        for (int i = 0; i < titles.length; i++) {
            mCategories.add(new Category(i, titles[i]));
        }
    }

    public ArrayList<Category> getCategories() {
        return mCategories;
    }

    /**
     * Null for an id that no category has.
     */
    public String getTitleById(int id) {
        for (Category category : mCategories) {
            if (category.id == id) {
                return category.title;
            }
        }
        return null;
    }
}
