/*
 * Holds typed references to the child views of the fragment_setup_station_info layout, whose root
 * is a ConstraintLayout, so callers read fields instead of repeating view lookups. Either inflate
 * call builds the view tree from that layout, adds it to a parent if asked, and hands it to bind.
 * bind finds all twenty required children and calls the private constructor only when every lookup
 * succeeds. The constructor stores each view once in a final field. A missing child ends bind with
 * a NullPointerException naming that id, so a partly filled binding never exists.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSetupStationInfoBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, whose return type is narrowed to
     * ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SuperTextView cityTV;

    @NonNull
    public final SuperTextView companyTV;

    @NonNull
    public final SuperTextView countryTV;

    @NonNull
    public final LinearLayout currencyImageLinearLayout;

    /**
     * Typed as ClearEditText, unlike the SuperTextView rows around it. bind assigns its lookup to
     * this type, so the layout element with this id must be a ClearEditText or a subclass, or that
     * assignment throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final ClearEditText currencyTV2;

    @NonNull
    public final SuperTextView districtTV;

    @NonNull
    public final ClearEditText electrovalenceTV2;

    @NonNull
    public final LinearLayout imageLayout;

    @NonNull
    public final SuperTextView installedCapacityTV;

    @NonNull
    public final SuperTextView itemCodeTV;

    @NonNull
    public final SuperTextView managerTV;

    @NonNull
    public final SuperTextView provinceTV;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RippleView rippleView;

    @NonNull
    public final TextView saveTextView;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final SuperTextView stationNameTV;

    @NonNull
    public final SuperTextView streetTV;

    @NonNull
    public final SuperTextView telephoneTV;

    @NonNull
    public final SuperTextView timezoneTV;

    /**
     * Twelve parameters share the SuperTextView type, so swapping two of them still compiles but
     * wires one field to another row's view. The order here must stay identical to the argument
     * list in bind, which follows alphabetical id order.
     */
    private FragmentSetupStationInfoBinding(@NonNull ConstraintLayout rootView, @NonNull SuperTextView cityTV,
            @NonNull SuperTextView companyTV, @NonNull SuperTextView countryTV,
            @NonNull LinearLayout currencyImageLinearLayout, @NonNull ClearEditText currencyTV2,
            @NonNull SuperTextView districtTV, @NonNull ClearEditText electrovalenceTV2,
            @NonNull LinearLayout imageLayout, @NonNull SuperTextView installedCapacityTV,
            @NonNull SuperTextView itemCodeTV, @NonNull SuperTextView managerTV, @NonNull SuperTextView provinceTV,
            @NonNull RecyclerView recyclerView, @NonNull RippleView rippleView, @NonNull TextView saveTextView,
            @NonNull ScrollView scrollview, @NonNull SuperTextView stationNameTV, @NonNull SuperTextView streetTV,
            @NonNull SuperTextView telephoneTV, @NonNull SuperTextView timezoneTV) {
        this.rootView = rootView;
        this.cityTV = cityTV;
        this.companyTV = companyTV;
        this.countryTV = countryTV;
        this.currencyImageLinearLayout = currencyImageLinearLayout;
        this.currencyTV2 = currencyTV2;
        this.districtTV = districtTV;
        this.electrovalenceTV2 = electrovalenceTV2;
        this.imageLayout = imageLayout;
        this.installedCapacityTV = installedCapacityTV;
        this.itemCodeTV = itemCodeTV;
        this.managerTV = managerTV;
        this.provinceTV = provinceTV;
        this.recyclerView = recyclerView;
        this.rippleView = rippleView;
        this.saveTextView = saveTextView;
        this.scrollview = scrollview;
        this.stationNameTV = stationNameTV;
        this.streetTV = streetTV;
        this.telephoneTV = telephoneTV;
        this.timezoneTV = timezoneTV;
    }

    /**
     * Returns the same object that was passed to bind or created by inflate; no lookup happens
     * here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout with every id below somewhere beneath it.
     * findChildViewById searches rootView's descendants, so an id set on rootView itself does not
     * count. The ConstraintLayout cast runs only after all twenty lookups pass, so a root of
     * another type surfaces as ClassCastException, not as the missing-view message.
     */
    @NonNull
    public static FragmentSetupStationInfoBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // Each null check breaks out of this labeled block to the error path. id always holds the
        // last id tried, so after a break it names the view that was not found. Lookups run in
        // field order, and only the first absent view is reported. For example, if cityTV and
        // timezoneTV are both gone, the message names cityTV and timezoneTV is never looked
        // up.
        missingId: {
            id = R.id.cityTV;
            SuperTextView cityTV = ViewBindings.findChildViewById(rootView, id);
            if (cityTV == null) {
                break missingId;
            }

            id = R.id.companyTV;
            SuperTextView companyTV = ViewBindings.findChildViewById(rootView, id);
            if (companyTV == null) {
                break missingId;
            }

            id = R.id.countryTV;
            SuperTextView countryTV = ViewBindings.findChildViewById(rootView, id);
            if (countryTV == null) {
                break missingId;
            }

            id = R.id.currencyImageLinearLayout;
            LinearLayout currencyImageLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (currencyImageLinearLayout == null) {
                break missingId;
            }

            id = R.id.currencyTV2;
            ClearEditText currencyTV2 = ViewBindings.findChildViewById(rootView, id);
            if (currencyTV2 == null) {
                break missingId;
            }

            id = R.id.districtTV;
            SuperTextView districtTV = ViewBindings.findChildViewById(rootView, id);
            if (districtTV == null) {
                break missingId;
            }

            id = R.id.electrovalenceTV2;
            ClearEditText electrovalenceTV2 = ViewBindings.findChildViewById(rootView, id);
            if (electrovalenceTV2 == null) {
                break missingId;
            }

            id = R.id.imageLayout;
            LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.installedCapacityTV;
            SuperTextView installedCapacityTV = ViewBindings.findChildViewById(rootView, id);
            if (installedCapacityTV == null) {
                break missingId;
            }

            id = R.id.itemCodeTV;
            SuperTextView itemCodeTV = ViewBindings.findChildViewById(rootView, id);
            if (itemCodeTV == null) {
                break missingId;
            }

            id = R.id.managerTV;
            SuperTextView managerTV = ViewBindings.findChildViewById(rootView, id);
            if (managerTV == null) {
                break missingId;
            }

            id = R.id.provinceTV;
            SuperTextView provinceTV = ViewBindings.findChildViewById(rootView, id);
            if (provinceTV == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rippleView;
            RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
            if (rippleView == null) {
                break missingId;
            }

            id = R.id.saveTextView;
            TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
            if (saveTextView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.stationNameTV;
            SuperTextView stationNameTV = ViewBindings.findChildViewById(rootView, id);
            if (stationNameTV == null) {
                break missingId;
            }

            id = R.id.streetTV;
            SuperTextView streetTV = ViewBindings.findChildViewById(rootView, id);
            if (streetTV == null) {
                break missingId;
            }

            id = R.id.telephoneTV;
            SuperTextView telephoneTV = ViewBindings.findChildViewById(rootView, id);
            if (telephoneTV == null) {
                break missingId;
            }

            id = R.id.timezoneTV;
            SuperTextView timezoneTV = ViewBindings.findChildViewById(rootView, id);
            if (timezoneTV == null) {
                break missingId;
            }

            // Reached only when all twenty locals are non-null. They are declared inside the
            // labeled block and go out of scope at its end, which is why id alone is declared
            // before it.
            return new FragmentSetupStationInfoBinding((ConstraintLayout) rootView, cityTV, companyTV, countryTV,
                    currencyImageLinearLayout, currencyTV2, districtTV, electrovalenceTV2, imageLayout,
                    installedCapacityTV, itemCodeTV, managerTV, provinceTV, recyclerView, rippleView, saveTextView,
                    scrollview, stationNameTV, streetTV, telephoneTV, timezoneTV);
        }
        // getResourceName turns the int id into a package:id/name string, so a missing streetTV
        // gives a message ending in id/streetTV. An id unknown to rootView's resources would throw
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent, so the inflater ignores the layout_ attributes on the layout's root
     * element and returns the view unattached.
     */
    @NonNull
    public static FragmentSetupStationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetupStationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the ConstraintLayout itself, which
        // bind needs. A non-null parent still supplies LayoutParams built from the XML, and the
        // branch below does the attaching.
        View root = inflater.inflate(R.layout.fragment_setup_station_info, parent, false);
        // attachToParent true requires a non-null parent; with parent null, parent.addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the root is already attached to parent
        // when the exception is thrown.
        return bind(root);
    }
}
