/*
 * Holds one student as strings: college placement by college_id and dep_id, hostel placement by
 * hostel_type_id, hostel_id, floor_id and room_id, plus personal details. The 19-argument
 * constructor builds a full record, as the download does with sync_status "1". The five-argument
 * constructor carries only the id and the hostel placement.
 */
package com.fentetro.www.cms.Data;

/**
 * A student. The 19-argument constructor takes email before phone_number, as NewStudentFragment passes them
 * (the student table stores them the other way round). toString() is the enrolment number, which the
 * AutoCompleteTextView shows and filters on.
 */
public class Student {
    private String id;
    private String college_id;
    private String dep_id;
    private String hostel_type_id;
    private String hostel_id;
    private String floor_id;
    private String room_id;
    /**
     * Filled from the JSON key "enroll_no" during the download; it is also what toString returns.
     */
    private String student_enroll_no;
    private String f_name;
    /**
     * Filled from "m_name"; it is passed between first and last name in the 19-argument
     * constructor.
     */
    private String m_name;
    private String l_name;
    private String dob;
    private String gender;
    private String address;
    /**
     * Position 15 of the 19-argument constructor; phone_number comes right after it.
     */
    private String email;
    /**
     * Filled from the JSON key "phone".
     */
    private String phone_number;
    private String join_date;
    private String status;
    /**
     * Rows built by the download carry "1" here.
     */
    private String sync_status;

    public Student() {
    }

    /**
     * AdminActivity maps the keys id, college_id, dep_id, hostel_type_id, hostel_id, floor_id,
     * room_id, enroll_no, f_name, m_name, l_name, dob, gender, address, email, phone, join_date
     * and status in this order, then "1". Because every parameter is a String, a shifted argument
     * compiles and stores values under the wrong fields.
     */
    public Student(String id, String college_id, String dep_id, String hostel_type_id, String hostel_id,
                   String floor_id, String room_id, String student_enroll_no, String f_name, String m_name,
                   String l_name, String dob, String gender, String address, String email,
                   String phone_number, String join_date, String status, String sync_status) {
        this.id = id;
        this.college_id = college_id;
        this.dep_id = dep_id;
        this.hostel_type_id = hostel_type_id;
        this.hostel_id = hostel_id;
        this.floor_id = floor_id;
        this.room_id = room_id;
        this.student_enroll_no = student_enroll_no;
        this.f_name = f_name;
        this.m_name = m_name;
        this.l_name = l_name;
        this.dob = dob;
        this.gender = gender;
        this.address = address;
        this.email = email;
        this.phone_number = phone_number;
        this.join_date = join_date;
        this.status = status;
        this.sync_status = sync_status;
    }

    /**
     * Sets only id and the four hostel placement ids. Every other field stays null, so
     * getStudent_enroll_no and toString return null for such an object.
     */
    public Student(String id, String hostel_type_id, String hostel_id, String floor_id, String room_id) {
        this.id = id;
        this.hostel_type_id = hostel_type_id;
        this.hostel_id = hostel_id;
        this.floor_id = floor_id;
        this.room_id = room_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getHostel_type_id() {
        return hostel_type_id;
    }

    public void setHostel_type_id(String hostel_type_id) {
        this.hostel_type_id = hostel_type_id;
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

    public String getStudent_enroll_no() {
        return student_enroll_no;
    }

    public void setStudent_enroll_no(String student_enroll_no) {
        this.student_enroll_no = student_enroll_no;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    @Override
    public String toString() {
        return student_enroll_no;
    }
}
