package com.fentetro.www.cms.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Data.StudentbyName;
import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Data.WorkerComplaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Every column of every table is TEXT, and no table has a primary key, a unique constraint or a
 * foreign key, so the database never rejects a duplicate id. Calling an add method twice with the
 * same object leaves two rows. The single-value lookups below then return the value from whichever
 * matching row the cursor reaches last, and the update methods rewrite every row that shares the
 * id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag for the debug lines written by several complaint methods; a few methods log under
     * other literal tags instead, so filtering logcat on this tag alone does not show every line.
     */
    private static final String TAG = "DatabaseHelper";
    /**
     * Passed to SQLiteOpenHelper. If this is raised above the version stored in an existing
     * cms.db, the framework calls onUpgrade on the next open, and onUpgrade drops every table, so
     * all local rows are discarded.
     */
    private static final int database_version = 1;
    /**
     * A plain file name, so Android keeps the database in the app's private database directory.
     */
    private static final String database_name = "cms.db";



    //Table detail
    private static final String table_users_type = "users_type";
    /**
     * onUpgrade, emptyData and most queries use these table-name constants. The CREATE statements
     * and several raw queries, such as the checkFor methods and the unsynced-row cursors, spell
     * the same names as literals, so renaming a table here also means changing those literals.
     */
    private static final String table_user = "user";
    private static final String table_college = "college";
    private static final String table_department = "department";
    private static final String table_hostel_type = "hostel_type";
    private static final String table_hostel = "hostel";
    private static final String table_floor = "floor";
    private static final String table_room = "room";
    private static final String table_room_college = "college_room";
    private static final String table_comp_category = "complaint_category";
    private static final String table_student = "student";
    private static final String table_complaint_hostel = "complaint_hostel";
    private static final String table_complaint_college = "complaint_college";

    //Table common column details
    public static final String id = "id";
    /**
     * Every one of the thirteen tables has the columns id, status and sync_status. Most tables
     * also have name and description, but user and student use separate first and last name
     * columns and have no description. The public constants can be used outside this class to read
     * columns by name from the cursors that countCompliant, getUnsyncedHostel and
     * getUnsyncedCollege return.
     */
    public static final String  name = "name";
    private static final String desc = "description";
    /**
     * status is stored as text. The list methods compare it with a filter string in quotes, so the
     * match must be exact, case included. getUsersByCompCatId compares it with the bare number 1,
     * which SQLite turns into the text '1' because the column has TEXT affinity.
     */
    public static final String  status = "status";
    /**
     * sync_status is text as well. getUnsyncedHostel, getUnsyncedCollege and countCompliant select
     * rows where it equals 0, and that bare 0 matches rows whose stored text is exactly '0'.
     */
    public static final String  sync_status = "sync_status";

    //user table column details
    private static final String user_type_id = "user_type_id";
    /**
     * college_id and comp_cat_id are reused by several tables. In user rows, comp_cat_id is the
     * column getUsersByCompCatId filters on, and it is written only by addUser.
     */
    public static final String  college_id = "college_id";
    public static final String  comp_cat_id = "comp_cat_id";
    private static final String f_name = "f_name";
    private static final String l_name = "l_name";
    private static final String gender = "gender";
    private static final String dob = "dob";
    private static final String address = "address";
    private static final String email = "email";
    private static final String user_name = "user_name";
    private static final String password = "password";
    /**
     * The Java constant name and the column name differ here: phone_number maps to the column
     * phone, and the student table uses the same column.
     */
    private static final String phone_number = "phone";
    private static final String join_date = "join_date";

    //hostel table detail
    public static final String  hostel_type_id = "hostel_type_id";
    /**
     * Capacity and the floor and room totals are stored as text, exactly as the Hostel object
     * supplies them. No method here checks them against the actual floor or room rows, or treats
     * them as numbers.
     */
    private static final String hostel_capacity = "hostel_capacity";
    private static final String hostel_total_floor = "hostel_total_floor";
    private static final String hostel_total_rooms = "hostel_total_rooms";


    //department
    public static final String  dep_id = "dep_id";

    //Floor table
    public static final String  hostel_id = "hostel_id";

    //hostel room table
    public static final String  floor_id = "floor_id";
    /**
     * Room capacity is stored as text alongside hostel_id and floor_id. getRoomsByFloorId filters
     * rooms by floor_id alone.
     */
    private static final String room_capacity = "room_capacity";

    //student
    public static final String  room_id = "room_id";
    /**
     * The Java constant name and the column name differ: the student enrolment number lives in the
     * column enroll_no, which getStuDetailNumById puts first in its comma-joined result.
     */
    private static final String student_enroll_no = "enroll_no";
    private static final String m_name = "m_name";

    //complaint user table common detail
    public static final String  image = "image";
    /**
     * comp_type is the column that the worker lists and counters compare with PAID or UNPAID.
     * Every other filter value is compared with status, so the same filter argument can land on
     * either column depending on its value.
     */
    public static final String comp_type = "comp_type";
    public static final String comp_date = "comp_date";
    public static final String  comp_detail = "comp_detail";
    public static final String  comp_verify = "comp_verify";
    public static final String  comp_service = "comp_service";
    private static final String comp_assign_date = "comp_assign_date";
    private static final String comp_close_date = "comp_close_date";
    /**
     * The before and after image columns are written on insert and later through
     * updateCompColBeforeImg, updateCompColAfterImg, updateCompHosBeforeImg and
     * updateCompHosAfterImg. Each of those four also sets status and resets the read flag to 0 in
     * the same update.
     */
    private static final String comp_before_image = "comp_before_image";
    private static final String comp_after_image = "comp_after_image";

    //complaint table common detail
    public static final String comp_by_user_id = "by_user_id";
    private static final String comp_to_user_id = "to_user_id";
    /**
     * The read flag is set to 0 on every reassignment and image update. The read-status lists and
     * counters compare it with an unquoted number, so a stored '0' matches when they are called
     * with "0".
     */
    private static final String comp_read_status= "comp_read_status";
    /**
     * temp_id is written only when a complaint is inserted. updateNewCompColOffline and
     * updateNewCompHosOffline later use it to find the row and overwrite its id. The full-row
     * updates never write it, so it keeps its first value.
     */
    public static final String temp_id= "temp_id";

    //complaint hostel specific record
    public static final String student_id = "student_id";



    //Create user type table
    private static final String create_users_type_table =
            "CREATE TABLE users_type (" +
                    id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //create user table
    private static final String create_user_table =
            "CREATE TABLE user (" +
                    id + " TEXT, " +
                    user_type_id + " TEXT, " +
                    college_id + " TEXT, " +
                    hostel_id+ " TEXT, " +
                    comp_cat_id + " TEXT, " +
                    f_name + " TEXT, " +
                    l_name + " TEXT, " +
                    dob + " TEXT, " +
                    gender + " TEXT, " +
                    address + " TEXT, " +
                    email + " TEXT, " +
                    user_name + " TEXT, " +
                    password + " TEXT, " +
                    phone_number + " TEXT, " +
                    join_date + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //create college table
    private static final String create_college_table =
            "CREATE TABLE college (" +
                    id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    /**
     * A department row carries its college_id, the column getDepByColId and getDepById work from.
     * The college row itself is never checked when a department is stored.
     */
    private static final String create_department_table=
            "CREATE TABLE department (" +
                    id + " TEXT, " +
                    college_id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";

    //hostel type table
    private static final String create_hostel_type_table =
            "CREATE TABLE hostel_type (" +
                    id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //hostel table
    private static final String create_hostel_table=
            "CREATE TABLE hostel (" +
                    id + " TEXT, " +
                    hostel_type_id + " TEXT, " +
                    name + " TEXT, " +
                    hostel_capacity + " TEXT, " +
                    hostel_total_floor + " TEXT, " +
                    hostel_total_rooms + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //floor table
    private static final String create_floor_table=
            "CREATE TABLE floor (" +
                    id + " TEXT, " +
                    hostel_id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //hostel room table
    private static final String create_hostel_room_table=
            "CREATE TABLE room (" +
                    id + " TEXT, " +
                    hostel_id + " TEXT, " +
                    floor_id + " TEXT, " +
                    name + " TEXT, " +
                    room_capacity + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //college room table
    private static final String create_college_room_table=
            "CREATE TABLE college_room (" +
                    id + " TEXT, " +
                    college_id+ " TEXT, " +
                    dep_id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //student table
    private static final String create_student_table =
            "CREATE TABLE student (" +
                    id + " TEXT, " +
                    college_id + " TEXT, " +
                    dep_id + " TEXT, " +
                    hostel_type_id + " TEXT, " +
                    hostel_id + " TEXT, " +
                    floor_id + " TEXT, " +
                    room_id + " TEXT, " +
                    student_enroll_no + " TEXT, " +
                    f_name + " TEXT, " +
                    m_name + " TEXT, " +
                    l_name + " TEXT, " +
                    dob + " TEXT, " +
                    gender + " TEXT, " +
                    address + " TEXT, " +
                    phone_number + " TEXT, " +
                    email + " TEXT, " +
                    join_date + " TEXT, " +
                    status + " TEXT, " +
                    sync_status+ " TEXT)";

    //complaint category table
    private static final String create_comp_type_table =
            "CREATE TABLE complaint_category (" +
                    id + " TEXT, " +
                    name + " TEXT, " +
                    desc + " TEXT, " +
                    status + " TEXT, " +
                    sync_status + " TEXT)";
    //complaint hostel table
    private static final String create_complaint_hostel_table =
            "CREATE TABLE complaint_hostel (" +
                    id + " TEXT, " +
                    comp_cat_id + " TEXT, " +
                    hostel_id + " TEXT, " +
                    floor_id + " TEXT, " +
                    room_id + " TEXT, " +
                    comp_by_user_id + " TEXT, " +
                    comp_to_user_id + " TEXT, " +
                    student_id + " TEXT, " +
                    comp_date + " TEXT, " +
                    name + " TEXT, " +
                    comp_detail + " TEXT, " +
                    image + " TEXT, " +
                    comp_type + " TEXT, " +
                    comp_verify + " TEXT, " +
                    comp_service + " TEXT, " +
                    comp_assign_date + " TEXT, " +
                    comp_close_date + " TEXT, " +
                    comp_before_image + " TEXT, " +
                    comp_after_image + " TEXT, " +
                    status + " TEXT, " +
                    comp_read_status + " TEXT, " +
                    temp_id + " TEXT, " +
                    sync_status + " TEXT)";
    //complaint college table
    private static final String create_complaint_college_table =
            "CREATE TABLE complaint_college (" +
                    id + " TEXT, " +
                    comp_cat_id + " TEXT, " +
                    college_id + " TEXT, " +
                    dep_id + " TEXT, " +
                    room_id + " TEXT, " +
                    comp_by_user_id + " TEXT, " +
                    comp_to_user_id + " TEXT, " +
                    comp_date + " TEXT, " +
                    name + " TEXT, " +
                    comp_detail + " TEXT, " +
                    image + " TEXT, " +
                    comp_type + " TEXT, " +
                    comp_verify + " TEXT, " +
                    comp_service + " TEXT, " +
                    comp_assign_date + " TEXT, " +
                    comp_close_date + " TEXT, " +
                    comp_before_image + " TEXT, " +
                    comp_after_image + " TEXT, " +
                    status + " TEXT, " +
                    comp_read_status + " TEXT, " +
                    temp_id + " TEXT, " +
                    sync_status + " TEXT)";


    /**
     * Only records the file name and the version. The file is created or upgraded later, on the
     * first getReadableDatabase or getWritableDatabase call, and that call is when onCreate or
     * onUpgrade runs.
     */
    public DatabaseHelper(Context context){
        super(context,database_name,null,database_version);
    }

    /**
     * Runs once, when cms.db does not exist yet. Because no foreign keys link the tables, the
     * order of these statements carries no dependency. A table added here also needs a matching
     * drop in onUpgrade and a delete in emptyData, or it would survive an upgrade or a wipe.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each CREATE has no IF NOT EXISTS, so running onCreate on a database that already holds
        // these tables would fail. onUpgrade drops them all first for that reason.
        db.execSQL(create_users_type_table);
        db.execSQL(create_user_table);
        db.execSQL(create_college_table);
        db.execSQL(create_department_table);
        db.execSQL(create_hostel_type_table);
        db.execSQL(create_hostel_table);
        db.execSQL(create_floor_table);
        db.execSQL(create_hostel_room_table);
        db.execSQL(create_college_room_table);
        db.execSQL(create_student_table);
        db.execSQL(create_comp_type_table);
        db.execSQL(create_complaint_hostel_table);
        db.execSQL(create_complaint_college_table);
    }

    /**
     * Ignores both version numbers and rebuilds from scratch. Every table from onCreate is
     * dropped, then onCreate recreates them empty, so any version change loses all local rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Using "if exists" means a table missing from an older file causes no error, so the drop
        // sequence always reaches onCreate.
        db.execSQL("drop table if exists " + table_users_type);
        db.execSQL("drop table if exists " + table_user);
        db.execSQL("drop table if exists " + table_college);
        db.execSQL("drop table if exists " + table_department);
        db.execSQL("drop table if exists " + table_hostel_type);
        db.execSQL("drop table if exists " + table_hostel);
        db.execSQL("drop table if exists " + table_floor);
        db.execSQL("drop table if exists " + table_room);
        db.execSQL("drop table if exists " + table_room_college);
        db.execSQL("drop table if exists " + table_student);
        db.execSQL("drop table if exists " + table_comp_category);
        db.execSQL("drop table if exists " + table_complaint_hostel);
        db.execSQL("drop table if exists " + table_complaint_college);
        // Recreating through onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }

    /*******************************************************************
     * COLLEGE TABLE FUCTIONS
     ************************************************************************/

    //checking data exits pr not
    public boolean checkForCollege() {

        // Reports whether the college table has at least one row. It reads the whole table with
        // SELECT * and checks the cursor's row count. The cursor is closed on both branches, so
        // none outlives the call. The same pattern is repeated below for most other tables.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        // Getting a writable handle is not needed for a read, but SQLiteOpenHelper hands out the
        // same connection for both calls.
        Cursor cursor = db.rawQuery("SELECT * FROM college", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert college data
    public void addCollege(College o){
        // Inserts one row per call with the id the caller supplies. With no key on the table, a
        // repeated id becomes a second row. The rowid that insert returns, which is -1 on failure,
        // is not passed back, so the caller sees no sign of a failed insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // The nullColumnHack argument is null, which works because values always holds columns
        // here. SQLite cannot insert a row from an empty set of values.
        db.insert(table_college, null, values);
    }
    //update college data
    public void updateCollege(College o){
        // Rewrites name, description, status and sync_status of every row whose id matches o's id;
        // the id itself is left unchanged. The where clause is written value-first, for example '7
        // = id', which SQLite evaluates like 'id = 7'. The bare 7 takes on the column's TEXT
        // affinity and so matches a stored '7'. The count of changed rows is not returned.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_college, values,
                o.getId() + " = " + id, null);
    }
    //get all college data
    public List<College> getColleges(String statusFilter){

        // Returns every college when statusFilter is exactly "All", and otherwise only the rows
        // whose status text equals the filter. When nothing matches, the result is an empty list,
        // never null. statusFilter must not be null, because equals is called on it.
        List<College> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
         // equals is case-sensitive, so only "All" lists everything. "all" or the "ALL" used by
         // the complaint filters would be treated as a status value and would most likely match
         // nothing.
         if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_college;
        }else {
             // The filter is wrapped in single quotes, so it is compared as text and must match
             // the stored status exactly. A quote character inside the filter would end the
             // literal early.
             selectQuery = "SELECT * FROM "+table_college+" WHERE status = '"+statusFilter+"'";
         }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty cursor, so this do-while body runs only when
            // at least one row exists. Each pass builds a fresh College, and the loop stops when
            // moveToNext runs past the last row.
            do {
               College o= new College();
                // Columns are found by name through getColumnIndex, so the column order in the
                // CREATE statement does not matter. A name that is not in the result would give
                // -1, and getString would then fail.
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        // The cursor is closed before returning. The College objects already hold copies of the
        // strings, so they stay valid after the close.
        cursor.close();
        // return college list
        return List;
    }
    //get college name by id
    public String getClgById(String cId){
        // Looks up one college name. cId is pasted in without quotes, so it is read as a number:
        // "3" gives WHERE id = 3, which matches the stored text '3'. With no match the method
        // returns null.
        String selectQuery = "SELECT "+name+" FROM "+table_college+" WHERE "+id+" = "+cId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        // Starts as null so that an id with no row returns null, not an empty string. Callers
        // therefore have to check for null before using the name.
        String collegeName=null;
        if (cursor.moveToFirst()) {
            do {
                collegeName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return collegeName;
    }

    /*******************************************************************
     * DEPARTMENT TABLE FUCTIONS
     ************************************************************************/

    //checking data exits pr not
    public boolean checkForDepartment() {

        // Same empty-table test as checkForCollege, applied to the department table. True means at
        // least one department row exists, whichever college it belongs to.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM department", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert department data
    public void addDepartment(Department o){
        // Stores the department together with its college_id, the column getDepByColId filters on
        // later. Like addCollege, it does not return the insert result.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(college_id, o.getCollege_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_department, null, values);
    }
    //update department data
    public void updateDepartment(Department o){
        // Unlike updateCollege, this also rewrites college_id, so a department can be moved to
        // another college. The row is still found by its unchanged id, using the same value-first
        // where clause.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(college_id, o.getCollege_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_department, values,
                o.getId() + " = " + id, null);
    }
    //get all department  data as per college
    public List<Department> getDepByColId(String cId,String statusFilter){

        // The college id condition is always applied, and the status condition is added only when
        // statusFilter is not "All". For example, cId "2" with filter "1" builds WHERE college_id
        // = 2 AND status = '1'.
        List<Department> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_department+" WHERE "+college_id +" = "+cId;
        }else {
            // The college id stays unquoted and the status is quoted, so only the status is
            // compared as raw text.
            selectQuery = "SELECT * FROM "+table_department+" WHERE "+college_id +" = "+cId+" AND status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Department o= new Department();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return department list
        return List;
    }
    //get depname by id
    public String getDepById(String depId){
        // Same single-name lookup as getClgById, on the department table. It returns null when no
        // row has the id, and the name of the last matching row when there are several.
        String selectQuery = "SELECT "+name+" FROM "+table_department+" WHERE "+id+" = "+depId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String depName=null;
        if (cursor.moveToFirst()) {
            do {
                depName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return depName;
    }
    /*******************************************************************
     * user type table functions
     ************************************************************************/
    public boolean checkForUserType() {

        // Existence check for the user-type table. It follows the checkForCollege pattern: a full
        // select, then comparing the row count with zero.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM users_type", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert user_type data
    public void addUserType(UserType o){
        // Inserts a user type with the caller's id. Since nothing stops duplicates, calling it
        // again with the same id makes getUserTypeById return the name from the later row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_users_type, null, values);
    }
    //update user_type  data
    public void updateUserType(UserType o){
        // Rewrites the descriptive columns of every user-type row with o's id and leaves the id
        // alone. The where clause puts the value first, and the number 5 compares equal to the
        // stored text '5'.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_users_type, values,
                o.getId() + " = " + id, null);
    }
    //get all user types  data
    public List<UserType> getUserTypes(String statusFilter){

        // Follows the same rule as getColleges: exactly "All" lists everything, and any other
        // value is matched as quoted status text. There is no ORDER BY, so rows come back in
        // whatever order SQLite returns them.
        List<UserType> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_users_type;
        }else {
            selectQuery = "SELECT * FROM "+table_users_type+" WHERE status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                UserType o= new UserType();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return user type list
        return List;
    }
    //get utype by id
    public String getUserTypeById(String utId){
        // Returns the name of the user type with this id, or null when there is none. utId must be
        // numeric, because it is pasted into the SQL without quotes.
        String selectQuery = "SELECT "+name+" FROM "+table_users_type+" WHERE "+id+" = "+utId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String userTypeName=null;
        if (cursor.moveToFirst()) {
            do {
                userTypeName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return userTypeName;
    }


    /*******************************************************************
     * complaint type table functions
     ************************************************************************/
    public boolean checkForComplaintType() {
        // Existence check for complaint categories. It follows the same full-select pattern as the
        // other checkFor methods.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM complaint_category", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert complaint type data
    public void addCompliantType(ComplaintType o){
        // Category rows supply the ids that the comp_cat_id columns of user and complaint rows are
        // compared with, though no constraint ties them together. The row is stored exactly as
        // given, including its status and sync_status.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_comp_category, null, values);
    }
    //get complaint type data
    public List<ComplaintType> getComplaintTypes(String statusFilter){
        // Lists complaint categories filtered by status, with "All" meaning no filter. The
        // returned list is never null and is empty when nothing matches.
        List<ComplaintType> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_comp_category;
        }else {
            selectQuery = "SELECT * FROM "+table_comp_category+" WHERE status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintType o= new ComplaintType();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return List
        return List;
    }
    //get name by comp type id
    public String getCompTypeById(String ctId){
        // Returns the category name for ctId, or null. The loop keeps overwriting, so the last row
        // wins if the id appears more than once.
        String selectQuery = "SELECT "+name+" FROM "+table_comp_category+" WHERE "+id+" = "+ctId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String compTypeName=null;
        if (cursor.moveToFirst()) {
            do {
                compTypeName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return compTypeName;
    }
    //update complaint type data
    public void updateCompliantType(ComplaintType o){
        // Rewrites name, description, status and sync_status of the category with o's id. The id
        // itself and any comp_cat_id values in other tables are left untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_comp_category, values,
                o.getId() + " = " + id, null);
    }


    /*******************************************************************
     * HOSTEL TYPE TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForHostelType() {
        // Existence check for hostel types, the same as the other checkFor methods.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM hostel_type", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert hostel type data
    public void addHostelType(HostelType o){
        // Inserts a hostel type exactly as given. getHostelTypes and getHosTypeById read it back
        // by status and by id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_hostel_type, null, values);
    }
    //update hosteltype  data
    public void updateHostelType(HostelType o){
        // Rewrites the descriptive columns of the hostel type with o's id. Hostels and students
        // that refer to the type keep their stored hostel_type_id unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_hostel_type, values,
                o.getId() + " = " + id, null);
    }
    //get hostel type name by id
    public String getHosTypeById(String cId){
        // Returns the name of the hostel type whose id equals the unquoted argument, or null when
        // there is none.
        String selectQuery = "SELECT "+name+" FROM "+table_hostel_type+" WHERE "+id+" = "+cId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String hostelTypeName=null;
        if (cursor.moveToFirst()) {
            do {
                hostelTypeName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return hostelTypeName;
    }
    //get all hostel type  data
    public List<HostelType> getHostelTypes(String statusFilter){
        // The same status-or-All list as the other lookup tables. Each row becomes a HostelType
        // holding all five columns.
        List<HostelType> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_hostel_type;
        }else {
            selectQuery = "SELECT * FROM "+table_hostel_type+" WHERE status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HostelType o= new HostelType();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return List
        return List;
    }


    /*******************************************************************
     * HOSTEL TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForHostel() {

        // Existence check for hostels, following the checkFor pattern.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM hostel", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert hostel data
    public void addHostel(Hostel o){
        // The Hostel object uses its own getter names. getHostel_id fills the shared id column,
        // getHostel_name fills name, and getNo_of_floors and getNo_of_rooms fill the hostel_total_
        // columns. getHostels reads them back in the same pairing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getHostel_id());
        values.put(hostel_type_id, o.getHostel_type_id());
        values.put(name, o.getHostel_name());
        values.put(hostel_capacity, o.getHostel_capacity());
        values.put(hostel_total_floor, o.getNo_of_floors());
        values.put(hostel_total_rooms, o.getNo_of_rooms());
        values.put(desc, o.getHostel_desc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_hostel, null, values);
    }
    //update
    public void updateHostel(Hostel o){
        // Finds the row by getHostel_id rather than getId, and rewrites every column except the
        // id, including the hostel type.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(hostel_type_id, o.getHostel_type_id());
        values.put(name, o.getHostel_name());
        values.put(hostel_capacity, o.getHostel_capacity());
        values.put(hostel_total_floor, o.getNo_of_floors());
        values.put(hostel_total_rooms, o.getNo_of_rooms());
        values.put(desc, o.getHostel_desc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_hostel, values,
                o.getHostel_id() + " = " + id, null);
    }
    //get all hostel data
    public List<Hostel> getHostels(String statusFilter){
        // Lists hostels filtered by status, with "All" meaning no filter. Each row is mapped back
        // through the Hostel setters that match the getters used in addHostel.
        List<Hostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_hostel;
        }else {
            selectQuery = "SELECT * FROM "+table_hostel+" WHERE status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Hostel o= new Hostel();
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_type_id(cursor.getString(cursor.getColumnIndex(hostel_type_id)));
                o.setHostel_name(cursor.getString(cursor.getColumnIndex(name)));
                o.setHostel_capacity(cursor.getString(cursor.getColumnIndex(hostel_capacity)));
                o.setNo_of_floors(cursor.getString(cursor.getColumnIndex(hostel_total_floor)));
                o.setNo_of_rooms(cursor.getString(cursor.getColumnIndex(hostel_total_rooms)));
                o.setHostel_desc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return hostel list
        return List;
    }
    //get hostels by their type
    public List<Hostel> getHosByHosType(String statusFilter,String typeId){
        // Unlike getHosByTypeId, this always adds the status condition, so passing "All" here only
        // matches rows whose status text is literally All. typeId is unquoted: typeId "2" with
        // filter "1" builds WHERE hostel_type_id = 2 AND status = '1'.
        List<Hostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_hostel+" WHERE "+hostel_type_id+" = "+typeId+" AND status = '"+statusFilter+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Hostel o= new Hostel();
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_type_id(cursor.getString(cursor.getColumnIndex(hostel_type_id)));
                o.setHostel_name(cursor.getString(cursor.getColumnIndex(name)));
                o.setHostel_capacity(cursor.getString(cursor.getColumnIndex(hostel_capacity)));
                o.setNo_of_floors(cursor.getString(cursor.getColumnIndex(hostel_total_floor)));
                o.setNo_of_rooms(cursor.getString(cursor.getColumnIndex(hostel_total_rooms)));
                o.setHostel_desc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return hostel list
        return List;
    }
    //get all hostel data by type id
    public List<Hostel> getHosByTypeId(String statusFilter,String typeId){
        // Builds the same query as getHosByHosType, except that a statusFilter of "All" drops the
        // status condition. The arguments come in the same order, status first and type id second.
        List<Hostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_hostel+" WHERE "+hostel_type_id+" = "+typeId;
        }else {
            selectQuery = "SELECT * FROM "+table_hostel+" WHERE "+hostel_type_id+" = "+typeId+" AND status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Hostel o= new Hostel();
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_type_id(cursor.getString(cursor.getColumnIndex(hostel_type_id)));
                o.setHostel_name(cursor.getString(cursor.getColumnIndex(name)));
                o.setHostel_capacity(cursor.getString(cursor.getColumnIndex(hostel_capacity)));
                o.setNo_of_floors(cursor.getString(cursor.getColumnIndex(hostel_total_floor)));
                o.setNo_of_rooms(cursor.getString(cursor.getColumnIndex(hostel_total_rooms)));
                o.setHostel_desc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return hostel list
        return List;
    }
    //get hostelname by id
    public String getHosById(String hoId){
        // Returns the hostel name for the unquoted id, or null when no row matches.
        String selectQuery = "SELECT "+name+" FROM "+table_hostel+" WHERE "+id+" = "+hoId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String hostelName=null;
        if (cursor.moveToFirst()) {
            do {
                hostelName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return hostelName;
    }


    /*******************************************************************
     * FLOOR TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForFloor() {
        // Existence check for floors. The query text is held in a local first, but the result is
        // the same as the other checkFor methods.
        boolean result;
        String countQuery = "SELECT * FROM floor";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert floor data
    public void addFloor(Floor o){
        // Inserts a floor with the hostel it belongs to. getFloorsByHosIds later finds floors
        // through that hostel_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(hostel_id, o.getHostel_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_floor, null, values);
    }
    //update
    public void updateFloor(Floor o){
        // Also rewrites hostel_id, so an update can move a floor to another hostel. Rooms on that
        // floor keep their own hostel_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(hostel_id, o.getHostel_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_floor, values,
                o.getId() + " = " + id, null);
    }
    //get floors by hostel id
    public List<Floor> getFloorsByHosIds(String hoId,String statusFilter){

        // Takes one hostel id, unquoted, and adds the status condition unless the filter is
        // exactly "All". For example, hoId "4" with filter "1" builds WHERE hostel_id = 4 AND
        // status = '1'.
        List<Floor> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * FROM "+table_floor+" WHERE "+hostel_id+" = "+hoId;
        }else {
            selectQuery = "SELECT * FROM "+table_floor+" WHERE "+hostel_id+" = "+hoId+" AND status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Floor o= new Floor();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return floor list
        return List;
    }
    //get floor name by id
    public String getFloorById(String flId){
        // Returns the floor name for the id, or null when no row matches.
        String selectQuery = "SELECT "+name+" FROM "+table_floor+" WHERE "+id+" = "+flId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        String floorName=null;
        if (cursor.moveToFirst()) {
            do {
                floorName=cursor.getString(cursor.getColumnIndex(name));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return floorName;
    }
    /*******************************************************************
     * USER TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForUsers() {

        // Existence check for users, following the checkFor pattern.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM user", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert user data
    public void addUser(User o){
        // comp_cat_id is filled from getCom_type_id, and this is the only place that column is
        // ever written: updateUser and updateUserProfile both leave it out, so it keeps the value
        // from the first insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(user_type_id, o.getUser_type_id());
        values.put(college_id, o.getCollege_id());
        values.put(hostel_id, o.getHostel_id());
        values.put(comp_cat_id, o.getCom_type_id());
        values.put(f_name, o.getF_name());
        values.put(l_name, o.getL_name());
        values.put(dob, o.getDob());
        values.put(gender, o.getGender());
        values.put(address, o.getAddress());
        values.put(email, o.getEmail_id());
        values.put(user_name, o.getUser_name());
        values.put(password, o.getPassword());
        values.put(phone_number, o.getPhone_number());
        values.put(join_date, o.getJoin_date());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_user, null, values);
    }
    //update
    public void updateUser(User o){
        // Rewrites every user column except id and comp_cat_id. It matches rows with the
        // value-first where clause, so every row sharing the id is changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(user_type_id, o.getUser_type_id());
        values.put(college_id, o.getCollege_id());
        values.put(hostel_id, o.getHostel_id());
        values.put(f_name, o.getF_name());
        values.put(l_name, o.getL_name());
        values.put(dob, o.getDob());
        values.put(gender, o.getGender());
        values.put(address, o.getAddress());
        values.put(email, o.getEmail_id());
        values.put(user_name, o.getUser_name());
        values.put(password, o.getPassword());
        values.put(phone_number, o.getPhone_number());
        values.put(join_date, o.getJoin_date());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_user, values,
                o.getId() + " = " + id, null);
    }
    //update user profile
    public void updateUserProfile(User o){
        // Writes only first and last name, email, user name, password and phone number. User type,
        // college, hostel, category, dates, status and sync_status all keep their stored values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(f_name, o.getF_name());
        values.put(l_name, o.getL_name());
        values.put(email, o.getEmail_id());
        values.put(user_name, o.getUser_name());
        values.put(password, o.getPassword());
        values.put(phone_number, o.getPhone_number());
        // updating row
        db.update(table_user, values,
                o.getId() + " = " + id, null);
    }
    //get user data by type id
    public List<User> getUsersByTypeId(String tpId){
        // Has no status condition, so rows of every status are returned for the user type. tpId is
        // unquoted and must be numeric.
        List<User> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_user+" WHERE "+user_type_id+" = "+tpId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                User o= new User();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setUser_type_id(cursor.getString(cursor.getColumnIndex(user_type_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setCom_type_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setF_name(cursor.getString(cursor.getColumnIndex(f_name)));
                o.setL_name(cursor.getString(cursor.getColumnIndex(l_name)));
                o.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                o.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                o.setAddress(cursor.getString(cursor.getColumnIndex(address)));
                o.setEmail_id(cursor.getString(cursor.getColumnIndex(email)));
                o.setUser_name(cursor.getString(cursor.getColumnIndex(user_name)));
                o.setPassword(cursor.getString(cursor.getColumnIndex(password)));
                o.setPhone_number(cursor.getString(cursor.getColumnIndex(phone_number)));
                o.setJoin_date(cursor.getString(cursor.getColumnIndex(join_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    /**
     * Returns the users of one category whose status is 1. The bare 1 is compared with the TEXT
     * column as the text '1', so a status stored as '1' matches, but one stored as '01' or as a
     * word does not.
     */
    public List<User> getUsersByCompCatId(String catId){
        List<User> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_user+" WHERE "+comp_cat_id +" = "+catId+" AND status = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                User o= new User();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setUser_type_id(cursor.getString(cursor.getColumnIndex(user_type_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setCom_type_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setF_name(cursor.getString(cursor.getColumnIndex(f_name)));
                o.setL_name(cursor.getString(cursor.getColumnIndex(l_name)));
                o.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                o.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                o.setAddress(cursor.getString(cursor.getColumnIndex(address)));
                o.setEmail_id(cursor.getString(cursor.getColumnIndex(email)));
                o.setUser_name(cursor.getString(cursor.getColumnIndex(user_name)));
                o.setPassword(cursor.getString(cursor.getColumnIndex(password)));
                o.setPhone_number(cursor.getString(cursor.getColumnIndex(phone_number)));
                o.setJoin_date(cursor.getString(cursor.getColumnIndex(join_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get user first name by id
    public String getUserById(String uId){
        // Selects whole rows but keeps only f_name. It returns the first name of the last matching
        // row, or null when no user has the id.
        String firstName=null;
        String selectQuery = "SELECT * FROM "+table_user+" WHERE "+id+" = "+uId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
               firstName=cursor.getString(cursor.getColumnIndex(f_name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return name
        return firstName;
    }
    //check whether a user with this username exists
    public boolean getUserByUsename(String uName) {

        // Returns true when at least one user has exactly this user name. The comparison uses
        // SQLite's default BINARY collation, so it is case-sensitive.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        // This is the only query in the class that passes its value as a bound ? argument, so
        // quotes or spaces in the user name need no escaping.
        Cursor cursor = db.rawQuery("SELECT * FROM user WHERE user_name = ?", new String[]{uName});
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /*******************************************************************
     * ROOM TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForRoom() {
        // Existence check for hostel rooms, following the checkFor pattern.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM room", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert room data
    public void addRoom(Room o){
        // Stores a room with both its hostel_id and its floor_id. Neither is checked against the
        // hostel or floor tables.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(hostel_id, o.getHostel_id());
        values.put(floor_id, o.getFloor_id());
        values.put(name, o.getName());
        values.put(room_capacity, o.getRoom_capacity());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_room, null, values);
    }
    //update room data
    public void updateRoom(Room o){
        // Rewrites every room column except id, including both hostel_id and floor_id, so the two
        // can end up pointing at different hostels.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(hostel_id, o.getHostel_id());
        values.put(floor_id, o.getFloor_id());
        values.put(name, o.getName());
        values.put(room_capacity, o.getRoom_capacity());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_room, values,
                o.getId() + " = " + id, null);
    }
    //get all rooms
    public List<Room> getRooms(){
        // Has no filter at all: every room of every hostel, whatever its status, comes back in
        // SQLite's default order.
        List<Room> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_room;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
               Room o= new Room();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setRoom_capacity(cursor.getString(cursor.getColumnIndex(room_capacity)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get room name by id
    public String getRoomById(String roId){
        // Returns the room name for the unquoted id, or null when no row matches.
        String roomName=null;
        String selectQuery = "SELECT "+name+" FROM "+table_room+" WHERE "+id+" = "+roId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                roomName=cursor.getString(cursor.getColumnIndex(name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return name
        return roomName;
    }
    //get room by floor id
    public List<Room> getRoomsByFloorId(String flId,String statusFilter){
        // Rooms are chosen by floor_id alone; the room's hostel_id is not part of the condition. A
        // filter of "All" drops the status test, and any other value is matched as quoted text.
        List<Room> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(statusFilter.equals("All")){
            selectQuery = "SELECT * "+" FROM "+table_room+" WHERE "+floor_id+" = "+flId;
        }else {
            selectQuery = "SELECT * FROM "+table_room+" WHERE "+floor_id+" = "+flId+" AND status = '"+statusFilter+"'";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Room o= new Room();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setRoom_capacity(cursor.getString(cursor.getColumnIndex(room_capacity)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    /*******************************************************************
     * COLLEGE ROOM TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForCollegeRoom() {
        // Existence check for college rooms, following the checkFor pattern.
        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM college_room", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //insert room data
    public void addCollegeRoom(CollegeRoom o){
        // getCollegee_id, spelled as the model declares it, fills college_id, and getDepartment_id
        // fills dep_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(college_id, o.getCollegee_id());
        values.put(dep_id, o.getDepartment_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        db.insert(table_room_college, null, values);
    }
    //update room data
    public void updateCollegeRoom(CollegeRoom o){
        // Rewrites every column except id, so both the college and the department of a college
        // room can change.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(college_id, o.getCollegee_id());
        values.put(dep_id, o.getDepartment_id());
        values.put(name, o.getName());
        values.put(desc, o.getDesc());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        db.update(table_room_college, values,
                o.getId() + " = " + id, null);
    }
    //get all college rooms
    public List<CollegeRoom> getCollegeRooms(){
        // Returns every college room, with no status or department filter.
        List<CollegeRoom> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_room_college;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CollegeRoom o= new CollegeRoom();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setCollegee_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get room by dep id
    public List<CollegeRoom> getColRoomsByDepId(String depId,String colId){
        // Both ids are required and unquoted, department first and college second. depId "4" with
        // colId "1" builds WHERE dep_id = 4 AND college_id = 1.
        List<CollegeRoom> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_room_college+" WHERE "+dep_id+" = "+depId+" AND "+college_id+" = "+colId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CollegeRoom o= new CollegeRoom();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setCollegee_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setDesc(cursor.getString(cursor.getColumnIndex(desc)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get rooms name and id by department id
    public List<CollegeRoom> getCollegeRoomsByIds(String depId){
        // Selects only id and name, so the returned objects leave college, department, description
        // and status unset. Reading any other column would find getColumnIndex returning -1, which
        // is why only these two are read.
        List<CollegeRoom> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT "+id+","+name+" FROM "+table_room_college+" WHERE "+dep_id+" = "+depId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CollegeRoom o= new CollegeRoom();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    /*******************************************************************
     * STUDENT TABLE FUNCTIONS
     ************************************************************************/
    //checking data exits pr not
    public boolean checkForStudent(){
        // Unlike the other existence checks, this asks SQLite for COUNT(*). That always yields
        // exactly one row, so moveToFirst succeeds even on an empty table.
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM student";
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor!=null) {
            mcursor.moveToFirst();
            // getInt(0) reads the single COUNT(*) value. An empty table gives 0, the cursor is
            // closed, and the method falls through to return false.
            if(mcursor.getInt(0)>0) {
                mcursor.close();
                return true;
            } else
                mcursor.close();
        }
        return false;
    }
    //add student data
    public long addStudent(Student o) {
        // Returns the new rowid from insert, or -1 if the insert fails, so the caller can tell
        // whether the student was stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, o.getId());
        values.put(college_id, o.getCollege_id());
        values.put(dep_id, o.getDep_id());
        values.put(hostel_type_id, o.getHostel_type_id());
        values.put(hostel_id, o.getHostel_id());
        values.put(floor_id, o.getFloor_id());
        values.put(room_id, o.getRoom_id());
        values.put(student_enroll_no, o.getStudent_enroll_no());
        values.put(f_name, o.getF_name());
        values.put(m_name, o.getM_name());
        values.put(l_name, o.getL_name());
        values.put(dob, o.getDob());
        values.put(gender, o.getGender());
        values.put(address, o.getAddress());
        values.put(phone_number, o.getPhone_number());
        values.put(email, o.getEmail());
        values.put(join_date, o.getJoin_date());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        return db.insert(table_student, null, values);
    }
    //update student data
    public int updateStudent(Student o) {
        // Returns how many rows matched the id. 0 means no student has that id, and a number above
        // 1 means several rows shared it and were all rewritten.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(college_id, o.getCollege_id());
        values.put(dep_id, o.getDep_id());
        values.put(hostel_type_id, o.getHostel_type_id());
        values.put(hostel_id, o.getHostel_id());
        values.put(floor_id, o.getFloor_id());
        values.put(room_id, o.getRoom_id());
        values.put(student_enroll_no, o.getStudent_enroll_no());
        values.put(f_name, o.getF_name());
        values.put(m_name, o.getM_name());
        values.put(l_name, o.getL_name());
        values.put(dob, o.getDob());
        values.put(gender, o.getGender());
        values.put(address, o.getAddress());
        values.put(phone_number, o.getPhone_number());
        values.put(email, o.getEmail());
        values.put(join_date, o.getJoin_date());
        values.put(status, o.getStatus());
        values.put(sync_status, o.getSync_status());
        // updating row
        return db.update(table_student, values,
                o.getId() + " = " + id, null);
    }
    //update student for assing room
    public int assignRoom(Student o){
        // Changes only the four placement columns (hostel type, hostel, floor and room), leaving
        // personal details and status alone. These are the same four columns that getStudents
        // compares with 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(hostel_type_id, o.getHostel_type_id());
        values.put(hostel_id, o.getHostel_id());
        values.put(floor_id, o.getFloor_id());
        values.put(room_id, o.getRoom_id());
        // updating row
        return db.update(table_student, values,
                o.getId() + " = " + id, null);
    }

    /**
     * Mode "NewComp" returns students whose hostel type, hostel, floor and room are all non-zero,
     * and "Assign" returns those where all four are zero. A student with a NULL placement column,
     * or with some zero and some non-zero, appears in neither list. Only these two mode strings
     * build a query.
     */
    public List<Student> getStudents(String mode) {

        List<Student> List = new ArrayList<>();
        // Select All Query
        String selectQuery = null;
        switch (mode) {
            case "NewComp":
                // Each bare 0 becomes the text '0' against these TEXT columns, so a student who
                // has been placed needs all four values stored as something other than '0'.
                selectQuery = "SELECT * FROM " + table_student+ " WHERE " +hostel_type_id+" != 0 "+" AND " +hostel_id+"!=0"+" AND " +floor_id+"!=0"+" AND " +room_id+"!=0";
                break;
            case "Assign":
                // == is SQLite's alternative spelling of =. The bare 0 is compared as the text '0'
                // here as well.
                selectQuery = "SELECT * FROM " + table_student+ " WHERE " +hostel_type_id+" == 0 "+" AND " +hostel_id+"==0"+" AND " +floor_id+"==0"+" AND " +room_id+"==0";
                break;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Student o = new Student();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDep_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setHostel_type_id(cursor.getString(cursor.getColumnIndex(hostel_type_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setStudent_enroll_no(cursor.getString(cursor.getColumnIndex(student_enroll_no)));
                o.setF_name(cursor.getString(cursor.getColumnIndex(f_name)));
                o.setM_name(cursor.getString(cursor.getColumnIndex(m_name)));
                o.setL_name(cursor.getString(cursor.getColumnIndex(l_name)));
                o.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                o.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                o.setAddress(cursor.getString(cursor.getColumnIndex(address)));
                o.setPhone_number(cursor.getString(cursor.getColumnIndex(phone_number)));
                o.setEmail(cursor.getString(cursor.getColumnIndex(email)));
                o.setJoin_date(cursor.getString(cursor.getColumnIndex(join_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    //get students by their department id or hostel id
    public List<Student> getStudByActionId(String type,String tId){
        // Picks the column from the type argument and compares it with the unquoted tId. The full
        // student row is mapped for every match.
        List<Student> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        // Only the exact string "Department" filters on dep_id. Any other value, not only a hostel
        // label, filters on hostel_id.
        if(type.equals("Department")){
            selectQuery = "SELECT * FROM "+table_student+" WHERE "+dep_id+" = "+tId;
        }else {
            selectQuery = "SELECT * FROM "+table_student+" WHERE "+hostel_id+" = "+tId;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Student o= new Student();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDep_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setHostel_type_id(cursor.getString(cursor.getColumnIndex(hostel_type_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setStudent_enroll_no(cursor.getString(cursor.getColumnIndex(student_enroll_no)));
                o.setF_name(cursor.getString(cursor.getColumnIndex(f_name)));
                o.setM_name(cursor.getString(cursor.getColumnIndex(m_name)));
                o.setL_name(cursor.getString(cursor.getColumnIndex(l_name)));
                o.setDob(cursor.getString(cursor.getColumnIndex(dob)));
                o.setGender(cursor.getString(cursor.getColumnIndex(gender)));
                o.setAddress(cursor.getString(cursor.getColumnIndex(address)));
                o.setPhone_number(cursor.getString(cursor.getColumnIndex(phone_number)));
                o.setEmail(cursor.getString(cursor.getColumnIndex(email)));
                o.setJoin_date(cursor.getString(cursor.getColumnIndex(join_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return student list
        return List;

    }
    //get student name and details by id
    public String getStuDetailNumById(String stId){
        // Packs seven columns of the matching student into one comma-separated string, in the
        // order enroll_no, f_name, m_name, l_name, phone, college_id, dep_id. It returns null when
        // no student has the id.
        String studentDetails=null;
        String selectQuery = "SELECT * FROM "+table_student+" WHERE "+id+" = "+stId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
               // String concatenation writes a NULL column as the word null. For example,
               // "E12,A,null,B,555,1,3" comes from a student with no middle name. A comma inside
               // any field would shift the positions a caller splits on.
               studentDetails=cursor.getString(cursor.getColumnIndex(student_enroll_no))+","+cursor.getString(cursor.getColumnIndex(f_name))+","+cursor.getString(cursor.getColumnIndex(m_name))
                       +","+cursor.getString(cursor.getColumnIndex(l_name))+","+cursor.getString(cursor.getColumnIndex(phone_number))
                       +","+cursor.getString(cursor.getColumnIndex(college_id))+","+cursor.getString(cursor.getColumnIndex(dep_id));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return studentDetails;
    }
    //get students by room id
    public List<StudentbyName> getStudentByRoomId(String roomId){
        // Selects only id and f_name, so the name field of each StudentbyName holds the first name
        // alone. roomId is unquoted.
        List<StudentbyName> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT "+id+","+f_name+" FROM "+table_student+" WHERE "+room_id+" = "+roomId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
              StudentbyName o= new StudentbyName();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setName(cursor.getString(cursor.getColumnIndex(f_name)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    /*******************************************************************
     * COMPLAINT HOSTEL TABLE FUNCTIONS
     ************************************************************************/
    //add complaint hostel
    public long addComplaintHostel(ComplaintHostel complaint) {
        // Writes every hostel complaint column, including temp_id and the read flag, and returns
        // the new rowid, or -1 when the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, complaint.getId());
        values.put(comp_cat_id, complaint.getComp_cat_id());
        values.put(hostel_id, complaint.getHostel_id());
        values.put(floor_id, complaint.getFloor_id());
        values.put(room_id, complaint.getRoom_id());
        values.put(comp_by_user_id, complaint.getComp_by_user_id());
        values.put(comp_to_user_id, complaint.getComp_to_user_id());
        values.put(student_id, complaint.getStudent_id());
        values.put(comp_date, complaint.getComp_date());
        values.put(name, complaint.getName());
        values.put(comp_detail, complaint.getComp_detail());
        values.put(image, complaint.getImage());
        values.put(comp_type, complaint.getComp_type());
        values.put(comp_verify, complaint.getComp_verify());
        values.put(comp_service, complaint.getComp_service());
        values.put(comp_assign_date, complaint.getComp_assign_date());
        values.put(comp_close_date, complaint.getComp_close_date());
        values.put(comp_before_image, complaint.getComp_before_image());
        values.put(comp_after_image, complaint.getComp_after_image());
        values.put(status, complaint.getStatus());
        values.put(comp_read_status,complaint.getComp_read_status());
        values.put(temp_id,complaint.getTemp_id());
        values.put(sync_status, complaint.getSync_status());
        return db.insert(table_complaint_hostel, null, values);
    }
    //update complaint hostel
    public int updateComplaintHostel(ComplaintHostel complaint) {
        // Rewrites every column except temp_id. The id is written back with the same value it is
        // matched on, so it does not change. Returns the number of rows updated.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, complaint.getId());
        values.put(comp_cat_id, complaint.getComp_cat_id());
        values.put(hostel_id, complaint.getHostel_id());
        values.put(floor_id, complaint.getFloor_id());
        values.put(room_id, complaint.getRoom_id());
        values.put(comp_by_user_id, complaint.getComp_by_user_id());
        values.put(comp_to_user_id, complaint.getComp_to_user_id());
        values.put(student_id, complaint.getStudent_id());
        values.put(comp_date, complaint.getComp_date());
        values.put(name, complaint.getName());
        values.put(comp_detail, complaint.getComp_detail());
        values.put(image, complaint.getImage());
        values.put(comp_type, complaint.getComp_type());
        values.put(comp_verify, complaint.getComp_verify());
        values.put(comp_service, complaint.getComp_service());
        values.put(comp_assign_date, complaint.getComp_assign_date());
        values.put(comp_close_date, complaint.getComp_close_date());
        values.put(comp_before_image, complaint.getComp_before_image());
        values.put(comp_after_image, complaint.getComp_after_image());
        values.put(status, complaint.getStatus());
        values.put(comp_read_status,complaint.getComp_read_status());
        values.put(sync_status, complaint.getSync_status());
        return db.update(table_complaint_hostel, values,
                complaint.getId() + " = " + id, null);
    }
    //update complint status and to user id in hostel
    public int updateComplaintHosStatus(String cid,String tid,String sts){
        // Reassigns a complaint in one update: to_user_id and status take the given values and the
        // read flag drops to 0, so the complaint shows up again when the read-status queries are
        // called with "0". cid is pasted without quotes into the value-first where clause.
        Log.d(TAG, "updateComplaintHosStatus: ids"+cid+" toId "+tid+" sts "+sts);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_to_user_id, tid);
        values.put(status, sts);
        // Put as the int 0. The TEXT column stores it as the text '0', which is what the unquoted
        // read-status comparisons match.
        values.put(comp_read_status, 0);
        return db.update(table_complaint_hostel, values,
              cid  + " = " + id, null);
    }
    /**
     * Here the id is quoted, so it is compared as exact text: '07' would not match a stored '7'.
     * The unquoted lookups would turn 07 into the number 7 first and then match '7'.
     */
    public boolean checkForComplaintHostelById(String comID){

        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM complaint_hostel WHERE "+id+" = '" + comID + "'", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    /**
     * Despite sitting among the hostel methods, this checks complaint_college. It runs exactly the
     * same quoted query as checkForComplaintCollegeById, so the two always agree.
     */
    public boolean geColCopById(String comID){

        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM complaint_college WHERE "+id+" = '" + comID + "'", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //complaint read status
    public int updateCompHosReadSts(String sts,String cid){
        // Sets the hostel read flag to whatever sts holds. The status comes first in the argument
        // list and the complaint id second, the reverse of the other complaint updates.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_read_status, sts);
        return db.update(table_complaint_hostel, values,
                cid  + " = " + id, null);
    }

    //get complaint data by hostel id
    public List<ComplaintHostel> getCompHosByHosId(String cId,String hId){
        // Both the category id and the hostel id are required and unquoted. The before and after
        // image columns are fetched by SELECT * but not copied into the objects, unlike in
        // getCompHosByFilter.
        List<ComplaintHostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        Log.d(TAG, "getCompHosByHosId :  comp category "+cId+"hostel id"+hId);
        selectQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_cat_id+" = "+cId+" AND "+hostel_id+"="+hId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintHostel o= new ComplaintHostel();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get complaint data using filter
    public List<ComplaintHostel> getCompHosByFilter(String cId,String hId,String filter){
        List<ComplaintHostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        Log.d(TAG, "Hos Filer: comp_cat_ida"+cId+" hostel_ida "+hId+" sts "+filter);

            // cId and hId use "NA" to mean no condition on that column, and a filter of "ALL", in
            // upper case, means no status condition. For example, cId "NA", hId "5" and filter "2"
            // take the else block and build WHERE hostel_id=5 AND status = '2'.
            if (filter.equals("ALL")) {
                // The four branches in each block cover every NA/not-NA pair of cId and hId, so
                // one of them always fills selectQuery.
                if (cId.equals("NA") && !hId.equals("NA")) {
                    Log.d(TAG, "All A:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + hostel_id + "=" + hId;
                } else if (!cId.equals("NA") && !hId.equals("NA")) {
                    Log.d(TAG, "All B:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + hostel_id + "=" + hId + " AND " + comp_cat_id + "=" + cId;
                } else if (!cId.equals("NA") && hId.equals("NA")) {
                    Log.d(TAG, "All C:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + "=" + cId;
                } else if (cId.equals("NA") && hId.equals("NA")) {
                    Log.d(TAG, "All D:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel;
                }
            } else {
                // These branches all add the quoted status test, so the filter text has to match
                // the stored status exactly.
                if (hId.equals("NA") && cId.equals("NA")) {
                    Log.d(TAG, "Else A:");
                    Log.d(TAG, "Hos Filer: comp_cat_ida"+cId+" hostel_ida "+hId+" sts "+filter);
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + status + " = '" + filter + "'";
                } else if (cId.equals("NA") && !hId.equals("NA")) {
                    Log.d(TAG, "Else b:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + hostel_id + "=" + hId + " AND " + status + " = '" + filter + "'";
                } else if (!cId.equals("NA") && hId.equals("NA")) {
                    Log.d(TAG, "Else b:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + "=" + cId + " AND " + status + " = '" + filter + "'";
                } else if (!cId.equals("NA") && !hId.equals("NA")) {
                    Log.d(TAG, "Else b:");
                    selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + hostel_id + "=" + hId + " AND " + comp_cat_id + " = " + cId + " AND "+status+" = '"+filter+"'";
                }
            }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintHostel o= new ComplaintHostel();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    /**
     * Lists hostel complaints of one category that are assigned to worker tId. For example, cId
     * "1", hId "" and tId "9" with filter "PAID" build WHERE comp_cat_id = 1 AND to_user_id=9 AND
     * comp_type = 'PAID'.
     */
    public List<ComplaintHostel> getCmpHosByWrkrId(String cId,String hId,String tId,String filter){
        List<ComplaintHostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        // The two payment values are compared with comp_type, and any other filter is compared
        // with status, so the same parameter steers the query to different columns.
        if (filter.equals("PAID") || filter.equals("UNPAID")) {
            // Here an empty string means no hostel condition, not the "NA" used by
            // getCompHosByFilter, so passing "NA" would put "NA" into the SQL as a hostel value.
            if(hId.equals("")) {
                selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + " = " + cId+" AND "+comp_to_user_id+"="+tId+" AND "+comp_type+" = '"+filter+"'";
            } else {
                selectQuery = "SELECT * FROM " + table_complaint_hostel+ " WHERE " + comp_cat_id + " = " + cId  +" AND "+hostel_id+"="+hId+" AND "
                        +comp_to_user_id+"="+tId+" AND "+comp_type+" = '"+filter+"'";
            }
        }else {
            if (hId.equals("")) {
                selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + tId + " AND " + status + " = '" + filter + "'";
            } else {
                selectQuery = "SELECT * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + " = " + cId + " AND " + hostel_id + "=" + hId + " AND "
                        + comp_to_user_id + "=" + tId + " AND " + status + " = '" + filter + "'";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintHostel o= new ComplaintHostel();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    //get complaint data list by user id
    public List<ComplaintHostel> getComplaintHosteByUserId(String cId,String uId){
        // Complaints of one category matched on by_user_id, not to_user_id, and mapped with their
        // before and after images.
        List<ComplaintHostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintHostel o= new ComplaintHostel();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    //get complaint list by read status
    public List<ComplaintHostel> getCompHosByReadSts(String sts){
        // sts is unquoted, so "0" becomes the number 0 and is then compared as the text '0' with
        // the TEXT column. That matches the rows whose flag the status and image updates set to 0.
        List<ComplaintHostel> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_read_status+" = "+sts;
        Log.d("ddd",selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintHostel o= new ComplaintHostel();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get complaint name by id and user id
    public String getCompHostelByUserId(String cId,String uId){
        // Returns the complaint's name only when both the complaint id and by_user_id match. A
        // complaint that exists but was filed under another user gives null.
        String compName= null;
        String selectQuery = "SELECT "+name+" FROM "+table_complaint_hostel+" WHERE "+id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                compName=cursor.getString(cursor.getColumnIndex(name));
                 } while (cursor.moveToNext());
        }
        cursor.close();
        // return name
        return compName;
    }
    //get complaint name by id
    public String getCompHostelById(String cId){
        // Returns the name of the hostel complaint with the unquoted id, or null when there is
        // none.
        String compName= null;
        String selectQuery = "SELECT "+name+" FROM "+table_complaint_hostel+" WHERE "+id+" = "+cId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                compName=cursor.getString(cursor.getColumnIndex(name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return name
        return compName;
    }
    /**
     * Reads complaint_college, not complaint_hostel, and returns "id,name" from the last matching
     * row, or null when nothing matches.
     */
    public String getCompCollegeById(String cId){
        String idAndName= null;
        String selectQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+id+" = "+cId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                // Joined with a comma, so "12,Leaking tap" splits into two parts, but a name that
                // itself contains a comma adds a part for any caller that splits the result on
                // commas.
                idAndName=cursor.getString(cursor.getColumnIndex(id))+","+cursor.getString(cursor.getColumnIndex(name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return id and name
        return idAndName;
    }
    /*******************************************************************
     * COMPLAINT COLLEGE TABLE FUNCTIONS
     ************************************************************************/
    //add complaint college
    public long addComplaintCollege(ComplaintCollege complaint) {
        // The college counterpart of addComplaintHostel. It writes college and department instead
        // of hostel, floor and student, and returns the rowid, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(id, complaint.getId());
        values.put(comp_cat_id, complaint.getComp_cat_id());
        values.put(college_id, complaint.getCollege_id());
        values.put(dep_id, complaint.getDepartment_id());
        values.put(room_id, complaint.getRoom_id());
        values.put(comp_by_user_id, complaint.getComp_by_user_id());
        values.put(comp_to_user_id, complaint.getComp_to_user_id());
        values.put(comp_date, complaint.getComp_date());
        values.put(name, complaint.getName());
        values.put(comp_detail, complaint.getComp_detail());
        values.put(image, complaint.getImage());
        values.put(comp_type, complaint.getComp_type());
        values.put(comp_verify, complaint.getComp_verify());
        values.put(comp_service, complaint.getComp_service());
        values.put(comp_assign_date, complaint.getComp_assign_date());
        values.put(comp_close_date, complaint.getComp_close_date());
        values.put(comp_before_image, complaint.getComp_before_image());
        values.put(comp_after_image, complaint.getComp_after_image());
        values.put(status, complaint.getStatus());
        values.put(comp_read_status,complaint.getComp_read_status());
        values.put(temp_id,complaint.getTemp_id());
        values.put(sync_status, complaint.getSync_status());
        return db.insert(table_complaint_college, null, values);
    }
    //update complaint college status nd touser id
    public int updateComplaintColStatus(String cid,String tid,String sts){
        // Same reassignment as updateComplaintHosStatus, on the college table: the assignee and
        // status change and the read flag drops to 0.
        Log.d(TAG, "updateComplaintColStatus: ids"+cid+" toId "+tid+" sts "+sts);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_to_user_id, tid);
        values.put(status, sts);
        values.put(comp_read_status, 0);
        return db.update(table_complaint_college, values,
                cid  + " = " + id, null);
    }
    //complaint read status
    public int updateCompColReadSts(String sts,String cid){
        // Sets the college read flag to sts for the unquoted cid. The status comes first in the
        // argument list.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_read_status, sts);
        return db.update(table_complaint_college, values,
                cid  + " = " + id, null);
    }
    //update complaint college
    public int updateComplaintCollege(ComplaintCollege complaint) {
        // Unlike the hostel version, this writes neither id nor comp_type, comp_read_status or
        // temp_id, so those four keep their stored values. Every other column is overwritten.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_cat_id, complaint.getComp_cat_id());
        values.put(college_id, complaint.getCollege_id());
        values.put(dep_id, complaint.getDepartment_id());
        values.put(room_id, complaint.getRoom_id());
        values.put(comp_by_user_id, complaint.getComp_by_user_id());
        values.put(comp_to_user_id, complaint.getComp_to_user_id());
        values.put(comp_date, complaint.getComp_date());
        values.put(name, complaint.getName());
        values.put(comp_detail, complaint.getComp_detail());
        values.put(image, complaint.getImage());
        values.put(comp_verify, complaint.getComp_verify());
        values.put(comp_service, complaint.getComp_service());
        values.put(comp_assign_date, complaint.getComp_assign_date());
        values.put(comp_close_date, complaint.getComp_close_date());
        values.put(comp_before_image, complaint.getComp_before_image());
        values.put(comp_after_image, complaint.getComp_after_image());
        values.put(status, complaint.getStatus());
        values.put(sync_status, complaint.getSync_status());
        return db.update(table_complaint_college, values,
                complaint.getId() + " = " +id, null);
    }
    /**
     * A quoted, exact-text existence check on complaint_college. It gives the same answer as
     * geColCopById.
     */
    public boolean checkForComplaintCollegeById(String comID){

        boolean result;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM complaint_college WHERE "+id+" = '" + comID + "'", null);
        if (cursor != null && cursor.getCount()>0) {
            result= true;
            cursor.close();
        }else {
            result= false;
            if (cursor != null) cursor.close();
        }
        return result;
    }
    //get complaint data by college id
    public List<ComplaintCollege> getCompColByColId(String cId,String clId){
        // Category and college ids are both unquoted and both required. The before and after
        // images are not copied into the returned objects.
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_cat_id+" = "+cId+" AND "+college_id+"="+clId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    //get complaint by comp read status
    public List<ComplaintCollege> getCompColByReadSts(String sts){
        // The unquoted read-flag filter on the college table. Unlike getCompColByColId, it does
        // copy the image columns.
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_read_status+" = "+sts;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    //get complaint data using filter
    public List<ComplaintCollege> getCompColByColFilter(String cId,String hId,String filter){
        // Uses the same NA and ALL scheme as getCompHosByFilter, but hId is compared with
        // college_id here. For example, cId "NA", hId "3" and filter "ALL" build WHERE
        // college_id=3.
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if(filter.equals("ALL")){
            if(cId.equals("NA") && !hId.equals("NA")){
                Log.d(TAG, "All A:");
                // Each NA/not-NA pair of cId and hId has its own branch, so selectQuery is always
                // filled from one of them.
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+college_id+"="+hId ;
            }else if(!cId.equals("NA") && !hId.equals("NA")){
                Log.d(TAG, "All B:");
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+college_id+"="+hId+" AND "+comp_cat_id+"="+cId;
            }else if(!cId.equals("NA") && hId.equals("NA")){
                Log.d(TAG, "All C:");
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+comp_cat_id+"="+cId;
            }else if(cId.equals("NA") && hId.equals("NA")){
                Log.d(TAG, "All D:");
                selectQuery = "SELECT * FROM "+table_complaint_college;
            }
        }else {
            if(hId.equals("NA") && cId.equals("NA")){
                Log.d(TAG, "a");
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+status+" = '"+filter+"'" ;
            }else if(!hId.equals("NA") && !cId.equals("NA")){
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+college_id+"="+hId+" AND "+comp_cat_id +" = "+cId+" AND "+status+" = '"+filter+"'";
            }else if(!hId.equals("NA") && cId.equals("NA")){
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+college_id+"="+hId+" AND "+status+" = '"+filter+"'";
            }else if(hId.equals("NA") && !cId.equals("NA")){
                selectQuery = "SELECT * FROM "+table_complaint_college +" WHERE "+comp_cat_id+"="+cId+" AND "+status+" = '"+filter+"'";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    /**
     * The mirror of getCmpHosByWrkrId on complaint_college, with hId compared with college_id. An
     * empty hId drops that condition, and PAID or UNPAID switches the test to comp_type.
     */
    public List<ComplaintCollege> getCmpClgByWrkrId(String cId,String hId,String tId,String filter){
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        if (filter.equals("PAID") || filter.equals("UNPAID")) {
            if(hId.equals("")) {
                selectQuery = "SELECT * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId+" AND "+comp_to_user_id+"="+tId+" AND "+comp_type+" = '"+filter+"'";
            } else {
                selectQuery = "SELECT * FROM " + table_complaint_college+ " WHERE " + comp_cat_id + " = " + cId  +" AND "+college_id+"="+hId+" AND "
                        +comp_to_user_id+"="+tId+" AND "+comp_type+" = '"+filter+"'";
            }
        }else {
            if (hId.equals("")) {
                selectQuery = "SELECT * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + tId + " AND " + status + " = '" + filter + "'";
            } else {
                selectQuery = "SELECT * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId + " AND " + college_id + "=" + hId + " AND "
                        + comp_to_user_id + "=" + tId + " AND " + status + " = '" + filter + "'";
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }


    //get complaint data by comp id
    public List<ComplaintCollege> getComplaintCollegeById(String cId){
        // Ids are not unique in the schema, so every row with this id comes back, and the list may
        // hold zero, one or several complaints. The image columns are not copied.
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+id+"="+cId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get complaint data by user id
    public List<ComplaintCollege> getCompCollegeByUserId(String cId,String uId){
        // College complaints of one category matched on by_user_id, with all columns mapped,
        // including the before and after images.
        List<ComplaintCollege> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ComplaintCollege o= new ComplaintCollege();
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setComp_before_image(cursor.getString(cursor.getColumnIndex(comp_before_image)));
                o.setComp_after_image(cursor.getString(cursor.getColumnIndex(comp_after_image)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }
    //get complaints assigned to a worker
    public List<WorkerComplaint> getCompForWoker(String tId){
        // Gathers the complaints of both kinds assigned to one worker into WorkerComplaint
        // objects. A college row has null hostel, floor and student fields, and a hostel row has
        // null college and department fields.
        List<WorkerComplaint> List = new ArrayList<>();
        // Select All Query
        String selectQuery = "";
        // Both tables' complaints of the worker, each with the other table's place columns empty.
        String cols = room_id+", "+comp_by_user_id+", "+comp_to_user_id+", "+comp_date+", "+name+", "+comp_detail+", "+image+", "+comp_type+", "
                +comp_verify+", "+comp_service+", "+comp_assign_date+", "+comp_close_date+", "+status+", "+sync_status;
        // UNION ALL keeps duplicates and takes its column names from the first SELECT. That is why
        // the college half names its NULL placeholders hostel_id, floor_id and student_id while
        // the hostel half needs no aliases. Both halves must list 21 columns in the same order, or
        // SQLite rejects the statement.
        selectQuery =   " SELECT "+id+", "+comp_cat_id+", "+college_id+", "+dep_id+", NULL AS "+hostel_id+", NULL AS "+floor_id+", NULL AS "+student_id+", "+cols
                +" FROM complaint_college where to_user_id = "+tId+" UNION ALL SELECT "+id+", "+comp_cat_id+", NULL, NULL, "+hostel_id+", "+floor_id+", "+student_id+", "+cols
                +" FROM complaint_hostel where to_user_id = "+tId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
               WorkerComplaint o= new WorkerComplaint();
                // Looking columns up by name works for the hostel rows too, because the names come
                // from the college half of the union.
                o.setId(cursor.getString(cursor.getColumnIndex(id)));
                o.setComp_cat_id(cursor.getString(cursor.getColumnIndex(comp_cat_id)));
                o.setCollege_id(cursor.getString(cursor.getColumnIndex(college_id)));
                o.setDepartment_id(cursor.getString(cursor.getColumnIndex(dep_id)));
                o.setHostel_id(cursor.getString(cursor.getColumnIndex(hostel_id)));
                o.setFloor_id(cursor.getString(cursor.getColumnIndex(floor_id)));
                o.setStudent_id(cursor.getString(cursor.getColumnIndex(student_id)));
                o.setRoom_id(cursor.getString(cursor.getColumnIndex(room_id)));
                o.setComp_by_user_id(cursor.getString(cursor.getColumnIndex(comp_by_user_id)));
                o.setComp_to_user_id(cursor.getString(cursor.getColumnIndex(comp_to_user_id)));
                o.setComp_date(cursor.getString(cursor.getColumnIndex(comp_date)));
                o.setName(cursor.getString(cursor.getColumnIndex(name)));
                o.setComp_detail(cursor.getString(cursor.getColumnIndex(comp_detail)));
                o.setImage(cursor.getString(cursor.getColumnIndex(image)));
                o.setComp_type(cursor.getString(cursor.getColumnIndex(comp_type)));
                o.setComp_verify(cursor.getString(cursor.getColumnIndex(comp_verify)));
                o.setComp_service(cursor.getString(cursor.getColumnIndex(comp_service)));
                o.setComp_assign_date(cursor.getString(cursor.getColumnIndex(comp_assign_date)));
                o.setComp_close_date(cursor.getString(cursor.getColumnIndex(comp_close_date)));
                o.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                o.setSync_status(cursor.getString(cursor.getColumnIndex(sync_status)));
                //adding to list
                List.add(o); } while (cursor.moveToNext());
        }
        cursor.close();
        // return list
        return List;
    }

    /**
     * Returns the name of one college complaint in a category filed under by_user_id uId, which is
     * the last row the cursor reaches, or null when there is none.
     */
    public String getCompCollByUserId(String cId,String uId){
        String compName= null;
        String selectQuery = "SELECT "+name+" FROM "+table_complaint_college+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
                compName=cursor.getString(cursor.getColumnIndex(name));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return name
        return compName;
    }
    // count hostel complaints by id and user id
    public int getCompCountforClgUser(String cId,String clgUserId) {
        // Counts hostel complaint rows that match both the complaint id and by_user_id. With one
        // row per id the result is 0 or 1, and duplicated ids raise it.
        String countQuery = "SELECT  * FROM "+table_complaint_hostel+" WHERE "+id+" = "+cId+" AND "+comp_by_user_id+"="+clgUserId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count is the number of rows the cursor holds, so selecting every column does not
        // change the result.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //comp count hos
    public int getCompCountHostUserWise(String cId,String uTid,String uId,String sts) {
        // When uId is "0" or uTid is "adminmaster", the user is ignored: an empty cId counts every
        // row with status sts, and any other cId counts every row of that category, whatever its
        // status. For every other user, the count follows the branches below.
        String countQuery = "";
        if(!uId.equals("0") && !uTid.equals("adminmaster")){
            // For "WORKER", uId is compared with to_user_id. For example, cId "2", uId "9" and sts
            // "UNPAID" build comp_cat_id = 2 AND to_user_id=9 AND comp_type= 'UNPAID'.
            if(uTid.equals("WORKER")){
                Log.d("dddd", "" + sts);
                if (sts.equals("PAID") || sts.equals("UNPAID")) {
                    Log.d("dddd", "" + sts);
                    countQuery = "SELECT  * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + uId + " AND " + comp_type + "= '" + sts+"'";
                }else {
                    countQuery = "SELECT  * FROM " + table_complaint_hostel + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + uId + " AND " + status + "= '" + sts+"'";
                }
            }else if(uTid.equals("HOSTEL PANEL")){
                // The "HOSTEL PANEL" branch and the final else build the same query, so every user
                // type other than a worker counts by by_user_id and ignores sts.
                countQuery = "SELECT  * FROM "+table_complaint_hostel+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
            }else {
                countQuery = "SELECT  * FROM "+table_complaint_hostel+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
            }
        }else {
            // In the user-free case, an empty cId switches to a status count, and any other cId
            // counts the category without looking at sts.
            if(cId.equals("")){
                countQuery = "SELECT  * FROM "+table_complaint_hostel+" WHERE "+status+"= '"+sts+"'";
            }else {
                countQuery = "SELECT  * FROM "+table_complaint_hostel+" WHERE "+comp_cat_id+" = "+cId;
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //college count clg
    public int getCompCountClgUserWise(String cId,String uTid,String uId,String sts) {
        // Uses the same decision tree as getCompCountHostUserWise, on complaint_college, with
        // "COLLEGE PANEL" in place of "HOSTEL PANEL".
        String countQuery = "";
        if(!uId.equals("0") && !uTid.equals("adminmaster")) {
            if (uTid.equals("WORKER")) {
                Log.d("dddd databasse ", " sts " + sts+" ida "+uId+" usertype "+uTid+" catid "+cId);
                if (sts.equals("PAID") || sts.equals("UNPAID")) {
                    countQuery = "SELECT  * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + uId + " AND " + comp_type+ "= '" + sts+"'";
                }else {
                    countQuery = "SELECT  * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_to_user_id + "=" + uId + " AND " + status + "= '" + sts+"'";
                }
            } else if (uTid.equals("COLLEGE PANEL")) {
                countQuery = "SELECT  * FROM " + table_complaint_college + " WHERE " + comp_cat_id + " = " + cId + " AND " + comp_by_user_id + "=" + uId;
            }else {
                countQuery = "SELECT  * FROM "+table_complaint_college+" WHERE "+comp_cat_id+" = "+cId+" AND "+comp_by_user_id+"="+uId;
            }
        }else {
            if(cId.equals("")){
                countQuery = "SELECT  * FROM "+table_complaint_college+" WHERE "+status+"= '"+sts+"'";
            }else {
                countQuery = "SELECT  * FROM "+table_complaint_college+" WHERE "+comp_cat_id+" = "+cId;
            }
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        System.out.print("college"+count);
        return count;
    }

    /**
     * Counts hostel complaints whose status text equals sts exactly, across every category and
     * user.
     */
    public int getCompCountHostelStatsuWise(String sts) {
        Log.d("sss", "" + sts);
        String countQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+status+" = '"+sts+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * The college counterpart: counts rows whose quoted status equals sts, whatever the category
     * or assignee.
     */
    public int getCompCountCollegeStatusWise(String sts) {
        Log.d("sss", "" + sts);
        String countQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+status+" = '"+sts+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Counts college complaints whose read flag equals sts. sts is unquoted, so it must be
     * numeric: "0" matches a stored '0'.
     */
    public int getCompCountColUnRead(String sts) {
        Log.d("sss", "" + sts);
        String countQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_read_status+" = "+sts;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts hostel complaints by read flag, with the same unquoted comparison as the college
     * version.
     */
    public int getCompCountHosUnRead(String sts) {
        Log.d("sss", "" + sts);
        String countQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_read_status+" = "+sts;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The status is compared as quoted text and tId without quotes. For example, sts "2" and tId
     * "9" build WHERE status = '2' AND to_user_id=9.
     */
    public int countCompClgStsWrkrId(String sts,String tId) {
        String countQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+status+" = '"+sts+"' AND "+comp_to_user_id+"="+tId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * The hostel version of countCompClgStsWrkrId, counting by status and assignee.
     */
    public int countCompHstlStsWrkrId(String sts,String tId) {
        String countQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+status+" = '"+sts+"' AND "+comp_to_user_id+"="+tId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Same shape as the status counters but tests comp_type, the column that holds PAID or UNPAID.
     */
    public int countCompTypeHstlWrkrId(String sts,String tId) {
        Log.d(TAG, "countCompTypeHstlWrkrId  sts "+sts+" idd "+tId);
        String countQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_type+" = '"+sts+"' AND "+comp_to_user_id+"="+tId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * The college version of countCompTypeHstlWrkrId.
     */
    public int countCompTypeClgWrkrId(String sts,String tId) {
        Log.d(TAG, "countCompTypeClgWrkrId  sts "+sts+" idd "+tId);
        String countQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_type+" = '"+sts+"' AND "+comp_to_user_id+"="+tId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Here toUserId is quoted, so the match is exact text: '09' will not match a stored '9'. The
     * unquoted worker queries would turn 09 into 9 first.
     */
    public int countTotelCollegebyToid(String toUserId) {
        String countQuery = "SELECT * FROM "+table_complaint_college+" WHERE "+comp_to_user_id+" = '"+toUserId+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Counts every college complaint by loading them all. checkForComplaintCollege answers the
     * narrower question of whether any exist with COUNT(*).
     */
    public int countTotelCollege() {
        String countQuery = "SELECT * FROM "+table_complaint_college;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }




    /**
     * A quoted, exact-text count of hostel complaints by assignee, like countTotelCollegebyToid.
     */
    public int countTotelHostelbyToid(String toUserId) {
        String countQuery = "SELECT * FROM "+table_complaint_hostel+" WHERE "+comp_to_user_id+" = '"+toUserId+"'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Counts every hostel complaint row.
     */
    public int countTotelHostel() {
        String countQuery = "SELECT * FROM "+table_complaint_hostel;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Returns an open cursor over college complaints whose sync_status is 0, not a number. The
     * caller owns the cursor and must close it. It yields the same rows as getUnsyncedCollege.
     */
    public Cursor countCompliant(String stdId){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM complaint_college WHERE sync_status = 0;",null);
    }
    /**
     * Uses the same COUNT(*) test as checkForStudent: the single row always exists, and getInt(0)
     * is compared with zero.
     */
    public boolean checkForComplaintCollege(){
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM complaint_college";
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor!=null) {
            mcursor.moveToFirst();
            if(mcursor.getInt(0)>0) {
                mcursor.close();
                return true;
            } else
                mcursor.close();
        }
        return false;
    }
    /**
     * The hostel version of checkForComplaintCollege.
     */
    public boolean checkForComplaintHostel(){
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM complaint_hostel";
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor!=null) {
            mcursor.moveToFirst();
            if(mcursor.getInt(0)>0) {
                mcursor.close();
                return true;
            } else
                mcursor.close();
        }
        return false;
    }

    /**
     * Deletes every row from all thirteen tables but keeps the tables themselves, so the helper
     * stays usable without onCreate running again. The order of the deletes has no effect, since
     * no foreign keys exist.
     */
    public void emptyData(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+ table_complaint_college);
        db.execSQL("delete from "+ table_complaint_hostel);
        db.execSQL("delete from "+ table_users_type);
        db.execSQL("delete from "+ table_user);
        db.execSQL("delete from "+ table_college);
        db.execSQL("delete from "+ table_room_college);
        db.execSQL("delete from "+ table_hostel_type);
        db.execSQL("delete from "+ table_department);
        db.execSQL("delete from "+ table_hostel);
        db.execSQL("delete from "+ table_floor);
        db.execSQL("delete from "+ table_room);
        db.execSQL("delete from "+ table_student);
        db.execSQL("delete from "+ table_comp_category);

    }
    /**
     * Closes the helper's shared connection. A later call to any method reopens it through
     * getReadableDatabase or getWritableDatabase. Cursors already returned by countCompliant or
     * the getUnsynced methods belong to this connection.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db!=null && db.isOpen())
            db.close();
    }

    /**
     * Stores the before image, sets the status to sts and resets the read flag to 0, all in one
     * update matched on the unquoted cid.
     */
    public int updateCompColBeforeImg(String cid,String bimg,String sts){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_before_image, bimg);
        values.put(status, sts);
        values.put(comp_read_status, 0);
        return db.update(table_complaint_college, values,
                cid  + " = " + id, null);
    }

    /**
     * Finds the college complaint whose temp_id equals tmpId and overwrites its id, image and
     * sync_status. For example, tmpId "1700" and newid "42" turn that row's id into '42', after
     * which the id-based methods find it as 42. This method returns void, while the hostel version
     * returns the number of rows matched.
     */
    public void updateNewCompColOffline(String newid,String img,String syncStatus,String tmpId){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(image, img);
        values.put(id, newid);
        values.put(sync_status, syncStatus);
        db.update(table_complaint_college, values,
                 tmpId + "=" + temp_id, null);
    }
    /**
     * The hostel version of the temp-id swap. The where clause reads '<tmpId> = temp_id' without
     * quotes, so tmpId must be numeric, and the method returns how many rows were changed.
     */
    public int updateNewCompHosOffline(String newid,String img,String syncStatus,String tmpId){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(image, img);
        values.put(id, newid);
        values.put(sync_status, syncStatus);
        return db.update(table_complaint_hostel, values,
                tmpId + " = " + temp_id, null);
    }

    //update after image
    public int updateCompColAfterImg(String cid,String img_url,String sts){
        // Stores the after image, sets the status and resets the read flag to 0 on the college
        // complaint with the unquoted cid, and returns the number of rows changed.
        Log.d(TAG, "updateCompColAfterImg  ids "+cid+" img_url "+img_url+" processing "+sts);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_after_image, img_url);
        values.put(status, sts);
        values.put(comp_read_status, 0);
        return db.update(table_complaint_college, values,
                cid  + " = " + id, null);
    }

     /**
      * The hostel counterpart of updateCompColBeforeImg: before image, status and a read flag of
      * 0, written together.
      */
     public int updateCompHosBeforeImg(String cid,String bimg,String sts){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_before_image, bimg);
        values.put(status, sts);
        values.put(comp_read_status, 0);
        return db.update(table_complaint_hostel, values,
                cid  + " = " + id, null);
    }

    /**
     * The hostel counterpart of updateCompColAfterImg, returning the number of hostel rows
     * changed.
     */
    public int updateCompHosAfterImg(String cid,String img_url,String sts){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(comp_after_image, img_url);
        values.put(status, sts);
        values.put(comp_read_status, 0);
        return db.update(table_complaint_hostel, values,
                cid  + " = " + id, null);
    }
    /**
     * Returns an open cursor the caller must close. sync_status = 0 matches rows stored with the
     * text '0', and columns can be read by name through the public constants.
     */
    public Cursor getUnsyncedHostel(){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM complaint_hostel WHERE sync_status = 0;",null);
    }
    /**
     * The college version of getUnsyncedHostel. It yields the same rows as countCompliant.
     */
    public Cursor getUnsyncedCollege(){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM complaint_college WHERE sync_status = 0",null);
    }
}
