package com.fendatix.dk.carpool.timepicker;

import com.fendatix.common.utils.android.DimensUtils;

/**
 * The dp conversion of {@link DimensUtils}.
 */
public class DimensionUtils extends DimensUtils {
}
