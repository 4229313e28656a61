/*
 * Binds the views of the activity_home_user_money layout to typed fields and holds an optional
 * MemberInfoBean variable. A static id table gives each identified view a slot in the array that
 * mapBindings fills, with slot 0 kept for the root, and the constructor reads the fields from
 * those slots. Every inflate and bind helper ends in the constructor, either through
 * DataBindingUtil or through bind, which first checks the root's layout tag. invalidateAll sets
 * the dirty flags and executeBindings clears them without writing to any view.
 */
package com.fendatix.dk.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.ui.widget.CustomCenterTextView;

public class ActivityHomeUserMoneyBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 17 each hold one view id, and slot 0 is the root, which is why the
        // constructor asks mapBindings for 18 entries. Changing an index here needs the same
        // change to the matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.money_view, 1);
        sViewsWithIds.put(R.id.text_money, 2);
        sViewsWithIds.put(R.id.btn_recharge, 3);
        sViewsWithIds.put(R.id.btn_refound, 4);
        sViewsWithIds.put(R.id.tabview_coupon, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.subvalue, 9);
        sViewsWithIds.put(R.id.chevron, 10);
        sViewsWithIds.put(R.id.linearCouponTicket, 11);
        sViewsWithIds.put(R.id.tvUsefulCoupon, 12);
        sViewsWithIds.put(R.id.linearlayoutRedPackets, 13);
        sViewsWithIds.put(R.id.imageRedPackets, 14);
        sViewsWithIds.put(R.id.tvRedPackets, 15);
        sViewsWithIds.put(R.id.subtitleRedPackets, 16);
        sViewsWithIds.put(R.id.tvSubvalueRedPackets, 17);
    }

    @NonNull
    public final com.fendatix.dk.ui.widget.CustomCenterTextView btnRecharge;
    @NonNull
    public final com.fendatix.dk.ui.widget.CustomCenterTextView btnRefound;
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView imageRedPackets;
    @NonNull
    public final LinearLayout linearCouponTicket;
    @NonNull
    public final LinearLayout linearLayoutRedPackets;
    @NonNull
    public final LinearLayout moneyView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView subtitleRedPackets;
    @NonNull
    public final TextView subvalue;
    @NonNull
    public final LinearLayout tabviewCoupon;
    @NonNull
    public final TextView textMoney;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvRedPackets;
    @NonNull
    public final TextView tvSubvalueRedPackets;
    @NonNull
    public final TextView tvUsefulCoupon;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private MemberInfoBean memberInfo;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeUserMoneyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and puts each view whose id is in sViewsWithIds at its
        // slot. The casts below assume the layout's views have exactly these types, or a
        // ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnRecharge = (CustomCenterTextView) bindings[3];
        this.btnRefound = (CustomCenterTextView) bindings[4];
        this.chevron = (ImageView) bindings[10];
        this.image = (ImageView) bindings[6];
        this.imageRedPackets = (ImageView) bindings[14];
        this.linearCouponTicket = (LinearLayout) bindings[11];
        this.linearLayoutRedPackets = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that held the layout marker checked in bind. setRootTag then
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        this.moneyView = (LinearLayout) bindings[1];
        this.subtitle = (TextView) bindings[8];
        this.subtitleRedPackets = (TextView) bindings[16];
        this.subvalue = (TextView) bindings[9];
        this.tabviewCoupon = (LinearLayout) bindings[5];
        this.textMoney = (TextView) bindings[2];
        this.title = (TextView) bindings[7];
        this.tvRedPackets = (TextView) bindings[15];
        this.tvSubvalueRedPackets = (TextView) bindings[17];
        this.tvUsefulCoupon = (TextView) bindings[12];
        setRootTag(root);
        // invalidate any pending expressions
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are written under the lock, and hasPendingBindings reports true until
            // executeBindings resets them to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is routed to setMemberInfo. Any other id changes
        // nothing and returns false, telling the caller the value was not applied.
        if (1 == variableId) {
            setMemberInfo((MemberInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMemberInfo(@Nullable MemberInfoBean memberInfo) {
        // Only stores the value; no dirty flag is set and no rebind is requested.
        this.memberInfo = memberInfo;
    }

    @Nullable
    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable local fields with the superclass, so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed under the same lock invalidateAll uses. A concurrent
            // invalidate is therefore either consumed in this pass or left pending for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil, and the parent supplies the
        // layout params. The overload without a parent inflates directly and then relies on bind's
        // tag check.
        return android.databinding.DataBindingUtil.<ActivityHomeUserMoneyBinding>inflate(inflater,
                R.layout.activity_home_user_money, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_home_user_money, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeUserMoneyBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, so this throws with that
        // tag in the message. A root with no tag reads as null and throws as well.
        if (!"layout/activity_home_user_money_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeUserMoneyBinding(bindingComponent, view);
    }
}
