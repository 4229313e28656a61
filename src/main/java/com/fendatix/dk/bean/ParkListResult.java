/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

public class ParkListResult implements Serializable{
}
