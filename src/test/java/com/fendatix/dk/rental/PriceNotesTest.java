/*
 * Walks the car list's price help. The checks cover the popup tip on the first visit, its
 * adjustment dialog, the rules page behind right_btn, and the notes dialog behind a row's help
 * icon in both the time tab and the package tab.
 */
package com.fendatix.dk.rental;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J31: the price-adjustment tip on the first visit, the price rules page, the notes behind a car's help icon. */
public class PriceNotesTest extends RentalTestBase {

    @Test
    public void showsTheTipTheRulesAndTheNotes() {
        car("沪A40001", 1);
        member("13928000031", true);
        BussinessDkListActivity list = rentalList(BussinessDkListActivity.createIntent());
        PopupWindow[] tip = new PopupWindow[1];
        // Assigning inside the lambda keeps the popup once the application reports one.
        waitUntil("the first-visit tip", () -> (tip[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        pass(500);
        tip[0].getContentView().findViewById(R.id.priceDes).performClick();
        assertEquals("调价提示", dialogText(R.id.tvDialogTitle));
        dialog().findViewById(R.id.btnAgree).performClick();

        click(list, R.id.right_btn);
        assertEquals("计费规则", follow(BaseWebActivity.class).getIntent().getStringExtra("title"));

        // The notes title differs between the time tab and the package tab.
        help(list).performClick();
        waitUntil("the price notes", () -> "价格说明".equals(dialogText(R.id.tvDialogTitle)));
        ((RadioButton) list.findViewById(R.id.tab_bussiness_pack)).setChecked(true);
        // Switching tabs rebuilds the rows, so the help icon is looked up again.
        waitUntil("the package list", () -> shows(list, "白天套餐") && help(list) != null);
        help(list).performClick();
        waitUntil("the package notes", () -> "套餐使用说明".equals(dialogText(R.id.tvDialogTitle)));
    }

    /** The help icon of the shown row of the car, or null. */
    static View help(BussinessDkListActivity list) {
        // Walks up from the view with the car's plate to the nearest ancestor holding ivHelpDesc.
        // It returns null when the plate is not shown.
        View row = findText(list.getWindow().getDecorView(), "沪A40001");
        while (row != null && row.findViewById(R.id.ivHelpDesc) == null) row = (View) row.getParent();
        return row == null ? null : row.findViewById(R.id.ivHelpDesc);
    }
}
