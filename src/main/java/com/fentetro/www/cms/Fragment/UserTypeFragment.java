/*
 * Reads the user types from the local database into a vertical RecyclerView, or shows the
 * placeholder view when none come back. Each load opens its own DatabaseHelper and closes it on
 * both paths, so the fragment keeps no database field between loads.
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

import com.fentetro.www.cms.Adapter.UserTypesAdapter;
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewUserTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

/**
 * Lists every user type. The FAB opens a dialog for a new type, and the list reloads when that
 * dialog is dismissed.
 */
public class UserTypeFragment extends Fragment implements View.OnClickListener {

    private View viewNotAvailable;
    private RecyclerView recyclerUserType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_user_type, container, false);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        recyclerUserType = view.findViewById(R.id.recyclerUserType);
        // The FAB needs no field; its clicks are routed to onClick by view id.
        view.findViewById(R.id.fabNewUserType).setOnClickListener(this);

        readDataFromLocalDatabase();

        return view;
    }

    private void readDataFromLocalDatabase() {
        // A fresh helper per call, closed before the method returns on either branch.
        final DatabaseHelper db = new DatabaseHelper(getContext());
        final List<UserType> userTypeList = db.getUserTypes("All");
        if (userTypeList.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
            db.closeDB();
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            // A new layout manager and adapter replace the old ones on every reload, and the list
            // is made visible only after the adapter is set.
            recyclerUserType.setHasFixedSize(true);
            recyclerUserType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerUserType.setAdapter(new UserTypesAdapter(getContext(), userTypeList));
            recyclerUserType.setVisibility(View.VISIBLE);
            db.closeDB();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start so the activity title matches this screen.
        Objects.requireNonNull(getActivity()).setTitle("User Type Master");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fabNewUserType) {
            NewUserTypeFragment newUserTypeFragment = new NewUserTypeFragment();
            // The cast requires the host context to be a FragmentActivity; the dialog is shown
            // through the activity's support fragment manager.
            newUserTypeFragment.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(), "New");
            // Registered right after show; dismissing the dialog rereads the types so a newly
            // added one appears.
            newUserTypeFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    readDataFromLocalDatabase();
                }
            });
        }
    }
}
