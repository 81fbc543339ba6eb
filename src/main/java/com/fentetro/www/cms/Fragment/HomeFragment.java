/*
 * Builds the dashboard: a circular progress bar, a count label and a grid of infography cards. The
 * count is the sum of countTotelCollege and countTotelHostel from DatabaseHelper. It is read once
 * per view creation, since onResume only calls the superclass.
 */
package com.fentetro.www.cms.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Adapter.InfographyAdapter;
import com.fentetro.www.cms.Data.Infography;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.AutoFitGridLayoutManager;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends Fragment {
    private List<Infography> infographies;
    TextView txtNewComplaintCount;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The bar's styling is set before the animated progress call further down.
        CircleProgressbar circleProgressBar = view.findViewById(R.id.ProgressCircle);
        circleProgressBar.setBackgroundProgressWidth(15);
        circleProgressBar.setForegroundProgressWidth(20);
        circleProgressBar.setRoundedCorner(true);
        circleProgressBar.setClockwise(false);
        txtNewComplaintCount = view.findViewById(R.id.txtNewComplaintCount);
        DatabaseHelper db = new DatabaseHelper(getContext());
        // The count is the sum of the two helper counts, so 3 and 4 give 7.
        int complaintCount = db.countTotelCollege() + db.countTotelHostel();
        // Appending "" turns the int into text; setText with a bare int would be taken as a string
        // resource id.
        txtNewComplaintCount.setText(complaintCount + "");
        // Animates to the fixed value 25, not to a value derived from the count above.
        circleProgressBar.setProgressWithAnimation(25, 2000);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerInfography);
        infographies = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(getContext(), 360));
        InfographyAdapter adapter = new InfographyAdapter(getContext(), infographies);
        recyclerView.setAdapter(adapter);
        // Six blank Infography objects go into the list instance that was already passed to
        // InfographyAdapter.
        for (int i = 0; i < 6; i++) {
            Infography infography = new Infography();
            infographies.add(infography);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("CMS");
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
