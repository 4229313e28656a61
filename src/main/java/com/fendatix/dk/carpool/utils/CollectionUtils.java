package com.fendatix.dk.carpool.utils;

/**
 * The collection helpers of {@link CollectionUtils2}.
 */
public class CollectionUtils extends CollectionUtils2 {
}
