/*
 * A plain record for one user type, holding an id, a name, a description and status and sync
 * flags, all as Strings. Either constructor can be used; the full one stores each argument
 * unchanged.
 */
package com.fentetro.www.cms.Data;

/**
 * A user type (role).
 */
public class UserType {
    private String id;
    private String name;
    private String desc;
    private String status;
    private String sync_status;

    public UserType() {
    }

    public UserType(String id, String name, String desc, String status, String sync_status) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.sync_status = sync_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSync_status() {
        return sync_status;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }

    /**
     * Returns only the name, so an adapter that shows items by toString lists the type by name,
     * and a null name prints as "null".
     */
    @Override
    public String toString() {
        return name;
    }
}
