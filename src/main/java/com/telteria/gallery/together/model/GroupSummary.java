/*
 * Holds the id, name and untyped item list of one group tag; showGroupMenu shows the name in its
 * popup and hands the summary to that entry's click listener.
 */
package com.telteria.gallery.together.model;

import java.util.List;

public class GroupSummary {

    long id;

    String name;

    List items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List getItems() {
        return items;
    }
}
