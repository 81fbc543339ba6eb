/*
 * Supplies SpinnerProduct names to an AdapterView as rows of layout_spinner_item, each row holding
 * a text view and a checkbox.
 */
package com.fentetro.www.cms.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentetro.www.cms.Data.SpinnerProduct;
import com.fentetro.www.cms.R;

import java.util.ArrayList;

class SpinnerProductAdapter extends BaseAdapter {

    private ArrayList<SpinnerProduct> listVOs;
    private Context context;

    public SpinnerProductAdapter(Context context, ArrayList<SpinnerProduct> listVOs) {
        this.context = context;
        this.listVOs = listVOs;
    }

    @Override
    public int getCount() {
        return listVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return listVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SpinnerProduct spinnerProduct = listVOs.get(position);
        // A new row is inflated on each call and the passed-in view is not reused. The context
        // must be an Activity for this cast to succeed.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_spinner_item, parent, false);
        TextView textView = view.findViewById(R.id.text_view_spinner);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        textView.setText(spinnerProduct.getName());
        return view;
    }
}
