/*
 * Holds one complaint raised in a hostel as 23 String fields: category, hostel, floor, room,
 * student, the users it came from and went to, dates, text, images, verification and service
 * state, status, read state, a temporary id and a sync state. It is filled either through setters
 * after the empty constructor or all at once through the long constructor. Every getter returns
 * the stored value unchanged, or null if it was never set. No value is parsed or checked, and
 * equals, hashCode and toString are left as Object's.
 */
package com.fentetro.www.cms.Data;

public class ComplaintHostel {

    /**
     * Package-private, so classes in this package may set these fields directly without the
     * setters. student_id sits between the two user ids and the complaint date, both here and in
     * the constructor.
     */
    String id,comp_cat_id,hostel_id,floor_id,room_id,comp_by_user_id,comp_to_user_id,student_id,comp_date,name,comp_detail,image,comp_type,comp_verify,comp_service,comp_assign_date,comp_close_date,comp_before_image,comp_after_image,status;
    String comp_read_status,temp_id,sync_status;

    /**
     * Every field starts null; only what a caller sets afterwards is non-null.
     */
    public ComplaintHostel(){}

    /**
     * The parameters follow the field declaration order exactly, 23 Strings in a row, so the
     * compiler cannot catch two swapped arguments. For example, passing floor before hostel, ("7",
     * "cat", "F2", "H1", ...), stores "F2" as hostel_id and "H1" as floor_id with no error.
     */
    public ComplaintHostel(String id, String comp_cat_id, String hostel_id, String floor_id, String room_id, String comp_by_user_id, String comp_to_user_id, String student_id, String comp_date, String name, String comp_detail, String image, String comp_type, String comp_verify, String comp_service, String comp_assign_date, String comp_close_date, String comp_before_image, String comp_after_image, String status, String comp_read_status, String temp_id, String sync_status) {
        this.id = id;
        this.comp_cat_id = comp_cat_id;
        this.hostel_id = hostel_id;
        this.floor_id = floor_id;
        this.room_id = room_id;
        this.comp_by_user_id = comp_by_user_id;
        this.comp_to_user_id = comp_to_user_id;
        this.student_id = student_id;
        this.comp_date = comp_date;
        this.name = name;
        this.comp_detail = comp_detail;
        this.image = image;
        this.comp_type = comp_type;
        this.comp_verify = comp_verify;
        this.comp_service = comp_service;
        this.comp_assign_date = comp_assign_date;
        this.comp_close_date = comp_close_date;
        this.comp_before_image = comp_before_image;
        this.comp_after_image = comp_after_image;
        this.status = status;
        this.comp_read_status = comp_read_status;
        this.temp_id = temp_id;
        this.sync_status = sync_status;
    }

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }

    public String getComp_read_status() {
        return comp_read_status;
    }

    public void setComp_read_status(String comp_read_status) {
        this.comp_read_status = comp_read_status;
    }

    public String getComp_before_image() {
        return comp_before_image;
    }

    public void setComp_before_image(String comp_before_image) {
        this.comp_before_image = comp_before_image;
    }

    public String getComp_after_image() {
        return comp_after_image;
    }

    public void setComp_after_image(String comp_after_image) {
        this.comp_after_image = comp_after_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComp_cat_id() {
        return comp_cat_id;
    }

    public void setComp_cat_id(String comp_cat_id) {
        this.comp_cat_id = comp_cat_id;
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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getComp_by_user_id() {
        return comp_by_user_id;
    }

    /**
     * The comp_type getter and setter sit between the comp_by_user_id getter and setter. The
     * placement has no effect, and each pair still reads and writes only its own field.
     */
    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }

    public void setComp_by_user_id(String comp_by_user_id) {
        this.comp_by_user_id = comp_by_user_id;
    }

    public String getComp_to_user_id() {
        return comp_to_user_id;
    }

    public void setComp_to_user_id(String comp_to_user_id) {
        this.comp_to_user_id = comp_to_user_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * The three date fields are Strings, so comparing or ordering complaints by date is textual
     * unless a caller parses them first.
     */
    public String getComp_date() {
        return comp_date;
    }

    public void setComp_date(String comp_date) {
        this.comp_date = comp_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComp_detail() {
        return comp_detail;
    }

    public void setComp_detail(String comp_detail) {
        this.comp_detail = comp_detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComp_verify() {
        return comp_verify;
    }

    public void setComp_verify(String comp_verify) {
        this.comp_verify = comp_verify;
    }

    public String getComp_service() {
        return comp_service;
    }

    public void setComp_service(String comp_service) {
        this.comp_service = comp_service;
    }

    public String getComp_assign_date() {
        return comp_assign_date;
    }

    public void setComp_assign_date(String comp_assign_date) {
        this.comp_assign_date = comp_assign_date;
    }

    public String getComp_close_date() {
        return comp_close_date;
    }

    public void setComp_close_date(String comp_close_date) {
        this.comp_close_date = comp_close_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * No setter in this class changes sync_status as a side effect, so it keeps whatever value was
     * last passed in, however many other fields are edited.
     */
    public String getSync_status() {
        return sync_status;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }
}
