/*
 * Stand-in for the drawer library's ActionBarSearchHandler: a search field for the action bar.
 * Submitting calls the OnSearchListener; with dynamic auto-completion, each change of the text asks
 * the OnSearchDynamicListener for names, and those that contain the text are offered.
 */
package com.blunderer.materialdesignlibrary.handlers;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.blunderer.materialdesignlibrary.listeners.OnSearchDynamicListener;
import com.blunderer.materialdesignlibrary.listeners.OnSearchListener;
import com.blunderer.materialdesignlibrary.views.ToolbarSearch;

import java.util.ArrayList;
import java.util.List;

public class ActionBarSearchHandler extends ActionBarHandler {

    private final AutoCompleteTextView field;
    private final Suggestions suggestions;

    public ActionBarSearchHandler(Activity activity, final OnSearchListener listener) {
        field = new AutoCompleteTextView(activity);
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((view, actionId, event) -> {
            listener.onSearched(view.getText().toString());
            return true;
        });
        suggestions = new Suggestions(activity);
    }

    public ActionBarSearchHandler enableAutoCompletion() {
        field.setAdapter(suggestions);
        field.setThreshold(1);
        return this;
    }

    /** CONTAINS, the only mode here, is what Suggestions does. */
    public ActionBarSearchHandler setAutoCompletionMode(ToolbarSearch.AutoCompletionMode mode) {
        return this;
    }

    public ActionBarSearchHandler enableAutoCompletionDynamic(final OnSearchDynamicListener listener) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                listener.onSearching(text, results -> {
                    suggestions.names = results;
                    suggestions.getFilter().filter(text, field);
                });
            }
        });
        return this;
    }

    @Override
    public View getView() {
        return field;
    }

    /** Offers the names that contain the text anywhere, in any case. */
    private static class Suggestions extends ArrayAdapter<String> {
        List<String> names = new ArrayList<>();

        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<String> kept = new ArrayList<>();
                for (String name : names)
                    if (name.toLowerCase().contains(String.valueOf(text).toLowerCase())) kept.add(name);
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                clear();
                addAll((List<String>) results.values);
            }
        };

        Suggestions(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
