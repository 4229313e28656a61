/*
 * Items that supply their display text through getText and are Serializable.
 */
package com.fendatix.dk.carpool.timepicker;

import java.io.Serializable;

public interface WheelItem extends Serializable {

    String getText();

}
