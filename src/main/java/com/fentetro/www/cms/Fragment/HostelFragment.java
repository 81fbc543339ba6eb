/*
 * Lists hostels by hostel type: a spinner is filled with hostel types from DatabaseHelper, and
 * picking one loads that type's hostels into a RecyclerView or shows the not-available view.
 * readDataFromLocalDatabase runs on view creation and again when the new-hostel dialog is
 * dismissed. The helper created in onCreateView is shared by the loader and the spinner callback,
 * so the loader must not run before that.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fentetro.www.cms.Adapter.HostelAdapter;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewHostelFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class HostelFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerHostel;
    private DatabaseHelper db;
    private View viewNotAvailable;
    Spinner spinnerHostelType;
    /**
     * Wraps the hostel-type spinner; it is hidden together with the list when no types come back.
     */
    private View layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hostel, container, false);
        recyclerHostel = rootView.findViewById(R.id.recyclerHostel);
        viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        layout = rootView.findViewById(R.id.layout);
        spinnerHostelType = rootView.findViewById(R.id.spinnerHostelType);
        rootView.findViewById(R.id.fabNewHostel).setOnClickListener(this);
        db = new DatabaseHelper(getContext());
        // Filling the spinner here lets its selection callback load the first type's hostels
        // without a tap.
        readDataFromLocalDatabase();
        return rootView;
    }

    private void readDataFromLocalDatabase() {
        // "1" is handed to getHostelTypes as given; an empty result hides the spinner area and the
        // list and shows only the placeholder.
        final List<HostelType> hostelTypes = db.getHostelTypes("1");
        if (hostelTypes.isEmpty()) {
            layout.setVisibility(View.GONE);
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerHostel.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ArrayAdapter<HostelType> hostelTypeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostelTypes);
            // A fresh adapter on each reload resets the spinner to the first type, so after the
            // dialog closes, that first type's hostels are shown.
            spinnerHostelType.setAdapter(hostelTypeAdapter);
            spinnerHostelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The cast recovers the HostelType object whose id filters the hostel query.
                    HostelType hostelType = (HostelType) adapterView.getItemAtPosition(i);
                    // Argument order here is "All" first and the type id second, the reverse of
                    // the department and floor lookups.
                    List<Hostel> hostels = db.getHosByTypeId("All", hostelType.getId());
                    // With no hostels for this type only the list is hidden; the spinner stays, so
                    // another type can be picked.
                    if (hostels.isEmpty()) {
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerHostel.setVisibility(View.GONE);
                        recyclerHostel.setVisibility(View.GONE);
                    } else {
                        viewNotAvailable.setVisibility(View.GONE);
                        recyclerHostel.setVisibility(View.VISIBLE);
                        recyclerHostel.setHasFixedSize(true);
                        recyclerHostel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        HostelAdapter adapter = new HostelAdapter(getContext(), hostels);
                        recyclerHostel.setAdapter(adapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Hostel Master");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewHostel:
                // The dialog opens on every tap with no data check first, and dismissing it
                // reloads the spinner and the list.
                NewHostelFragment dialog = new NewHostelFragment();
                dialog.show(Objects.requireNonNull(getFragmentManager()), "New");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        readDataFromLocalDatabase();
                    }
                });
        }
    }
}
