/*
 * Lists complaint types, each with its name, an icon picked by that name, and the number of
 * complaints of that type for the logged-in user. Both the count and the fragment put on the back
 * stack depend on the user_type stored by SessionManager. For adminmaster the college and hostel
 * counts are added and HomeFragment is used. For COLLEGE PANEL and HOSTEL PANEL only that side is
 * counted and RegisterCompCatFragment is used. Tapping a row opens RegisterCompListFragment with
 * status "ALL" and the type's id.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.RegisterCompCatFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.HashMap;
import java.util.List;

public class RegCompCatAdapter extends RecyclerView.Adapter<RegCompCatAdapter.RegCompViewholder> {
    /**
     * TAG and fragment are set again on every bind and shared by all rows, so a click uses the
     * pair from the latest bind. Rows bound under the same session user all get the same pair.
     */
    String TAG;
    Fragment fragment;
    private Context context;
    private List<ComplaintType> complaintTypes;

    public RegCompCatAdapter(Context context, List<ComplaintType> complaintTypes) {
        this.context = context;
        this.complaintTypes = complaintTypes;
    }

    @NonNull
    @Override
    public RegCompViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_item,
                parent, false);
        return new RegCompViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegCompViewholder holder, int position) {
        final ComplaintType complaintType = complaintTypes.get(position);


        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Both counts start at zero, so the side a user_type does not query adds nothing to the
        // total. For example, an adminmaster with 4 college and 2 hostel complaints of this type
        // sees "6", while a COLLEGE PANEL user sees only the college count, 4.
        int compCountClgUserWise = 0;
        int compCountHostUserWise = 0;
        SessionManager session = new SessionManager(context);
        HashMap<String, String> user = session.getUserDetails();
        String userType = user.get("user_type");
        String user_id = user.get("id");

        // A switch on a null String throws NullPointerException, so the session must hold
        // user_type. Any other value leaves both counts at 0 and keeps fragment and TAG from the
        // previous bind.
        switch (userType) {
            case "adminmaster":
                fragment = new HomeFragment();
                TAG = "HomeFragment";
                compCountClgUserWise = databaseHelper.getCompCountClgUserWise(complaintType.getId(), userType, user_id
                        , "");
                compCountHostUserWise = databaseHelper.getCompCountHostUserWise(complaintType.getId(), userType,
                        user_id, "");
                break;

            case "COLLEGE PANEL":
                fragment = new RegisterCompCatFragment();
                TAG = "RegisterCompCatFragment";
                compCountClgUserWise = databaseHelper.getCompCountClgUserWise(complaintType.getId(), userType, user_id
                        , "");
                break;

            case "HOSTEL PANEL":
                fragment = new RegisterCompCatFragment();
                TAG = "RegisterCompCatFragment";
                compCountHostUserWise = databaseHelper.getCompCountHostUserWise(complaintType.getId(),
                        userType, user_id, "");
                break;
        }

        String count = String.valueOf(compCountClgUserWise + compCountHostUserWise);
        holder.txtComplaintCount.setText(count);
        // The helper is closed once the counts are read; the icon step that follows does not query
        // the database.
        databaseHelper.closeDB();

        holder.txtName.setText(complaintType.getName());

        // The icon is chosen by an exact, case-sensitive match on the type name. A name with no
        // matching case leaves the ImageView as it already was.
        switch (complaintType.getName()) {
            case "CLEANER":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.cleaning));
                break;

            case "ELECTRICAL":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.electrical));
                break;

            case "PLUMBING":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.plumbing));
                break;

            case "CARPENTRY":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.carpentry));
                break;

            case "FABRICATION":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.fabrication));
                break;

            case "LAUNDRY":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.laundry));
                break;

            case "PEST CONTROL":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.pestcontrol));
                break;

            case "PAINTING":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.painting));
                break;

            case "MOVERS AND PACKING":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.movers));
                break;


            case "HEALTH CARE":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.health));
                break;

            case "CONTRACTOR":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.consrtuction));
                break;


            case "WELDOR":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.weldor));
                break;

            case "GARDENER":
                holder.imgComplaintType.setImageDrawable(context.getResources().getDrawable(R.drawable.gardner));
                break;
        }
        databaseHelper.closeDB();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local fragment is the list screen to show. The adapter's fragment field is
                // the one added under TAG and put on the back stack before content_frame is
                // replaced, so Back reverses the transaction.
                Fragment fragment = new RegisterCompListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("status", "ALL");
                bundle.putString("id", complaintType.getId());
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(RegCompCatAdapter.this.fragment, RegCompCatAdapter.this.TAG)
                        .addToBackStack(RegCompCatAdapter.this.TAG)
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per complaint type.
        return complaintTypes.size();
    }

    /**
     * Holds the three views of layout_complaint_item, found once per inflated row so binding does
     * not search the layout again.
     */
    class RegCompViewholder extends RecyclerView.ViewHolder {
        TextView txtName, txtComplaintCount;
        ImageView imgComplaintType;

        RegCompViewholder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtComplaintCount = itemView.findViewById(R.id.txtComplaintCount);
            imgComplaintType = itemView.findViewById(R.id.imgComplaintType);
        }
    }
}
