/*
 * Shows every hostel type in a RecyclerView, with a placeholder when there are none, and offers a
 * button that opens the new-hostel-type dialog. Each load builds its own DatabaseHelper, so the
 * fragment keeps no database field. The list is read on view creation and again whenever that
 * dialog is dismissed.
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

import com.fentetro.www.cms.Adapter.HostelTypeAdapter;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewHostelTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class HostelTypeFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclerHostelType;
    private View viewNotAvailable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hostel_type, container, false);
        recyclerHostelType = rootView.findViewById(R.id.recyclerHostelType);
        viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        rootView.findViewById(R.id.fabNewHostelType).setOnClickListener(this);
        readDataFromLocalDatabase();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Hostel Type Master");
    }

    private void readDataFromLocalDatabase() {
        DatabaseHelper db = new DatabaseHelper(getContext());
        // This screen passes "All", while HostelFragment passes "1" to the same method.
        List<HostelType> hostelTypes = db.getHostelTypes("All");
        // Only the placeholder's visibility is changed for an empty result.
        if (hostelTypes.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            recyclerHostelType.setHasFixedSize(true);
            recyclerHostelType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            HostelTypeAdapter adapter = new HostelTypeAdapter(getContext(), hostelTypes);
            recyclerHostelType.setAdapter(adapter);
            // The list is made visible only after its layout manager and adapter are in place.
            recyclerHostelType.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewHostelType:
                NewHostelTypeFragment dialog = new NewHostelTypeFragment();
                // The fragment manager comes from the host activity through a cast of the context.
                // The cast throws if the context is not a FragmentActivity, and requireNonNull
                // throws if the fragment is detached.
                dialog.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(), "New");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Reloading on dismissal picks up a type added in the dialog, using a new
                        // DatabaseHelper.
                        readDataFromLocalDatabase();
                    }
                });
        }
    }
}
