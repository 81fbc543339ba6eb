/*
 * A plain data holder for one user record, with a public field-by-field constructor, a no-argument
 * constructor and getter/setter pairs. Every field is a String, ids, dates and the status flags
 * included, so this class does no parsing, format checking or type conversion. The toString result
 * gives the display text wherever an adapter or log prints the object.
 */
package com.fentetro.www.cms.Data;

/**
 * A user (admin, panel or worker). The 17-argument constructor takes com_type_id before hostel_id,
 * as NewUserFragment passes them (the user table stores them the other way round).
 */
public class User {
    /**
     * Set only through the constructor or setId; nothing here checks that it is unique or
     * non-null.
     */
    private String id;
    private String user_type_id;
    private String college_id;
    private String com_type_id;
    private String hostel_id;
    private String f_name;
    private String l_name;
    private String dob;
    private String gender;
    private String address;
    private String email_id;
    private String user_name;
    private String password;
    private String phone_number;
    /**
     * Held as given; nothing here encodes or masks it.
     */
    private String join_date;
    /**
     * Nothing in this class limits the value, so any text, null included, can be stored.
     */
    private String status;
    /**
     * A separate flag from status; both are free-form Strings here, and nothing ties one to the
     * other.
     */
    private String sync_status;

    public User() {
    }

    /**
     * Each argument is stored unchanged in the field of the same name. Two callers passing the
     * same arguments get objects with equal content, but equals is not overridden, so they still
     * compare as different objects.
     */
    public User(String id, String user_type_id, String college_id, String com_type_id, String hostel_id,
                String f_name, String l_name, String dob, String gender, String address, String email_id,
                String user_name, String password, String phone_number, String join_date, String status,
                String sync_status) {
        this.id = id;
        this.user_type_id = user_type_id;
        this.college_id = college_id;
        this.com_type_id = com_type_id;
        this.hostel_id = hostel_id;
        this.f_name = f_name;
        this.l_name = l_name;
        this.dob = dob;
        this.gender = gender;
        this.address = address;
        this.email_id = email_id;
        this.user_name = user_name;
        this.password = password;
        this.phone_number = phone_number;
        this.join_date = join_date;
        this.status = status;
        this.sync_status = sync_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(String user_type_id) {
        this.user_type_id = user_type_id;
    }

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String getCom_type_id() {
        return com_type_id;
    }

    public void setCom_type_id(String com_type_id) {
        this.com_type_id = com_type_id;
    }

    public String getHostel_id() {
        return hostel_id;
    }

    public void setHostel_id(String hostel_id) {
        this.hostel_id = hostel_id;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getL_name() {
        return l_name;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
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
     * Joins first and last name with one space: f_name "A" and l_name "B" print as "A B", and a
     * null l_name prints as "A null" because string concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return f_name + " " + l_name;
    }
}
