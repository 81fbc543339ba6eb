/*
 * Shows the signed-in worker's dashboard: a circular progress bar, the number of complaints
 * addressed to this worker, and a grid of six tiles. onCreateView reads the user id from the
 * session, sums two local-database counts for that id, and binds six empty Infography items to a
 * WorkerInfographyAdapter inside an auto-fitting grid. onStart runs after the view exists and sets
 * the activity title.
 */
package com.fentetro.www.cms.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Adapter.WorkerInfographyAdapter;
import com.fentetro.www.cms.Data.Infography;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.AutoFitGridLayoutManager;
import com.fentetro.www.cms.Util.SessionManager;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Worker's dashboard: the count of complaints assigned to the worker and six tiles (ASSIGN,
 * PENDING, PROGRESS, COMPLETE, Paid, Unpaid).
 */
public class WorkerHomeFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public WorkerHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        CircleProgressbar circleProgressBar = view.findViewById(R.id.ProgressCircle);
        circleProgressBar.setBackgroundProgressWidth(15);
        circleProgressBar.setForegroundProgressWidth(20);
        circleProgressBar.setRoundedCorner(true);
        circleProgressBar.setClockwise(false);
        TextView txtNewComplaintCount = view.findViewById(R.id.txtNewComplaintCount);
        // The id comes from the stored session details and is passed unchanged to both database
        // counts.
        String uid = new SessionManager(getContext()).getUserDetails().get(SessionManager.KEY_USER_ID);
        DatabaseHelper db = new DatabaseHelper(getContext());
        // The total covers college complaints plus hostel complaints addressed to this id. For
        // example, 2 college and 3 hostel complaints show "5".
        int complaintCount = db.countTotelCollegebyToid(uid) + db.countTotelHostelbyToid(uid);
        txtNewComplaintCount.setText(complaintCount + "");
        // The bar animates to 25 over 2000 ms, whatever the count is.
        circleProgressBar.setProgressWithAnimation(25, 2000);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerInfography);
        List<Infography> infographies = new ArrayList<>();
        // Six empty Infography objects, one per tile; the adapter gets this list as its data.
        for (int i = 0; i < 6; i++) {
            infographies.add(new Infography());
        }
        recyclerView.setHasFixedSize(true);
        // Columns are 360 px wide. On a list 1080 px wide with no padding, the span is 1080 / 360
        // = 3 columns; anything narrower than 360 px still gets one column.
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(getContext(), 360));
        recyclerView.setAdapter(new WorkerInfographyAdapter(getContext(), infographies));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no activity when it starts.
        Objects.requireNonNull(getActivity()).setTitle("CMS");
    }
}
