/*
 * Immutable event that carries a type, a height and a width. Only the type has a getter, so
 * receivers can read nothing else.
 */
package com.fendatix.dk.event;

/**
 * Posted when the login layout changes size: type 1 when it grew by at least 200px, else 2.
 */
public class LayoutResizeEvent {

    private final int type;
    private final int height;
    private final int width;

    public LayoutResizeEvent(int type, int height, int width) {
        this.type = type;
        this.height = height;
        this.width = width;
    }

    public int getType() {
        return type;
    }
}
