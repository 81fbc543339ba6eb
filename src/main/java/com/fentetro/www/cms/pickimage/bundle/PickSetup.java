package com.fentetro.www.cms.pickimage.bundle;

/**
 * Settings for PickImageDialog. The dialog has none yet: callers pass a new PickSetup().
 */
public class PickSetup {
    public PickSetup() {
    }
}
