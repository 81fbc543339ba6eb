/*
 * Holds one hostel floor as strings, linked to its hostel by hostel_id. The download builds it
 * from id, hostel_id, name, description and status, passing sync_status "1", and toString gives
 * the name used by adapters.
 */
package com.fentetro.www.cms.Data;

/**
 * A floor of a hostel.
 */
public class Floor {
    private String id;
    /**
     * The id of the owning Hostel row, from the JSON key "hostel_id".
     */
    private String hostel_id;
    private String name;
    private String desc;
    private String status;
    private String sync_status;

    public Floor() {
    }

    /**
     * The order is id, hostel id, name, description, status, sync status; all are Strings, so a
     * misordered call compiles.
     */
    public Floor(String id, String hostel_id, String name, String desc, String status, String sync_status) {
        this.id = id;
        this.hostel_id = hostel_id;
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

    public String getHostel_id() {
        return hostel_id;
    }

    public void setHostel_id(String hostel_id) {
        this.hostel_id = hostel_id;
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
     * Returns the name, so an ArrayAdapter showing toString() lists floors by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
