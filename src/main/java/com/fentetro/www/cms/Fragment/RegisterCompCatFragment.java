package com.fentetro.www.cms.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.www.cms.Adapter.RegCompCatAdapter;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.AutoFitGridLayoutManager;

import java.util.List;
import java.util.Objects;

/**
 * Home page of the panels: one card per active complaint category with its complaint count. A card
 * opens the complaint list of its category.
 */
public class RegisterCompCatFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RegisterCompCatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_comp_cat, container, false);
        View viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerComplaintCategory);
        DatabaseHelper db = new DatabaseHelper(getContext());
        List<ComplaintType> complaintTypes = db.getComplaintTypes("1");
        if (complaintTypes.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new AutoFitGridLayoutManager(getContext(), 360));
            recyclerView.setAdapter(new RegCompCatAdapter(getContext(), complaintTypes));
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("Complaint Category");
    }
}
