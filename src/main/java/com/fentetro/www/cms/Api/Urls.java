package com.fentetro.www.cms.Api;

/**
 * Every endpoint below is ROOT_URL plus a path, so changing the host or base folder here moves all
 * of them at once.
 */
public class Urls {
    // The setting cms.root_url (a system property) points the whole app at another server.
    private static final String ROOT_URL = System.getProperty("cms.root_url", "https://cms-api.example/complaints_cms/");


    /**
     * Unlike the other endpoints this path has no .php suffix; the server must resolve it as
     * written.
     */
    public static final String URL_REGISTER = ROOT_URL+"signup";
    public static final String URL_LOGIN = ROOT_URL+"api_login.php";


    //    GET USER TYPE
    public static final String USER_TYPE = ROOT_URL + "api_usertype.php";

    //    Complaint type
    public static final String COMPLAINT_TYPE = ROOT_URL + "api_category.php";

    //    GET COLLEGE
    public static final String COLLEGE = ROOT_URL + "api_college.php";

    //    DEPARTMENT
    public static final String DEPARTMENT = ROOT_URL + "api_department.php";

    //    HOSTEL TYPE
    public static final String HOSTEL_TYPE = ROOT_URL + "api_hosteltype.php";


    //    ROOM ASSIGN
    public static final String ROOM_ASSIGN = ROOT_URL + "api_room_assign.php";

    //    GET HOSTEL
    public static final String HOSTEL = ROOT_URL + "api_hostel.php";

    //    USER
    public static final String USER = ROOT_URL + "api_user.php";

    //    TOKEN
    public static final String UPDATE_TOKEN = ROOT_URL + "api_user_token.php";

    //    GET FLOOR
    public static final String FLOOR = ROOT_URL + "api_floor.php";

    //    GET ROOM
    public static final String ROOM = ROOT_URL + "api_room.php";

    //    GET COLLEGE ROOM
    public static final String COLLEGE_ROOM = ROOT_URL + "api_college_room.php";

    //    GET STUDENT
    public static final String STUDENT = ROOT_URL + "api_students.php";

    //    SYNC DATABASE
    public static final String DATABASE_SYNC = ROOT_URL + "exportdatabase.php";

    //    COLLEGE COMPLAINT
    public static final String COLLEGE_COMPLAINT = ROOT_URL + "api_college_complaint.php";

    //    HOSTEL COMPLAINT
    public static final String HOSTEL_COMPLAINT = ROOT_URL + "api_hostel_complaint.php";

    //    update User profile
    public static final String UPDATE_PROFILE = ROOT_URL + "api_updateuserprofile.php";
}
