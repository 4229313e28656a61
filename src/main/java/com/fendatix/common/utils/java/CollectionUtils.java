package com.fendatix.common.utils.java;

import com.fendatix.dk.carpool.utils.CollectionUtils2;

/**
 * The collection helpers of {@link CollectionUtils2}.
 */
public class CollectionUtils extends CollectionUtils2 {
}
