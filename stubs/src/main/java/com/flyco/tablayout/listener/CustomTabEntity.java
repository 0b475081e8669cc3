// Stand-in for FlycoTabLayout 2.x: one tab's title and its icons for the selected and unselected states.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
