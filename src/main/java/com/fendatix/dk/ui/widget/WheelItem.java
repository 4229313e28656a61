/*
 * Base type that BaseWheelView reads; getValue is what setSeletion(String) matches against.
 */
package com.fendatix.dk.ui.widget;

/**
 * One row of a {@link BaseWheelView}: the text shown and the value it stands for.
 */
public abstract class WheelItem {

    public abstract String getText();

    public abstract String getValue();
}
