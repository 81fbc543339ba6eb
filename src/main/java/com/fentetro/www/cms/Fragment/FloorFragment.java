/*
 * Shows floors grouped by hostel: a spinner lists hostels from DatabaseHelper, and selecting one
 * fills a RecyclerView with its floors or shows the not-available view. readDataFromLocalDatabase
 * builds the spinner when the view is created and again after the new-floor dialog is dismissed.
 * The button opens that dialog only when the helper reports hostel data. The helper created in
 * onCreateView is shared by the button handler, the loader and the spinner callback, so none of
 * them may run before it.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.fentetro.www.cms.Adapter.FloorAdapter;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewFloorFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class FloorFragment extends Fragment implements View.OnClickListener{
    private RecyclerView recyclerFloor;
    Spinner spinnerHostel;
    private DatabaseHelper db;
    private View viewNotAvailable;
    /**
     * Container holding the hostel spinner; it is hidden when no hostels are returned, so only the
     * placeholder shows.
     */
    private View layout;

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public FloorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_floor, container, false);

        viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        layout = rootView.findViewById(R.id.layout);
        spinnerHostel = rootView.findViewById(R.id.spinnerHostel);
        recyclerFloor = rootView.findViewById(R.id.recyclerFloor);

        rootView.findViewById(R.id.fabNewFloor).setOnClickListener(this);

        db = new DatabaseHelper(getContext());
        // Runs before the view is returned so the spinner is populated; its selection callback
        // then loads the first hostel's floors.
        readDataFromLocalDatabase();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Floor Master");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewFloor:
                try {
                    // A false result means only a toast appears and no dialog is shown.
                    if (!db.checkForHostel()) {
                        Toast.makeText(getContext(), "Please add hostel data", Toast.LENGTH_LONG).show();
                    } else {
                        NewFloorFragment dialog = new NewFloorFragment();
                        dialog.show(Objects.requireNonNull(getFragmentManager()), "NewFloor");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Rebuilding on dismissal shows a floor saved in the dialog.
                                // Because the spinner gets a fresh adapter, its selection goes
                                // back to the first hostel.
                                readDataFromLocalDatabase();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private void readDataFromLocalDatabase() {
        // The "1" argument goes to the helper unchanged; with no hostels, both the spinner
        // container and the list are hidden behind the placeholder.
        final List<Hostel> hostels = db.getHostels("1");
        if (hostels.isEmpty()){
            layout.setVisibility(View.GONE);
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerFloor.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ArrayAdapter<Hostel> hostelAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostels);
            spinnerHostel.setAdapter(hostelAdapter);
            spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Items are the Hostel objects from the list, so the cast recovers the hostel
                    // whose getHostel_id drives the floor query, with "All" as the second
                    // argument.
                    Hostel hostel = (Hostel) adapterView.getItemAtPosition(i);
                    List<Floor> floors = db.getFloorsByHosIds(hostel.getHostel_id(), "All");
                    // An empty floor list swaps the RecyclerView for the placeholder while the
                    // spinner stays visible, so another hostel can still be chosen.
                    if (floors.isEmpty()) {
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerFloor.setVisibility(View.GONE);

                    } else {
                        viewNotAvailable.setVisibility(View.GONE);
                        recyclerFloor.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are rebuilt on each selection, replacing
                        // the earlier hostel's rows.
                        recyclerFloor.setHasFixedSize(true);
                        recyclerFloor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        FloorAdapter adapter = new FloorAdapter(getContext(), floors);
                        recyclerFloor.setAdapter(adapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }
}
