/*
 * Lists all locally stored complaint types and opens a dialog for adding one; when that dialog
 * closes, the list is reloaded from the database. Each load queries with the filter "All" and
 * shows either the list or a placeholder.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.www.cms.Adapter.ComplaintTypeAdapter;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewComplaintTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class ComplaintTypeFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerComplaintType;
    private View viewNotAvailable;

    public ComplaintTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_type_master,container,false);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        recyclerComplaintType = view.findViewById(R.id.recyclerComplaintTypeM);
        view.findViewById(R.id.fabNewCompType).setOnClickListener(this);
        readDataFromLocalDatabase();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the title comes back whenever this screen starts again.
        Objects.requireNonNull(getActivity()).setTitle("Complaint Type Master");
    }

    /**
     * Each call builds a fresh adapter from a new query, so a reload needs no notify on the
     * earlier adapter; the database is closed on both branches.
     */
    private void readDataFromLocalDatabase() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        List<ComplaintType> complaintTypes = databaseHelper.getComplaintTypes("All");
        // An empty result shows the placeholder and leaves the recycler's visibility as it was.
        if(complaintTypes.isEmpty())
        {
            viewNotAvailable.setVisibility(View.VISIBLE);
            databaseHelper.closeDB();
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            recyclerComplaintType.setHasFixedSize(true);
            recyclerComplaintType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerComplaintType.setAdapter(new ComplaintTypeAdapter(getContext(), complaintTypes));
            // The recycler is made visible only after its layout manager and adapter are set.
            recyclerComplaintType.setVisibility(View.VISIBLE);
            databaseHelper.closeDB();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fabNewCompType) {
            NewComplaintTypeFragment newComplaintTypeFragment = new NewComplaintTypeFragment();
            // Opened with the tag "New" and without arguments.
            newComplaintTypeFragment.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(), "New");
            newComplaintTypeFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on any close of the dialog, saved or cancelled.
                    readDataFromLocalDatabase();
                }
            });
        }
    }
}
