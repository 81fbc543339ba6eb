package com.fentetro.www.cms.Data;

/**
 * A student's id and first name, for picking a student by name.
 */
public class StudentbyName {
    private String id;
    private String name;

    public StudentbyName() {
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

    @Override
    public String toString() {
        return name;
    }
}
