/*
 * Wraps a list of Department entries in the user field, with plain getter and setter access.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

public class ContactsBean   {
    List<Department> user;

    public List<Department> getUser() {
        return user;
    }

    public void setUser(List<Department> user) {
        this.user = user;
    }

}
