/*
 * Holds the icon, title and description resource ids for one privilege row.
 */
package com.dorvirix.billing.vo;

public class PrivilegeItem {
    public int icon;
    public int title;
    public int desc;


    public PrivilegeItem(int icon, int title, int desc) {
        this.icon = icon;
        this.desc = desc;
        this.title = title;
    }
}
