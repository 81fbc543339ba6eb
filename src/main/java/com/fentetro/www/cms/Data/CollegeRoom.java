/*
 * Holds one college room as strings, tied to a college and a department by id. The download builds
 * it from the keys id, college_id, dep_id, name, description and status, in that constructor
 * order, with sync_status "1". toString supplies the name for display.
 */
package com.fentetro.www.cms.Data;

/**
 * A room of a college department. The college accessors are spelled getCollegee_id/setCollegee_id, as the callers use them.
 */
public class CollegeRoom {
    private String id;
    /**
     * Filled from the JSON key "college_id" during the download.
     */
    private String collegee_id;
    /**
     * Filled from the JSON key "dep_id", the id of a Department row.
     */
    private String department_id;
    private String name;
    private String desc;
    private String status;
    private String sync_status;

    public CollegeRoom() {
    }

    /**
     * The argument order is id, college, department, name, description, status, sync status; a
     * call that swaps the college and department ids compiles but stores them crosswise.
     */
    public CollegeRoom(String id, String collegee_id, String department_id, String name, String desc,
                       String status, String sync_status) {
        this.id = id;
        this.collegee_id = collegee_id;
        this.department_id = department_id;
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

    public String getCollegee_id() {
        return collegee_id;
    }

    public void setCollegee_id(String collegee_id) {
        this.collegee_id = collegee_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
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
     * Returns the name, so adapters that show toString() list rooms by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
