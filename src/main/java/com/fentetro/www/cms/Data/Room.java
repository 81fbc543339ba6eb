/*
 * Holds one hostel room as strings, placed by hostel_id and floor_id. The download builds it from
 * id, hostel_id, floor_id, name, room_capacity, description and status, passing sync_status "1".
 * toString gives the name used in lists.
 */
package com.fentetro.www.cms.Data;

/**
 * A hostel room. The capacity is held as a String and must be numeric where it is parsed.
 */
public class Room {
    private String id;
    /**
     * Filled from "hostel_id"; together with floor_id it places the room.
     */
    private String hostel_id;
    /**
     * The id of a Floor row, from "floor_id"; it should belong to the same hostel as hostel_id,
     * which nothing here checks.
     */
    private String floor_id;
    private String name;
    /**
     * Copied as text from "room_capacity". A value such as "4" parses with Integer.parseInt, while
     * "" or "four" throws NumberFormatException wherever it is parsed.
     */
    private String room_capacity;
    private String desc;
    private String status;
    private String sync_status;

    public Room() {
    }

    /**
     * The order is id, hostel id, floor id, name, capacity, description, status, sync status;
     * every argument is a String, so swapping hostel and floor ids still compiles.
     */
    public Room(String id, String hostel_id, String floor_id, String name, String room_capacity, String desc,
                String status, String sync_status) {
        this.id = id;
        this.hostel_id = hostel_id;
        this.floor_id = floor_id;
        this.name = name;
        this.room_capacity = room_capacity;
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

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom_capacity() {
        return room_capacity;
    }

    public void setRoom_capacity(String room_capacity) {
        this.room_capacity = room_capacity;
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
     * Returns the name, so an ArrayAdapter showing toString() lists rooms by name.
     */
    @Override
    public String toString() {
        return name;
    }
}
