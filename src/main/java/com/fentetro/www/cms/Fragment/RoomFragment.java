/*
 * Lists a hostel floor's rooms from the local database, chosen through a hostel spinner whose
 * selection fills a floor spinner, whose selection fills the room list. Each level hides the
 * levels below and shows the not-available view when it finds nothing. readDataFromLocalDatabase
 * builds this chain and is run both on view creation and each time the new-room dialog closes, so
 * a saved room appears at once. The add button opens that dialog only when the database reports
 * floor data.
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
import android.widget.Toast;

import com.fentetro.www.cms.Adapter.RoomAdapter;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewRoomFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

/**
 * Shows the rooms of a hostel floor chosen from two chained spinners (active hostels, then their
 * active floors). The add button opens a dialog for a new room, and the list reloads when it closes.
 */
public class RoomFragment extends Fragment implements View.OnClickListener {

    /**
     * The views and the database helper are fields because the spinner listeners and the dismiss
     * callback use them after onCreateView has returned.
     */
    private RecyclerView recyclerRoom;
    private Spinner spinnerHostel, spinnerHostelFloor;
    private View viewNotAvailable, layoutHostel, layoutHostelFloor;
    private DatabaseHelper db;

    public RoomFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        recyclerRoom = view.findViewById(R.id.recyclerRoom);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        layoutHostel = view.findViewById(R.id.layoutHostel);
        layoutHostelFloor = view.findViewById(R.id.layoutHostelFloor);
        spinnerHostel = view.findViewById(R.id.spinnerHostel);
        spinnerHostelFloor = view.findViewById(R.id.spinnerHostelFloor);
        view.findViewById(R.id.fabNewRoom).setOnClickListener(this);
        db = new DatabaseHelper(getContext());
        // The first load runs before the view is returned; the spinner selections that fill the
        // floors and rooms fire once the spinners are laid out.
        readDataFromLocalDatabase();
        return view;
    }

    private void readDataFromLocalDatabase() {
        // Only active hostels ("1") are offered.
        List<Hostel> hostels = db.getHostels("1");
        // With no active hostel, both spinner rows and the room list are hidden.
        if (hostels.isEmpty()) {
            layoutHostel.setVisibility(View.GONE);
            layoutHostelFloor.setVisibility(View.GONE);
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerRoom.setVisibility(View.GONE);
        } else {
            layoutHostel.setVisibility(View.VISIBLE);
            viewNotAvailable.setVisibility(View.GONE);
            ArrayAdapter<Hostel> hostelAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostels);
            // Replacing the adapter on a reload resets the selection, so the chain runs again from
            // the first hostel.
            spinnerHostel.setAdapter(hostelAdapter);
            // Choosing a hostel (including the automatic first selection) reloads its floors; the
            // floor selection then loads the rooms.
            spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Hostel hostel = (Hostel) parent.getItemAtPosition(position);
                    // Only active floors of the chosen hostel are listed, while rooms below are
                    // listed whatever their status.
                    List<Floor> floors = db.getFloorsByHosIds(hostel.getHostel_id(), "1");
                    if (floors.isEmpty()) {
                        // With no active floor, the floor row is hidden and the not-available view
                        // replaces the room list.
                        layoutHostelFloor.setVisibility(View.GONE);
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerRoom.setVisibility(View.GONE);
                    } else {
                        layoutHostelFloor.setVisibility(View.VISIBLE);
                        viewNotAvailable.setVisibility(View.GONE);
                        ArrayAdapter<Floor> floorAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, floors);
                        spinnerHostelFloor.setAdapter(floorAdapter);
                        spinnerHostelFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Floor floor = (Floor) parent.getItemAtPosition(position);
                                // All rooms of the floor, active or not.
                                List<Room> rooms = db.getRoomsByFloorId(floor.getId(), "All");
                                if (rooms.isEmpty()) {
                                    viewNotAvailable.setVisibility(View.VISIBLE);
                                    recyclerRoom.setVisibility(View.GONE);
                                } else {
                                    viewNotAvailable.setVisibility(View.GONE);
                                    recyclerRoom.setVisibility(View.VISIBLE);
                                    recyclerRoom.setHasFixedSize(true);
                                    recyclerRoom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    // A new adapter is built on each floor choice, so the list
                                    // always matches the floor just selected.
                                    recyclerRoom.setAdapter(new RoomAdapter(getContext(), rooms));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Room Master");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewRoom:
                // A room needs a floor, so with no floor data only a toast is shown.
                if (!db.checkForFloor()) {
                    Toast.makeText(getContext(), "Please add floor data", Toast.LENGTH_LONG).show();
                } else {
                    NewRoomFragment dialog = new NewRoomFragment();
                    // The tag "New" is not "Edit", so the dialog opens in create mode with its own
                    // hostel and floor spinners.
                    dialog.show(Objects.requireNonNull(getFragmentManager()), "New");
                    // Reloads whenever the dialog closes, whether or not a room was saved.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Rebuilds the spinners and the list from the local database, where
                            // the dialog wrote any saved room.
                            readDataFromLocalDatabase();
                        }
                    });
                }
        }
    }
}
