// Stand-in for the photo picker's SelectModel (the picker library is not served): pick one
// photo or several.
package com.alrano.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
