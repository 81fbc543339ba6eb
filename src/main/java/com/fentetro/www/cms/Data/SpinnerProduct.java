package com.fentetro.www.cms.Data;

/**
 * An item of SpinnerProductAdapter: only a name.
 */
public class SpinnerProduct {
    private String name;

    public SpinnerProduct() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
