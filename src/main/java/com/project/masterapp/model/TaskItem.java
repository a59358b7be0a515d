/*
 * A task row's data: id, name and whether it is completed, held in private fields behind setters
 * and getters for id and completion.
 */
package com.project.masterapp.model;

public class TaskItem {
    private String id, name;
    private boolean completed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
