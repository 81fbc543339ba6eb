/*
 * Lists complaint notifications from both hostels and colleges in one RecyclerView.
 * readDataFromLocalDatabase queries both complaint sources through a fresh DatabaseHelper. It
 * shows the placeholder only when both are empty and closes the helper in either branch. It runs
 * on view creation and again in onResume, so the list is rebuilt each time the fragment returns to
 * the foreground.
 */
package com.fentetro.www.cms.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.www.cms.Adapter.NotificationListAdapter;
import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class NotificationListFragment extends Fragment {
    private RecyclerView recyclerNotification;
    private View viewNotAvailable;
    /**
     * Kept as fields and replaced on every load; the adapter receives the college complaints
     * first, then the hostel ones.
     */
    List<ComplaintHostel> complaintHostels ;
    List<ComplaintCollege> complaintColleges;

    public NotificationListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);
        viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        recyclerNotification = rootView.findViewById(R.id.recyclerNotification);
        readDataFromLocalDatabase();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Notification");
    }

    private void readDataFromLocalDatabase() {
        DatabaseHelper db = new DatabaseHelper(getContext());
        // Both lookups pass the same "1" argument to the helper.
        complaintHostels = db.getCompHosByReadSts("1");
        complaintColleges = db.getCompColByReadSts("1");
        // Either source alone is enough to show the list: 0 hostel complaints and 2 college
        // complaints still use the RecyclerView.
        if (complaintHostels.isEmpty() && complaintColleges.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerNotification.setVisibility(View.GONE);
            db.closeDB();
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            recyclerNotification.setVisibility(View.VISIBLE);
            recyclerNotification.setHasFixedSize(true);
            recyclerNotification.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            NotificationListAdapter adapter = new NotificationListAdapter(getContext(), complaintColleges, complaintHostels);
            recyclerNotification.setAdapter(adapter);
            db.closeDB();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the call in onCreateView, the first appearance reads the database twice.
        readDataFromLocalDatabase();
    }
}
