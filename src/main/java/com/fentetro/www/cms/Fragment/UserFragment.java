/*
 * Lists the users of the user type picked in a spinner, reading both types and users from the
 * local database. readDataFromLocalDatabase fills the type spinner and installs a listener that
 * loads the chosen type's users into a new UsersAdapter, or shows the placeholder when there are
 * none. The FAB opens the new-user dialog only when db.checkForUserType() returns true, and the
 * spinner and list are rebuilt once that dialog is dismissed.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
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

import com.fentetro.www.cms.Adapter.UsersAdapter;
import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewUserFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class UserFragment extends Fragment implements View.OnClickListener {

    /**
     * layoutUserType wraps the type spinner and is hidden when there are no types to pick.
     */
    private View viewNotAvailable, layoutUserType;
    private RecyclerView recyclerUser;
    private DatabaseHelper db;
    private Spinner spinnerUserType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_user, container, false);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        layoutUserType = view.findViewById(R.id.layoutUserType);
        spinnerUserType = view.findViewById(R.id.spinnerUserType);
        recyclerUser = view.findViewById(R.id.recyclerUser);
        FloatingActionButton floatingActionButton = view.findViewById(R.id.fabNewUser);
        floatingActionButton.setOnClickListener(this);

        // db must exist before readDataFromLocalDatabase, which queries the user types
        // immediately.
        db = new DatabaseHelper(getContext());
        readDataFromLocalDatabase();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("User Master");
    }

    private void readDataFromLocalDatabase() {
        final List<UserType> userTypeList = db.getUserTypes("1");
        // With no user types, the spinner section and the list are both hidden and only the
        // placeholder shows.
        if (userTypeList.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
            layoutUserType.setVisibility(View.GONE);
            recyclerUser.setVisibility(View.GONE);
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            layoutUserType.setVisibility(View.VISIBLE);
            ArrayAdapter<UserType> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, userTypeList);
            // Each reload replaces the adapter and listener; the Spinner then reports position 0,
            // so the first type's users load without a tap.
            spinnerUserType.setAdapter(adapter);
            spinnerUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    UserType ut = (UserType) parent.getItemAtPosition(position);
                    // Users are looked up by the selected type's id; an empty result swaps the
                    // list for the placeholder.
                    final List<User> userList = db.getUsersByTypeId(ut.getId());
                    if (userList.isEmpty()) {
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerUser.setVisibility(View.GONE);
                    } else {
                        viewNotAvailable.setVisibility(View.GONE);
                        recyclerUser.setVisibility(View.VISIBLE);
                        recyclerUser.setHasFixedSize(true);
                        // A new layout manager and adapter are set on every selection, so the list
                        // is rebuilt from scratch for each type.
                        recyclerUser.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        recyclerUser.setAdapter(new UsersAdapter(getContext(), userList));
                        db.closeDB();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabNewUser) {
            try {
                // When the check returns false, only a toast is shown and no dialog opens.
                if (!db.checkForUserType()) {
                    Toast.makeText(getContext(), "Please add user type data", Toast.LENGTH_LONG).show();
                } else {
                    NewUserFragment newUserFragment = new NewUserFragment();
                    newUserFragment.show(Objects.requireNonNull(getFragmentManager()), "dialog");
                    // Set after show; on dismiss the type spinner and user list are rebuilt, so a
                    // new user shows up under the current first selection.
                    newUserFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            readDataFromLocalDatabase();
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
