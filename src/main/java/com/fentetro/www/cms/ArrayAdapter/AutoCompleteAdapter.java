package com.fentetro.www.cms.ArrayAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fentetro.www.cms.Data.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter over students: shownList is what the view shows, mOriginalValues is the
 * snapshot each filter pass starts from.
 */
public class AutoCompleteAdapter extends ArrayAdapter<Student> implements Filterable {

    private List<Student> shownList; // the rows shown: the last published filter result
    private List<Student> mOriginalValues; // Original Values
    private ArrayFilter mFilter;
    
    public AutoCompleteAdapter(Context context, int resource,
                               int textViewResourceId, List<Student> objects) {
        super(context, resource, textViewResourceId, objects);

        shownList = objects;
        // A separate list, so replacing shownList after a filter pass leaves the snapshot intact
        // and a later pass still sees every student.
        mOriginalValues = new ArrayList<Student>(shownList);
    }
    
    @Override
    public int getCount() {
        // Counts shownList rather than the superclass list, so the number of rows follows the last
        // published filter result.
        return shownList.size();
    }

    @Override
    public Student getItem(int position) {
        // The rows of the last published filter result, as getCount counts them.
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused for every later query.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Rebuilds the snapshot from the shown list if it has been cleared.
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<Student>(shownList);
                }
            }
            // A null or empty prefix returns a fresh copy of the whole snapshot, so the shown list
            // is never the snapshot itself.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<Student> list = new ArrayList<Student>(
                            mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                final String prefixString = prefix.toString().toLowerCase();

                final List<Student> values = mOriginalValues;
                final int count = values.size();

                final ArrayList<Student> newValues = new ArrayList<Student>(
                        count);

                // keeps the students whose shown text (the enrolment number) starts with the prefix
                for (int i = 0; i < count; i++) {
                    final Student student = values.get(i);
                    if (student.toString().toLowerCase().startsWith(prefixString)) {
                        newValues.add(student);
                    }
                }
                
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // Now we have to inform the adapter about the new list filtered
            if (results.values != null) {
                // Both branches of performFiltering store an ArrayList, so this cast holds; a null
                // result falls back to an empty list.
                shownList = (ArrayList<Student>) results.values;
            } else {
                shownList = new ArrayList<>();
            }
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
