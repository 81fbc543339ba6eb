/*
 * Holds one hostel as nine private String fields, reached only through getters and setters. A
 * caller fills it either empty-then-set or through the nine-argument constructor. toString returns
 * just hostel_name, so anything that labels objects by toString, such as Android's ArrayAdapter,
 * shows the hostel's name, and a hostel with no name yields null.
 */
package com.fentetro.www.cms.Data;

/**
 * A hostel record. Capacity, floor count and room count are held as Strings, so arithmetic on them
 * needs parsing first, and a non-numeric value fails there, not here.
 */
public class Hostel {
    private String hostel_id;
    private String hostel_type_id;
    private String hostel_name;
    private String hostel_capacity;
    private String no_of_floors;
    private String no_of_rooms;
    private String hostel_desc;

    /**
     * Leaves all nine fields null, including hostel_name, so toString returns null until a name is
     * set.
     */
    public Hostel() {
    }

    /**
     * status and sync_status are stored as given; no setter here changes them when other fields
     * change.
     */
    private String status;
    private String sync_status;

    /**
     * The argument order differs from the field order: status and sync_status are declared after
     * the no-arg constructor but come last here, and floors precede rooms.
     */
    public Hostel(String hostel_id, String hostel_type_id, String hostel_name, String hostel_capacity,
                  String no_of_floors, String no_of_rooms, String hostel_desc, String status, String sync_status) {
        this.hostel_id = hostel_id;
        this.hostel_type_id = hostel_type_id;
        this.hostel_name = hostel_name;
        this.hostel_capacity = hostel_capacity;
        this.no_of_floors = no_of_floors;
        this.no_of_rooms = no_of_rooms;
        this.hostel_desc = hostel_desc;
        this.status = status;
        this.sync_status = sync_status;
    }

    public String getHostel_id() {
        return hostel_id;
    }

    public void setHostel_id(String hostel_id) {
        this.hostel_id = hostel_id;
    }

    public String getHostel_type_id() {
        return hostel_type_id;
    }

    public void setHostel_type_id(String hostel_type_id) {
        this.hostel_type_id = hostel_type_id;
    }

    public String getHostel_name() {
        return hostel_name;
    }

    public void setHostel_name(String hostel_name) {
        this.hostel_name = hostel_name;
    }

    public String getHostel_capacity() {
        return hostel_capacity;
    }

    public void setHostel_capacity(String hostel_capacity) {
        this.hostel_capacity = hostel_capacity;
    }

    /**
     * Rooms and floors are read back exactly as stored; nothing checks that they agree with each
     * other or with hostel_capacity.
     */
    public String getNo_of_rooms() {
        return no_of_rooms;
    }

    public void setNo_of_rooms(String no_of_rooms) {
        this.no_of_rooms = no_of_rooms;
    }

    public String getNo_of_floors() {
        return no_of_floors;
    }

    public void setNo_of_floors(String no_of_floors) {
        this.no_of_floors = no_of_floors;
    }

    public String getHostel_desc() {
        return hostel_desc;
    }

    public void setHostel_desc(String hostel_desc) {
        this.hostel_desc = hostel_desc;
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
     * Only the name is used, so two hostels with the same name look identical wherever they are
     * listed by toString, while equals and hashCode stay Object's.
     */
    @Override
    public String toString() {
        return hostel_name;
    }
}
