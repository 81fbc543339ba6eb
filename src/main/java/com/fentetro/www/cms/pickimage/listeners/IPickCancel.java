package com.fentetro.www.cms.pickimage.listeners;

/**
 * Told when the user cancels the pick.
 */
public interface IPickCancel {
    void onCancelClick();
}
