package com.fentetro.www.cms.pickimage.listeners;

import com.fentetro.www.cms.pickimage.bean.PickResult;

/**
 * Receives the picked image, or the error that stopped the pick.
 */
public interface IPickResult {
    void onPickResult(PickResult r);
}
