/*
 * Adds no members, so implementers take on only RxBaseView's contract.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;

public interface CarpoolBaseView extends RxBaseView{

}
