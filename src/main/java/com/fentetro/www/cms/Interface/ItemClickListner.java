package com.fentetro.www.cms.Interface;

import android.view.View;

/**
 * A click on a list item, with the item's adapter position.
 */
public interface ItemClickListner {
    void onClick(View view, int position);
}
